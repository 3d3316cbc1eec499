/*
 * Exercises the signed-in user's own profile inside the home screen. openProfile seeds and signs
 * in a user, opens drawer entry 1 through openDrawerEntry and waits for the occupation text. The
 * tests then edit the status, change the picture through the crop screen, add and delete gallery
 * pictures and videos, and record a love-proposal video, checking the results on screen and
 * through serverProfile. Camera and gallery results are supplied by hand: answerCapture writes the
 * requested output file and feeds the result back to home, and picture writes a small PNG.
 */
package com.bellaro.loveproposal;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bellaro.loveproposal.Utils.SharedPrefs;
import com.bellaro.loveproposal.activites.Activity_All_Images;
import com.bellaro.loveproposal.activites.Activity_HomeScreen;
import com.bellaro.loveproposal.activites.UploadImageActivity;
import com.bellaro.loveproposal.activites.ZoomInZoomOut;
import com.bellaro.loveproposal.fragments.Fragment_Profile;
import com.bellaro.loveproposal.fragments.Fragment_Settings;

import eu.janmuller.android.simplecropimage.CropImage;
import io.github.rockerhieu.emojicon.emoji.Emojicon;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends AppTestBase {


    /**
     * All three are set by openProfile; click, answerCapture and serverProfile read them, so
     * openProfile must run first in every test.
     */
    private String userid;
    private ActivityController<Activity_HomeScreen> controller;
    private Activity_HomeScreen home;

    /** Starts home for the signed-in user, lets its list load, then picks a drawer entry. */
    static ActivityController<Activity_HomeScreen> openDrawerEntry(int position) throws Exception {
        // The drawer is clicked only after home's list has children and its map frame is hidden.
        ActivityController<Activity_HomeScreen> controller = Robolectric.buildActivity(Activity_HomeScreen.class).setup();
        final Activity_HomeScreen home = controller.get();
        waitUntil(new Condition() {
            public boolean holds() {
                ViewGroup list = (ViewGroup) home.findViewById(R.id.layout_frame_home);
                return list != null && list.getChildCount() > 0 && home.findViewById(R.id.frame_map).getVisibility() == View.GONE;
            }
        });
        ((ListView) home.findViewById(R.id.list_drawer)).performItemClick(null, position, position);
        // Position 1 must lead to the profile fragment and any other position to settings. Null
        // for old accepts any matching fragment.
        waitForScreen(home, position == 1 ? Fragment_Profile.class : Fragment_Settings.class, null);
        return controller;
    }

    private static Fragment waitForScreen(final Activity_HomeScreen home, final Class<?> type, final Fragment old) throws Exception {
        waitUntil(new Condition() {
            public boolean holds() {
                Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.container);
                // A fragment counts only if it has the right type, is a different instance from
                // old and is resumed; comparing with old detects a replacement of the same type.
                return type.isInstance(shown) && shown != old && shown.isResumed();
            }
        });
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private void openProfile() throws Exception {
        String email = unique("prof") + "@example.com";
        userid = seedUser("ann", email, "F", "01/02/1990", "Canada");
        signIn(userid, "ann", email);
        controller = openDrawerEntry(1);
        home = controller.get();
        // The occupation filled in from the seeded account shows that the profile has loaded from
        // the server.
        waitForText(home, R.id.txtv_occupation, "Baker");
    }

    /**
     * equals is called on the expected text, so a null latest toast makes the check false instead
     * of throwing.
     */
    static void waitForToast(final String text) throws Exception {
        waitUntil(new Condition() {
            public boolean holds() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    private void waitForText(final Activity screen, final int id, final String text) throws Exception {
        waitUntil(new Condition() {
            public boolean holds() {
                return text.equals(((TextView) screen.findViewById(id)).getText().toString());
            }
        });
    }

    private void click(int id) {
        home.findViewById(id).performClick();
    }

    /** Answers the open dialog with its positive button. */
    static void confirm() throws Exception {
        // The latest dialog must be an AlertDialog. Waiting until it is no longer showing lets the
        // click's effects start before the caller continues.
        final AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(new Condition() {
            public boolean holds() {
                return !dialog.isShowing();
            }
        });
    }

    /**
     * The tests rely on item 0 starting a gallery pick and item 1 a camera capture, as the action
     * checks after each call show.
     */
    private static void choose(int item) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
    }

    private static File picture(File file) throws Exception {
        // A 60 by 40 bitmap filled with one colour is written as PNG at quality 100. The stream is
        // closed before returning so the file is complete.
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xffcc3366);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    /** The camera app fills the asked-for output file and answers OK with its uri. */
    private void answerCapture(boolean video) throws Exception {
        // Consumes the next started-for-result intent and checks that its action matches the
        // requested kind.
        Intent capture = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The output location comes from EXTRA_OUTPUT. A video is written as 2048 zero bytes and a
        // picture as a PNG, then the same uri is returned as RESULT_OK data.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (video) {
            FileOutputStream out = new FileOutputStream(output.getPath());
            out.write(new byte[2048]);
            out.close();
        } else {
            picture(new File(output.getPath()));
        }
        shadowOf(home).receiveResult(capture, Activity.RESULT_OK, new Intent().setData(output));
    }

    private JSONObject serverProfile() throws Exception {
        return post("all-profile-detail", "userid", userid);
    }

    /** From "view more" on the profile, the first item opens full size; returns that pager. */
    private ZoomInZoomOut openFirstInPager(int viewMore, String heading) throws Exception {
        // The all-items screen must show the given heading and exactly one item. Its first item
        // opens the pager, which is returned once it has one page child.
        click(viewMore);
        final Activity_All_Images all = Robolectric.buildActivity(Activity_All_Images.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals(heading, ((TextView) all.findViewById(R.id.layout_home_main_heading)).getText().toString());
        final RecyclerView grid = (RecyclerView) all.findViewById(R.id.recycle_list_view);
        waitUntil(new Condition() {
            public boolean holds() {
                return grid.getChildCount() == 1;
            }
        });
        grid.getChildAt(0).findViewById(R.id.item_myprofile_image).performClick();
        final ZoomInZoomOut pager = Robolectric.buildActivity(ZoomInZoomOut.class,
                shadowOf(all).getNextStartedActivity()).setup().get();
        waitUntil(new Condition() {
            public boolean holds() {
                return ((ViewGroup) pager.findViewById(R.id.viewpager_zoom)).getChildCount() == 1;
            }
        });
        return pager;
    }

    private static void deleteFromPager(final ZoomInZoomOut pager) throws Exception {
        // Delete must be visible on the user's own item. After confirming, the pager finishing
        // marks the deletion as done, and the server check that follows depends on it.
        assertEquals(View.VISIBLE, pager.findViewById(R.id.imgb_delete).getVisibility());
        pager.findViewById(R.id.imgb_delete).performClick();
        confirm();
        waitUntil(new Condition() {
            public boolean holds() {
                return pager.isFinishing();
            }
        });
    }

    @Test
    public void showsRefreshesAndTogglesProfile() throws Exception {
        openProfile();
        waitForText(home, R.id.txtv_occupation, "Baker");
        // The name is seeded in lower case and shown capitalised.
        assertEquals("Ann", ((TextView) home.findViewById(R.id.txtv_userName)).getText().toString());
        assertEquals("Music", ((TextView) home.findViewById(R.id.txtv_hobbies)).getText().toString());
        assertEquals("Hello", ((TextView) home.findViewById(R.id.txtv_proposalStatus)).getText().toString());
        assertEquals("Canada", ((TextView) home.findViewById(R.id.txtv_country)).getText().toString());
        // the toolbar icon swaps in a new profile screen (view / edit mode), where the emoji keys type
        Fragment before = home.getSupportFragmentManager().findFragmentById(R.id.container);
        // The toolbar icon puts a new instance of the same fragment type in place, so
        // waitForScreen is given the old one to tell them apart.
        click(R.id.imageview_map_view);
        Fragment_Profile shown = (Fragment_Profile) waitForScreen(home, Fragment_Profile.class, before);
        waitForText(home, R.id.txtv_occupation, "Baker");
        // An emoji clicked on the activity is appended to the shown fragment's status edit field,
        // after the existing Hello.
        home.onEmojiconClicked(Emojicon.fromChars("\u263A"));
        assertEquals("Hello\u263A", shown.ed_proposalStatus.getText().toString());
    }

    @Test
    public void editsLoveProposalStatusWithoutDigitsOrAt() throws Exception {
        openProfile();
        click(R.id.txtv_proposalStatus);
        assertEquals(View.VISIBLE, home.findViewById(R.id.lay_edittext).getVisibility());
        ((EditText) home.findViewById(R.id.ed_proposalStatus)).setText("Call me 555 @home");
        // Digits and @ are removed, and the spaces around them stay. For example Call me 555 @home
        // becomes Call me, two spaces, then home, both on screen and on the server.
        click(R.id.imgv_commit);
        waitForToast("Love proposal status updated.");
        assertEquals(View.GONE, home.findViewById(R.id.lay_edittext).getVisibility());
        assertEquals("Call me  home", ((TextView) home.findViewById(R.id.txtv_proposalStatus)).getText().toString());
        assertEquals("Call me  home", serverProfile().getJSONObject("userid").getString("my_loveproposal_status"));
    }

    @Test
    public void changesPictureFromGalleryThroughCrop() throws Exception {
        openProfile();
        click(R.id.imgv_editPImage);
        choose(0);
        // The picked PNG is returned as a file uri, and home answers it by starting the crop
        // screen.
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = picture(new File(app.getCacheDir(), "picked.png"));
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(home).getNextStartedActivity();
        // The crop activity is built from home's intent, and its result code and intent are handed
        // back to home by hand.
        Activity cropper = Robolectric.buildActivity(CropImage.class, crop).setup().get();
        shadowOf(home).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        waitForToast("Image updated Successfully.");
        String url = serverProfile().getJSONObject("userid").getString("profile_image_url");
        // The new url must start with the server's base url and must also be stored in
        // preferences.
        assertTrue(url, url.startsWith(System.getProperty("loveproposal.server")));
        assertEquals(url, SharedPrefs.getString("profile_image_url", app));
    }

    @Test
    public void addsCaptionedCameraPictureThenDeletesItFromPager() throws Exception {
        openProfile();
        click(R.id.txtv_myprofile_add_image);
        // Item 1 leads to the camera; answerCapture asserts an image capture action.
        choose(1);
        answerCapture(false);
        UploadImageActivity upload = Robolectric.buildActivity(UploadImageActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ((EditText) upload.findViewById(R.id.ed_caption)).setText("Beach 2024 @sea");
        // The caption loses its digits and @, which leaves two spaces between the words. The
        // upload screen finishes at once, and the success toast comes afterwards.
        upload.findViewById(R.id.imgv_send).performClick();
        assertTrue(upload.isFinishing());
        waitForToast("Image uploaded Successfully.");
        assertEquals("Beach  sea", serverProfile().getJSONArray("gallery_images").getJSONObject(0).getString("caption"));
        // back on the profile, which refreshes
        controller.pause().resume();
        final RecyclerView images = (RecyclerView) home.findViewById(R.id.myprofile_imagelist);
        waitUntil(new Condition() {
            public boolean holds() {
                return home.findViewById(R.id.txtv_noImages).getVisibility() == View.GONE && images.getChildCount() == 1;
            }
        });
        // a long press asks to delete it, and no tap follows on release
        shadowOf(home).clearNextStartedActivities();
        // Earlier intents are cleared first, so the null check below sees only what the long press
        // and its release start.
        longPress(images.getChildAt(0).findViewById(R.id.item_myprofile_image));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());
        ShadowDialog.getLatestDialog().dismiss();
        ZoomInZoomOut pager = openFirstInPager(R.id.view_more_images, "All Images");
        // The pager shows the caption as the server cleaned it.
        assertEquals("Beach  sea", ((TextView) pager.findViewById(R.id.txtv_caption)).getText().toString());
        deleteFromPager(pager);
        assertEquals(0, serverProfile().getJSONArray("gallery_images").length());
    }

    @Test
    public void recordsPlaysAndDeletesVideos() throws Exception {
        openProfile();
        // With no love-proposal video yet, play only shows a toast.
        click(R.id.imgv_playSingleVideo);
        assertEquals(app.getString(R.string.video_not_uploaded), ShadowToast.getTextOfLatestToast());
        // a gallery video
        click(R.id.txtv_myprofile_add_video);
        // Adding a video starts a video capture directly. The no-videos label disappears once the
        // uploaded video is listed.
        answerCapture(true);
        waitUntil(new Condition() {
            public boolean holds() {
                return home.findViewById(R.id.txtv_noVideos).getVisibility() == View.GONE;
            }
        });
        // the love-proposal video
        click(R.id.edit_myloveproposalvideo);
        // Editing the love-proposal video asks for confirmation first and then starts a capture.
        confirm();
        answerCapture(true);
        waitUntil(new Condition() {
            public boolean holds() {
                return !SharedPrefs.getString("my_loveproposal_video", app).isEmpty();
            }
        });
        // The stored preference and the server field must hold the same url, and the play button
        // passes that url on.
        String loveVideo = serverProfile().getJSONObject("userid").getString("my_loveproposal_video");
        assertEquals(loveVideo, SharedPrefs.getString("my_loveproposal_video", app));
        click(R.id.imgv_playSingleVideo);
        Intent play = shadowOf(home).getNextStartedActivity();
        assertEquals(".activites.VideoPlayerActivity", play.getComponent().getShortClassName());
        assertEquals(loveVideo, play.getStringExtra("url"));
        // all videos -> full size -> play, delete
        ZoomInZoomOut pager = openFirstInPager(R.id.view_more_videos, "All Videos");
        // The pager's play button must pass on the gallery video's url as the server reports it.
        String galleryVideo = serverProfile().getJSONArray("gallery_videos").getJSONObject(0).getString("gallery_vids_url");
        pager.findViewById(R.id.imgv_playVideo).performClick();
        assertEquals(galleryVideo, shadowOf(pager).getNextStartedActivity().getStringExtra("url"));
        deleteFromPager(pager);
        assertEquals(0, serverProfile().getJSONArray("gallery_videos").length());
    }
}
