/*
 * Robolectric tests of the one-to-one chat screen. Each test seeds two users, signs in the first
 * and opens ChatOneToOne on the second, then checks both the screen and the chat stored on the
 * server. pair and openChat must run in that order. openChat waits until no progress dialog shows
 * and the static ChatOneToOne.chatid is non-empty, so later steps act on a started chat.
 * serverChat reads the pair's stored messages back, while list, rows and side read the rows on
 * screen. Because chatid is static, its value is read right after each openChat to compare the
 * chat each side gets.
 */
package com.bellaro.loveproposal;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bellaro.loveproposal.activites.ChatOneToOne;
import com.bellaro.loveproposal.models.ProfileModel;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChatTest extends AppTestBase {

    /** Two users; the first is signed in, subscribed until the given end date (none when null). */
    static String[] pair(AppTestBase test, String endDate) throws Exception {
        // Addresses go through unique, so repeated calls in one test, such as the loop in
        // endedOrMissingSubscriptionBlocksSending, seed new users each time.
        String me = seedUser("Ann", unique("ann") + "@x.org", "F", "01/02/1990", "Canada");
        String other = seedUser("Bob", unique("bob") + "@x.org", "M", "01/02/1988", "Canada");
        // With a null end date no subscription is saved at all, which is the missing case.
        if (endDate != null) {
            post("save-subscription", "userid", me, "subscription_start_date", "01/01/2020", "subscription_end_date", endDate);
        }
        // Only the first user is signed in; the array returned is {signed-in id, other id}.
        test.signIn(me, "Ann", "ann@x.org");
        return new String[]{me, other};
    }

    /** Opens the chat as the other user's profile does (no chatid) or as the inbox does (chatid). */
    static ChatOneToOne openChat(String userid, String chatid) throws Exception {
        ProfileModel profile = new ProfileModel();
        profile.setUserid(userid);
        // The profile carries only the user id, and a chatid extra is added only when one is
        // given, so null exercises the path where the screen gets the chat itself.
        Intent intent = new Intent().putExtra("data", profile);
        if (chatid != null) intent.putExtra("chatid", chatid);
        ChatOneToOne chat = Robolectric.buildActivity(ChatOneToOne.class, intent).setup().get();
        // Setup alone does not finish loading, so this waits until no ProgressDialog is showing
        // and the static chatid is filled in; isShowing is checked because getShownDialogs also
        // returns dialogs already dismissed.
        waitUntil(new Condition() {
            public boolean holds() {
                for (Dialog d : ShadowDialog.getShownDialogs()) {
                    if (d instanceof ProgressDialog && d.isShowing()) return false;
                }
                return !ChatOneToOne.chatid.isEmpty();
            }
        });
        return chat;
    }

    /**
     * Returns the 'chat' array of the reply for the pair; tests read its length and the msg and
     * image_url of its entries.
     */
    static JSONArray serverChat(String by, String to) throws Exception {
        return post("chat-between-two", "user_id_by", by, "user_id_to", to).getJSONArray("chat");
    }

    static RecyclerView list(Activity chat) {
        return (RecyclerView) chat.findViewById(R.id.recycle_list_view);
    }

    /** The side a row is drawn on: "me" (own message) or "other". */
    static String side(final RecyclerView list, final int position) throws Exception {
        // Rows are laid out after the adapter fills, so this waits for the holder first; the side
        // comes from the holder's class name, so any class other than MeViewHolder counts as
        // 'other'.
        waitUntil(new Condition() {
            public boolean holds() {
                return list.findViewHolderForAdapterPosition(position) != null;
            }
        });
        return list.findViewHolderForAdapterPosition(position).getClass().getSimpleName().equals("MeViewHolder") ? "me" : "other";
    }

    static int rows(Activity chat) {
        RecyclerView.Adapter adapter = list(chat).getAdapter();
        // A list with no adapter yet counts as zero rows, so waiting conditions can call this
        // before loading ends.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    @Test
    public void subscriberSendsMessageWithoutDigitsOrAt() throws Exception {
        final String[] ids = pair(this, "01/01/2099");
        final ChatOneToOne chat = openChat(ids[1], null);
        EditText message = (EditText) chat.findViewById(R.id.ed_message);
        // Characters are appended one by one as if typed; the 5 and the @ are dropped, leaving the
        // two spaces that surrounded them.
        for (char c : "Hi 5@ you".toCharArray()) {
            message.append(String.valueOf(c));
        }
        assertEquals("typed digits and @ are refused", "Hi  you", message.getText().toString());
        // The stored and shown text is this string with every digit and @ removed: 555, 1234 and @
        // go, giving 'call   or mex.org' with three spaces.
        message.setText("call 555 1234 or me@x.org");
        chat.findViewById(R.id.imgv_send).performClick();
        // The field is cleared as soon as send is clicked, before the server has the message, so
        // the stored count is polled next.
        assertEquals("", message.getText().toString());
        waitUntil(new Condition() {
            public boolean holds() throws Exception {
                return serverChat(ids[0], ids[1]).length() == 1;
            }
        });
        assertEquals("call   or mex.org", serverChat(ids[0], ids[1]).getJSONObject(0).getString("msg"));
        assertEquals("me", side(list(chat), 0));
        assertEquals("call   or mex.org", ((TextView) list(chat).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.txtv_message)).getText().toString());

        // the other party opens the chat: start-chat gives the pair's existing chat, the message is theirs
        String firstChat = ChatOneToOne.chatid;
        // firstChat must be read before this point, because Bob's openChat overwrites the static
        // ChatOneToOne.chatid.
        signIn(ids[1], "Bob", "bob@x.org");
        final ChatOneToOne bobs = openChat(ids[0], null);
        assertEquals(firstChat, ChatOneToOne.chatid);
        // Bob's rows arrive after his chat is open, so the single row is awaited before its side
        // is read.
        waitUntil(new Condition() {
            public boolean holds() {
                return rows(bobs) == 1;
            }
        });
        assertEquals("other", side(list(bobs), 0));
    }

    @Test
    public void endedOrMissingSubscriptionBlocksSending() throws Exception {
        // Two rounds, each with a new pair: an end date already past, then null so no subscription
        // exists.
        for (String endDate : new String[]{"01/01/2021", null}) {
            String[] ids = pair(this, endDate);
            ChatOneToOne chat = openChat(ids[1], null);
            ((EditText) chat.findViewById(R.id.ed_message)).setText("Hello");
            chat.findViewById(R.id.imgv_send).performClick();
            // A refused send shows a dialog with the subs_expired text, keeps the typed text and
            // stores nothing for the pair.
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals(chat.getString(R.string.subs_expired),
                    ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            assertEquals("Hello", ((EditText) chat.findViewById(R.id.ed_message)).getText().toString());
            assertEquals(0, serverChat(ids[0], ids[1]).length());
        }
    }

    @Test
    public void emojiButtonTogglesEmojiKeyboard() throws Exception {
        String[] ids = pair(this, "01/01/2099");
        ChatOneToOne chat = openChat(ids[1], null);
        View emojis = chat.findViewById(R.id.emojicons);
        // The emoji panel starts hidden, and each click on the emoji button flips it.
        assertEquals(View.GONE, emojis.getVisibility());
        chat.findViewById(R.id.imgv_emoji).performClick();
        assertEquals(View.VISIBLE, emojis.getVisibility());
        chat.findViewById(R.id.imgv_emoji).performClick();
        assertEquals(View.GONE, emojis.getVisibility());
        // The panel is opened a third time so the back press has something to close: back hides it
        // and does not finish the activity.
        chat.findViewById(R.id.imgv_emoji).performClick();
        chat.onBackPressed();
        assertEquals(View.GONE, emojis.getVisibility());
        assertFalse(chat.isFinishing());
    }


    /**
     * Writes a blank 8x8 bitmap as a JPEG at quality 90, enough for a decodable photo;
     * try-with-resources closes the stream even if compress throws.
     */
    static void writePhoto(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    @Test
    public void pictureFromGalleryOrCameraIsSent() throws Exception {
        final String[] ids = pair(this, "01/01/2099");
        final ChatOneToOne chat = openChat(ids[1], null);
        View add = chat.findViewById(R.id.imgvAddImage);
        long now = SystemClock.uptimeMillis();
        // A raw ACTION_DOWN, not a click, reveals the gallery and capture buttons, so the test
        // dispatches the touch and waits for btn_gallary to become visible.
        add.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        waitUntil(new Condition() {
            public boolean holds() {
                return chat.findViewById(R.id.btn_gallary).getVisibility() == View.VISIBLE;
            }
        });

        chat.findViewById(R.id.btn_gallary).performClick();
        // The gallery button starts an ACTION_PICK for a result; the test answers with RESULT_OK
        // and the file URI of a written photo, as a gallery app would.
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picked = File.createTempFile("picked", ".jpg");
        writePhoto(picked);
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Both the stored message and the row on screen are awaited, since either can lag behind
        // the other.
        waitUntil(new Condition() {
            public boolean holds() throws Exception {
                return serverChat(ids[0], ids[1]).length() == 1 && rows(chat) == 1;
            }
        });
        assertEquals("Image sent.", ShadowToast.getTextOfLatestToast());
        // An image message stores an image_url other than 'NA'.
        assertNotEquals("NA", serverChat(ids[0], ids[1]).getJSONObject(0).getString("image_url"));
        assertEquals("me", side(list(chat), 0));

        chat.findViewById(R.id.btn_capture).performClick();
        Intent capture = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The capture intent names its own output file in EXTRA_OUTPUT. The test writes the photo
        // to that path and returns a null data intent, so the screen has to read the picture from
        // the path it chose.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writePhoto(new File(output.getPath()));
        shadowOf(chat).receiveResult(capture, Activity.RESULT_OK, null);
        waitUntil(new Condition() {
            public boolean holds() throws Exception {
                return serverChat(ids[0], ids[1]).length() == 2 && rows(chat) == 2;
            }
        });
        // The second message is at index 1 of the pair's stored chat.
        assertNotEquals("NA", serverChat(ids[0], ids[1]).getJSONObject(1).getString("image_url"));
    }
}
