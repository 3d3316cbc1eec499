/*
 * Tests viewing another user's profile from the home grid. tapOnOlgaAtHome seeds a user in a
 * country name made unique for the test, and uploads a love-proposal video, two gallery pictures
 * and a gallery video for her. It then seeds and signs in the viewer in the same country and
 * returns the intent home starts when its first grid cell is tapped. open builds the profile from
 * that intent and waits for loading. Both tests use the me and other ids that tapOnOlgaAtHome
 * sets.
 */
package com.bellaro.loveproposal;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bellaro.loveproposal.Utils.SharedPrefs;
import com.bellaro.loveproposal.activites.Activity_All_Images;
import com.bellaro.loveproposal.activites.Activity_HomeScreen;
import com.bellaro.loveproposal.activites.Activity_OtherUserProfile;
import com.bellaro.loveproposal.activites.ZoomInZoomOut;
import com.bellaro.loveproposal.models.GalleryModel;
import com.bellaro.loveproposal.models.ProfileModel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OtherProfileTest extends AppTestBase {

    /**
     * Written by tapOnOlgaAtHome: me is the signed-in viewer's id and other is the viewed user's
     * id.
     */
    private String me, other;

    /** Sends a file to an upload endpoint of the stand-in as the app's multipart requests do. */
    private static JSONObject upload(String endpoint, String userid, String fileName) throws Exception {
        // The boundary includes nanoTime so it is unlikely to occur in the body. Every line ends
        // with CRLF as multipart form data requires.
        String boundary = "----test" + System.nanoTime(), end = "\r\n";
        // The endpoint name is appended directly to the loveproposal.server system property.
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("loveproposal.server") + endpoint).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream out = connection.getOutputStream()) {
            // The body has three parts in order: userid, a caption equal to the file name, and the
            // file itself with the four bytes of data. The closing boundary carries two trailing
            // dashes.
            out.write(("--" + boundary + end + "Content-Disposition: form-data; name=\"userid\"" + end + end + userid + end
                    + "--" + boundary + end + "Content-Disposition: form-data; name=\"caption\"" + end + end + fileName + end
                    + "--" + boundary + end + "Content-Disposition: form-data; name=\"file\"; filename=\"" + fileName + "\"" + end
                    + "Content-Type: application/octet-stream" + end + end + "data" + end + "--" + boundary + "--" + end).getBytes("UTF-8"));
        }
        // The \A delimiter makes next return the whole response body, which must be a single JSON
        // object. An error status makes getInputStream throw, which fails the test.
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            return new JSONObject(scanner.useDelimiter("\\A").next());
        }
    }

    /**
     * For example, -10 gives the date ten days before today and 0 gives today, both as dd/MM/yyyy.
     */
    private static String day(int daysFromToday) {
        return LocalDate.now().plusDays(daysFromToday).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
    }

    /** Olga (with a love-proposal video, two pictures and a video) and me; returns home's tap on her. */
    private Intent tapOnOlgaAtHome() throws Exception {
        // The test relies on this unique country to make the uploaded user the first cell of the
        // home grid.
        String country = unique("Land");
        other = seedUser("olga", unique("o") + "@example.com", "F", "01/01/1992", country);
        upload("upload-love-prop-video", other, "love.mp4");
        upload("upload-gallery-images", other, "one.jpg");
        upload("upload-gallery-images", other, "two.jpg");
        upload("upload-gallery-videos", other, "trip.mp4");
        String email = unique("me") + "@example.com";
        me = seedUser("Max", email, "M", "01/01/1990", country);
        // The selectedCountry preference is set to the shared country before home is built, which
        // the grid tap below depends on.
        signIn(me, "Max", email);
        SharedPrefs.putString("selectedCountry", country, app);
        Activity_HomeScreen home = Robolectric.buildActivity(Activity_HomeScreen.class).setup().get();
        // A one-element array lets the anonymous condition hand back the grid it finds, since
        // captured locals must be effectively final.
        final RecyclerView[] grid = new RecyclerView[1];
        waitUntil(new Condition() {
            public boolean holds() {
                grid[0] = (RecyclerView) home.findViewById(R.id.recycle_list_view);
                return grid[0] != null && grid[0].getChildCount() > 0;
            }
        });
        grid[0].getChildAt(0).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    /** Opens the profile as the tap asks and waits for its details and the subscription check. */
    private static Activity_OtherUserProfile open(Intent tap) throws Exception {
        // If no dialog has shown yet, the latest dialog is null and the wait goes on. So loading
        // must both hide the no-images label and show and then dismiss a dialog.
        final Activity_OtherUserProfile profile = Robolectric.buildActivity(Activity_OtherUserProfile.class, tap).setup().get();
        waitUntil(new Condition() {
            public boolean holds() {
                Dialog progress = ShadowDialog.getLatestDialog();
                return profile.findViewById(R.id.txtv_noImages).getVisibility() == View.GONE
                        && progress != null && !progress.isShowing();
            }
        });
        return profile;
    }

    @Test
    public void otherProfileShowsDetailsPokesPlaysAndShowsMedia() throws Exception {
        Activity_OtherUserProfile profile = open(tapOnOlgaAtHome());
        // The name is seeded in lower case but shown capitalised, and the heading appends 's
        // Profile to it.
        assertEquals("Olga", ((TextView) profile.findViewById(R.id.txtv_userName)).getText().toString());
        assertEquals("Olga's Profile", profile.layout_home_main_heading.getText().toString());
        assertEquals("Baker", ((TextView) profile.findViewById(R.id.txtv_occupation)).getText().toString());
        // Two pictures were uploaded, so the image list must hold exactly two items.
        assertEquals(2, ((RecyclerView) profile.findViewById(R.id.myprofile_imagelist)).getAdapter().getItemCount());

        // poke: Olga then has it among her notifications
        profile.findViewById(R.id.imgv_poke).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The success toast is a fixed text followed by the poked user's name as seeded, lower
        // case.
        waitUntil(new Condition() {
            public boolean holds() {
                return String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Request sent successfully. olga");
            }
        });
        // The poke must reach the server: the poked user's first notification names the viewer as
        // sender.
        JSONArray pokes = post("get-notify", "userid", other).getJSONArray("response");
        assertEquals(me, pokes.getJSONObject(0).getString("messegefrom"));

        // her love-proposal video
        profile.findViewById(R.id.imgv_playSingleVideo).performClick();
        Intent video = shadowOf(profile).getNextStartedActivity();
        assertEquals(".activites.VideoPlayerActivity", video.getComponent().getShortClassName());
        // The url extra must equal the love-proposal video url from the server's profile details.
        assertEquals(post("all-profile-detail", "userid", other).getJSONObject("userid").getString("my_loveproposal_video"),
                video.getStringExtra("url"));

        // all her videos, then all her pictures and one of them full size
        profile.findViewById(R.id.view_more_videos).performClick();
        Intent videos = shadowOf(profile).getNextStartedActivity();
        // One gallery video was uploaded. isImages defaults to true here, so a missing extra fails
        // the check.
        assertEquals(1, ((ArrayList<?>) videos.getSerializableExtra("data")).size());
        assertFalse(videos.getBooleanExtra("isImages", true));
        profile.findViewById(R.id.view_more_images).performClick();
        Activity_All_Images all = Robolectric.buildActivity(Activity_All_Images.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        RecyclerView pictures = (RecyclerView) all.findViewById(R.id.recycle_list_view);
        assertEquals(2, pictures.getAdapter().getItemCount());
        // Advancing the main looper lets the grid lay out before a view holder is asked for.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        pictures.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_myprofile_image).performClick();
        Intent pager = shadowOf(all).getNextStartedActivity();
        ZoomInZoomOut zoom = Robolectric.buildActivity(ZoomInZoomOut.class, pager).setup().get();
        ViewPager pages = (ViewPager) zoom.findViewById(R.id.viewpager_zoom);
        assertEquals(2, pages.getAdapter().getCount());
        // Tapping the second of the two pictures opens the pager at index 1.
        assertEquals(1, pages.getCurrentItem());
        ArrayList<?> shown = (ArrayList<?>) pager.getSerializableExtra("al_images");
        // The content urls handed to the pager must be absolute http urls.
        assertTrue(((GalleryModel) shown.get(1)).getContentUrl().startsWith("http"));

        // tapped on her profile, her picture full size offers no delete
        ((RecyclerView) profile.findViewById(R.id.myprofile_imagelist)).getChildAt(0)
                .findViewById(R.id.item_myprofile_image).performClick();
        // The pager needs at least one page child before the delete button inside a page can be
        // looked up.
        final ViewPager hers = (ViewPager) Robolectric.buildActivity(ZoomInZoomOut.class,
                shadowOf(profile).getNextStartedActivity()).setup().get().findViewById(R.id.viewpager_zoom);
        waitUntil(new Condition() {
            public boolean holds() {
                return hers.getChildCount() > 0;
            }
        });
        // On another user's picture the delete button is hidden.
        assertEquals(View.GONE, hers.findViewById(R.id.imgb_delete).getVisibility());
    }

    @Test
    public void chatOpensOnlyWhileSubscriptionRuns() throws Exception {
        Intent tap = tapOnOlgaAtHome();
        // A subscription that started ten days ago and ends tomorrow counts as running, so chat
        // opens with the viewed user's ProfileModel.
        post("save-subscription", "userid", me, "subscription_start_date", day(-10), "subscription_end_date", day(1));
        Activity_OtherUserProfile profile = open(tap);
        profile.findViewById(R.id.img_chat_with_user).performClick();
        Intent chat = shadowOf(profile).getNextStartedActivity();
        assertEquals(".activites.ChatOneToOne", chat.getComponent().getShortClassName());
        assertEquals(other, ((ProfileModel) chat.getSerializableExtra("data")).getUserid());

        // ended today, then none at all: refused with a dialog
        post("save-subscription", "userid", me, "subscription_start_date", day(-30), "subscription_end_date", day(0));
        // Round 0 keeps a subscription that ends today, and round 1 switches the stored userid to
        // a freshly seeded user with none. Each round reopens the profile, since open waits for
        // the subscription check.
        for (int round = 0; round < 2; round++) {
            if (round == 1)
                SharedPrefs.putString("userid", seedUser("Ned", unique("n") + "@example.com", "M", "01/01/1990", "Chad"), app);
            profile = open(tap);
            profile.findViewById(R.id.img_chat_with_user).performClick();
            // Refused: no activity starts, and an alert dialog is showing instead.
            assertNull(shadowOf(profile).getNextStartedActivity());
            assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        }
    }
}
