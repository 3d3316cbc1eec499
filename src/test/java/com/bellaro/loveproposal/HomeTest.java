/*
 * Robolectric tests of the home screen's user list. They cover the map and waves dialog shown
 * while loading, the grid and list layouts swapped by the map-view button, pages of ten users
 * loaded on scroll, and the settings filters that decide whom the list shows. Users are seeded
 * into a fresh country from unique, so each test sees only its own users, and that country is
 * stored as selectedCountry before Activity_HomeScreen is built. loadedList waits on the layout
 * itself, and filterAndReturnHome drives Settings through the drawer and reads the names shown
 * afterwards.
 */
package com.bellaro.loveproposal;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bellaro.loveproposal.Utils.SharedPrefs;
import com.bellaro.loveproposal.activites.Activity_HomeScreen;
import com.bellaro.loveproposal.models.ProfileModel;
import com.bellaro.loveproposal.rangeseekbar.CrystalRangeSeekbar;
import com.bellaro.loveproposal.wavesutils.WavesProgressDialog;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTestBase {

    /** Seeds count users in the country, signs in one more there and opens the home screen. */
    private Activity_HomeScreen homeWithUsers(int count, String country) throws Exception {
        // Even i seeds a woman and odd i a man; the signed-in user is one more man in the same
        // country.
        for (int i = 0; i < count; i++) {
            // user2 is over 50: the top of the age filter reads "50+"
            seedUser("user" + i, unique("u") + "@example.com", i % 2 == 0 ? "F" : "M", i == 2 ? "01/01/1960" : "01/01/1990", country);
        }
        String email = unique("me") + "@example.com";
        signIn(seedUser("Me", email, "M", "01/01/1990", country), "Me", email);
        SharedPrefs.putString("selectedCountry", country, app);
        return Robolectric.buildActivity(Activity_HomeScreen.class).setup().get();
    }

    /** The home list once loaded (a new one, not the previous). */
    private static RecyclerView loadedList(final Activity_HomeScreen home, final RecyclerView previous) throws Exception {
        // The wait holds once the map frame is gone, a RecyclerView other than previous is in
        // place, and it has child rows or txtv_noData is showing. Passing the previous list makes
        // the wait outlast a layout swap, and null accepts the first list found.
        waitUntil(new Condition() {
            public boolean holds() {
                RecyclerView list = (RecyclerView) home.findViewById(R.id.recycle_list_view);
                return home.findViewById(R.id.frame_map).getVisibility() == View.GONE && list != null && list != previous
                        && (list.getChildCount() > 0 || home.findViewById(R.id.txtv_noData).getVisibility() == View.VISIBLE);
            }
        });
        return (RecyclerView) home.findViewById(R.id.recycle_list_view);
    }

    /**
     * Collects the names of the rows laid out now, not of every adapter item; the TreeSet sorts
     * them and drops duplicates so results compare against sorted sets.
     */
    private static Set<String> shownNames(Activity_HomeScreen home) throws Exception {
        RecyclerView list = loadedList(home, null);
        Set<String> names = new TreeSet<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.txtv_userName)).getText().toString());
        }
        return names;
    }

    @Test
    public void homeListsUsersSwitchesViewAndOpensProfile() throws Exception {
        Activity_HomeScreen home = homeWithUsers(3, unique("Land"));
        // while loading: the map centred on the user and the waves dialog
        assertEquals(View.VISIBLE, home.findViewById(R.id.frame_map).getVisibility());
        // Right after setup, the latest dialog must be a WavesProgressDialog that is still
        // showing.
        Dialog waves = ShadowDialog.getLatestDialog();
        assertTrue(waves instanceof WavesProgressDialog && waves.isShowing());
        RecyclerView grid = loadedList(home, null);
        // getMapAsync hands the map to a callback, so a one-element array carries it out of the
        // anonymous class.
        final GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) home.getSupportFragmentManager().findFragmentById(R.id.mapFragment)).getMapAsync(new OnMapReadyCallback() {
            public void onMapReady(GoogleMap googleMap) {
                map[0] = googleMap;
            }
        });
        waitUntil(new Condition() {
            public boolean holds() {
                return map[0] != null;
            }
        });
        assertEquals(45.5, map[0].getCameraPosition().target.latitude, 1e-6);
        assertFalse(waves.isShowing());
        // once dismissed, its pulse ends with the round it is in
        View pulse = waves.findViewById(R.id.LayoutcenterImage);
        // After the first 2.1 s, twenty 100 ms steps each check a scale of 1, so no new pulse
        // round starts once the dialog is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertEquals(1f, pulse.getScaleX(), 0f);
        }
        // Four users are seeded, but the grid holds three, so the signed-in user is not listed.
        assertEquals(3, grid.getAdapter().getItemCount());
        assertTrue(grid.getLayoutManager() instanceof GridLayoutManager);

        // (a list shorter than the screen asks for page 2 at once: wait for its relayout)
        final RecyclerView shown = grid;
        waitUntil(new Condition() {
            public boolean holds() {
                return shown.findViewHolderForAdapterPosition(1) != null;
            }
        });
        // Clicking position 1 starts Activity_OtherUserProfile with that row's ProfileModel as the
        // 'data' extra.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(".activites.Activity_OtherUserProfile", intent.getComponent().getShortClassName());
        assertEquals("user1", ((ProfileModel) intent.getSerializableExtra("data")).getName());

        // Each click on the map-view button swaps grid and list and puts a new RecyclerView in
        // place, which is why loadedList gets the previous one.
        home.findViewById(R.id.imageview_map_view).performClick();
        RecyclerView list = loadedList(home, grid);
        assertFalse(list.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(3, list.getAdapter().getItemCount());
        home.findViewById(R.id.imageview_map_view).performClick();
        assertTrue(loadedList(home, list).getLayoutManager() instanceof GridLayoutManager);
    }

    @Test
    public void secondPageLoadsOnceOnScrollInGridAndList() throws Exception {
        // 25 users in the country: the first page shows 10, and one further page brings the count
        // to 20.
        Activity_HomeScreen home = homeWithUsers(25, unique("Land"));
        RecyclerView grid = loadedList(home, null);
        secondPageLoadsOnceOnScroll(grid);
        home.findViewById(R.id.imageview_map_view).performClick();
        secondPageLoadsOnceOnScroll(loadedList(home, grid));
    }

    private static void secondPageLoadsOnceOnScroll(final RecyclerView list) throws Exception {
        // Three scroll events arrive before the next page does, yet the count must go from 10 to
        // 20, not 30. The sleep and the idle give any extra request time to answer before the
        // count is checked.
        assertEquals(10, list.getAdapter().getItemCount());
        RecyclerView.LayoutManager layout = list.getLayoutManager();
        // several scrolls near the end before the next page has come
        list.scrollBy(0, 5000);
        list.scrollBy(0, -40);
        list.scrollBy(0, 40);
        waitUntil(new Condition() {
            public boolean holds() {
                return list.getAdapter().getItemCount() > 10;
            }
        });
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(20, list.getAdapter().getItemCount());
        // the list stays where it was scrolled to
        assertSame(layout, list.getLayoutManager());
        // A first visible position above 0 shows the list was not reset to the top when the page
        // arrived.
        assertTrue(((LinearLayoutManager) layout).findFirstVisibleItemPosition() > 0);
    }

    private String seedAt(String name, String gender, int age, String country, double lat) throws Exception {
        // The birth date is the age in years plus one month ago, so age 25 gives someone 25 years
        // and a month old. Latitude differs per user, while longitude is 174.78 for all.
        String dob = LocalDate.now().minusYears(age).minusMonths(1).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
        String id = seedUser(name, unique("f") + "@example.com", gender, dob, country);
        post("update-user-details", "userid", id, "latitude", "" + lat, "longitude", "174.78");
        return id;
    }

    /** Drags a thumb of the seek bar (values lo..hi) from one value to another. */
    private static void drag(CrystalRangeSeekbar bar, float lo, float hi, float from, float to) {
        // Maps a value to x: the track runs from paddingLeft + 10 dp to width - paddingRight - 10
        // dp, and x = left + (value - lo) / (hi - lo) * width. On the 18..50 age bar, a drag from
        // 50 to 30 goes from the right end to left + 12/32 of the track.
        float r = 10 * bar.getResources().getDisplayMetrics().density;
        float left = bar.getPaddingLeft() + r, width = bar.getWidth() - bar.getPaddingRight() - r - left;
        float y = bar.getHeight() / 2f, x0 = left + (from - lo) / (hi - lo) * width, x1 = left + (to - lo) / (hi - lo) * width;
        // Down, move and up at the bar's vertical centre, 10 ms apart, so the bar sees one whole
        // drag.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x1, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x1, y, 0));
    }

    /** Opens Settings from the drawer, lets the test set the filters, then Update, OK: back home. */
    private static Set<String> filterAndReturnHome(Activity_HomeScreen home, Runnable setFilters) throws Exception {
        ListView drawer = (ListView) home.findViewById(R.id.list_drawer);
        // Entry 6 opens Settings; the age bar must exist and have a width before drag can compute
        // positions on it.
        drawer.performItemClick(null, 6, 6);
        waitUntil(new Condition() {
            public boolean holds() {
                return home.findViewById(R.id.seekbar_age) != null && home.findViewById(R.id.seekbar_age).getWidth() > 0;
            }
        });
        setFilters.run();
        // Lets the filter changes settle on the main looper before Update, whose confirm dialog's
        // positive button applies them and returns home.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        home.findViewById(R.id.txtv_update).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return shownNames(home);
    }

    @Test
    public void filtersDecideWhomHomeLists() throws Exception {
        // Five other users share one tag. near, man, older and far are in Tuvalu, and fiji is in
        // Fiji. fiji is 0.45 degrees of latitude (about 50 km) from the signed-in user at -41.29,
        // while far is about nine degrees (some 1000 km) away.
        String tag = unique("");
        seedAt("near" + tag, "F", 25, "Tuvalu", -41.29);
        seedAt("man" + tag, "M", 25, "Tuvalu", -41.29);
        seedAt("older" + tag, "F", 45, "Tuvalu", -41.29);
        seedAt("fiji" + tag, "F", 25, "Fiji", -41.74);
        seedAt("far" + tag, "F", 25, "Tuvalu", -32.3);
        String email = unique("me") + "@example.com";
        signIn(seedAt("me" + tag, "M", 30, "Tuvalu", -41.29), "Me", email);
        // The stored device position equals the signed-in user's seeded one.
        SharedPrefs.putString("Latitude", "-41.29", app);
        SharedPrefs.putString("Longitude", "174.78", app);
        final Activity_HomeScreen home = Robolectric.buildActivity(Activity_HomeScreen.class).setup().get();
        // The first, unfiltered load is awaited so the reads below see the filtered loads.
        shownNames(home);

        // women, 18 to 30, in Tuvalu (wherever they are)
        Set<String> byCountry = filterAndReturnHome(home, new Runnable() {
            public void run() {
                ((CheckBox) home.findViewById(R.id.chk_gender_1)).performClick();
                drag((CrystalRangeSeekbar) home.findViewById(R.id.seekbar_age), 18, 50, 50, 30);
                Spinner countries = (Spinner) home.findViewById(R.id.spnr_country);
                countries.setSelection(Arrays.asList(home.getResources().getStringArray(R.array.all_countries)).indexOf("Tuvalu"));
            }
        });
        // man fails on gender, older on age and fiji on country, leaving far and near.
        assertEquals(new TreeSet<>(Arrays.asList("far" + tag, "near" + tag)), byCountry);

        // the same, within 100 km in any country
        Set<String> byDistance = filterAndReturnHome(home, new Runnable() {
            public void run() {
                // The age maximum set in the first round still reads 30 when Settings reopens.
                assertEquals("30", ((TextView) home.findViewById(R.id.firend_max_age)).getText().toString());
                ((CheckBox) home.findViewById(R.id.filter_by_distance)).performClick();
                // Runnable.run cannot throw the checked exception from waitUntil, so it is
                // wrapped.
                try {
                    waitUntil(new Condition() {
                        public boolean holds() {
                            return home.findViewById(R.id.seekbar_distance).getWidth() > 0;
                        }
                    });
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                // The 0..500 distance bar is dragged from 500 to 100, ending at left + 100/500 of
                // the track.
                drag((CrystalRangeSeekbar) home.findViewById(R.id.seekbar_distance), 0, 500, 500, 100);
            }
        });
        // Within 100 km, near and fiji (about 50 km) pass whatever their country, and far does
        // not; the limit is also stored as maxdistance.
        assertEquals(new TreeSet<>(Arrays.asList("fiji" + tag, "near" + tag)), byDistance);
        assertEquals(100, SharedPrefs.getInt("maxdistance", app));
    }
}
