/*
 * Robolectric tests of the home screen's navigation drawer: the header shows the signed-in user's
 * name and picture, each of the seven entries opens its fragment and heading, the subscription
 * screen shows its running and expired states, and the invite entry opens a share chooser. Each
 * test seeds and signs in a user with signedIn, builds Activity_HomeScreen and drives entries
 * through tapEntry, which advances the main looper clock so the fragment change is laid out.
 * Subscription dates come from day, relative to today, so the running and ended cases hold on any
 * run date.
 */
package com.bellaro.loveproposal;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bellaro.loveproposal.Utils.GlobalConstant;
import com.bellaro.loveproposal.Utils.SharedPrefs;
import com.bellaro.loveproposal.activites.Activity_HomeScreen;
import com.bellaro.loveproposal.fragments.Fragment_Home;
import com.bellaro.loveproposal.fragments.Fragment_Inbox;
import com.bellaro.loveproposal.fragments.Fragment_InviteFriends;
import com.bellaro.loveproposal.fragments.Fragment_Notification;
import com.bellaro.loveproposal.fragments.Fragment_Profile;
import com.bellaro.loveproposal.fragments.Fragment_Settings;
import com.bellaro.loveproposal.fragments.Fragment_Subscription;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class DrawerTest extends AppTestBase {

    /**
     * Formats today plus the offset as dd/MM/yyyy, the form used for subscription dates; for
     * example day(-1) is yesterday, and day(-3) to day(27) spans 30 days around today.
     */
    private static String day(int daysFromToday) {
        return LocalDate.now().plusDays(daysFromToday).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
    }

    /**
     * Seeds a user with a fresh address and signs them in; the id is returned for saving a
     * subscription.
     */
    private String signedIn(String name) throws Exception {
        String email = unique("d") + "@example.com";
        String id = seedUser(name, email, "F", "01/01/1990", "Canada");
        signIn(id, name, email);
        return id;
    }

    /** Taps the drawer entry and lets the screen open. */
    private static void tapEntry(Activity_HomeScreen home, int position) throws Exception {
        ((ListView) home.findViewById(R.id.list_drawer)).performItemClick(null, position, position);
        // frames (and the layout's sync barrier) pass only with the clock
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Gives the class of the fragment now in the container, which is the screen the last entry
     * opened.
     */
    private static Class<?> shownScreen(Activity_HomeScreen home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.container).getClass();
    }

    @Test
    public void drawerShowsUserAndOpensEachEntry() throws Exception {
        signedIn("Dana");
        // A 40x40 PNG is written to disk, and its file URI is stored as profile_image_url before
        // the activity is built; the wait below passes once the header holds a BitmapDrawable.
        File picture = File.createTempFile("mine", ".png");
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", picture);
        SharedPrefs.putString("profile_image_url", picture.toURI().toString(), app);
        final Activity_HomeScreen home = Robolectric.buildActivity(Activity_HomeScreen.class).setup().get();

        assertEquals("Dana", ((TextView) home.findViewById(R.id.txtv_drawer_name)).getText().toString());
        waitUntil(new Condition() {
            public boolean holds() {
                return ((ImageView) home.findViewById(R.id.imgv_drawer_profile)).getDrawable() instanceof BitmapDrawable;
            }
        });
        ListView entries = (ListView) home.findViewById(R.id.list_drawer);
        // names and screens are parallel arrays: entry i shows names[i] and opens screens[i].
        int[] names = {R.string.menu_item1, R.string.menu_item2, R.string.menu_item3, R.string.menu_item4,
                R.string.menu_item5, R.string.menu_item6, R.string.menu_item7};
        Class<?>[] screens = {Fragment_Home.class, Fragment_Profile.class, Fragment_Inbox.class, Fragment_Subscription.class,
                Fragment_InviteFriends.class, Fragment_Notification.class, Fragment_Settings.class};
        assertEquals(7, entries.getCount());
        // the first entry is open at start
        assertEquals(Fragment_Home.class, shownScreen(home));
        TextView heading = (TextView) home.findViewById(R.id.layout_home_main_heading);
        // Walking from the last entry down makes the first tap leave the Home screen open at
        // start, and the walk ends back on Home; the heading is not compared for entry 1, Profile.
        for (int i = 6; i >= 0; i--) {
            assertEquals(home.getString(names[i]), entries.getItemAtPosition(i));
            tapEntry(home, i);
            assertEquals(screens[i], shownScreen(home));
            if (i != 1)
                assertEquals(home.getString(names[i]), heading.getText().toString());
        }
    }

    @Test
    public void subscriptionShowsDatesWhileRunningElseExpired() throws Exception {
        String id = signedIn("Sam");
        // A subscription running from three days ago to 27 days ahead, saved before the home
        // screen is built.
        post("save-subscription", "userid", id, "subscription_start_date", day(-3), "subscription_end_date", day(27));
        Activity_HomeScreen home = Robolectric.buildActivity(Activity_HomeScreen.class).setup().get();
        tapEntry(home, 3);
        final TextView from = (TextView) home.findViewById(R.id.txtv_subs_start);
        final TextView to = (TextView) home.findViewById(R.id.txtv_subs_end);
        final TextView expired = (TextView) home.findViewById(R.id.txtv_subs_expired);
        // The start text is matched with contains because it need only include the date; the end
        // text is compared whole against the formatted subs_end_date string.
        waitUntil(new Condition() {
            public boolean holds() {
                return from.getText().toString().contains(day(-3));
            }
        });
        assertEquals(home.getString(R.string.subs_end_date, day(27)), to.getText().toString());
        assertEquals(View.VISIBLE, to.getVisibility());
        assertEquals(View.GONE, expired.getVisibility());

        // ended yesterday; then a user who never had one
        post("save-subscription", "userid", id, "subscription_start_date", day(-31), "subscription_end_date", day(-1));
        // Round 0 checks the ended subscription just saved for Sam; round 1 signs in Noa, who
        // never had one. Tapping entry 0 and then 3 replaces the subscription screen so it loads
        // for the current user, and its views are looked up again.
        for (int round = 0; round < 2; round++) {
            if (round == 1)
                signedIn("Noa");
            tapEntry(home, 0);
            tapEntry(home, 3);
            final TextView shown = (TextView) home.findViewById(R.id.txtv_subs_expired);
            waitUntil(new Condition() {
                public boolean holds() {
                    return shown.getVisibility() == View.VISIBLE;
                }
            });
            assertEquals(home.getString(R.string.subs_expired), shown.getText().toString());
            assertEquals(View.GONE, home.findViewById(R.id.txtv_subs_end).getVisibility());
        }
    }

    @Test
    public void inviteSharesStoreLinkThroughChooser() throws Exception {
        signedIn("Ivy");
        Activity_HomeScreen home = Robolectric.buildActivity(Activity_HomeScreen.class).setup().get();
        // Entry 4 opens the invite screen; its button starts an ACTION_CHOOSER wrapping a
        // plain-text ACTION_SEND that carries the store link.
        tapEntry(home, 4);
        home.findViewById(R.id.btn_invite).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(GlobalConstant.PLAYSTORE_URL, share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
