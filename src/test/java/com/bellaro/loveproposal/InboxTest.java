/*
 * Robolectric tests of the inbox, opened as entry 2 of the home screen's drawer. They cover the
 * rows for chats that are started and messaged through server requests, opening and deleting a
 * chat, and the first row's colour after scrolling. openFromDrawer is the shared step. It waits
 * until the inbox RecyclerView holds the expected number of rows and has laid out the first few.
 * It then waits again after a pause, so a later load cannot swap the list under the test.
 */
package com.bellaro.loveproposal;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bellaro.loveproposal.Utils.GlobalUtils;
import com.bellaro.loveproposal.activites.Activity_HomeScreen;
import com.bellaro.loveproposal.activites.ChatOneToOne;
import com.bellaro.loveproposal.models.ProfileModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class InboxTest extends AppTestBase {

    /** Opens the home screen and picks the drawer entry; returns the entry's list once it has its rows and shows them. */
    static RecyclerView openFromDrawer(Activity_HomeScreen home, int entry, final int rows) throws Exception {
        ListView drawer = (ListView) home.findViewById(R.id.list_drawer);
        drawer.performItemClick(null, entry, entry);
        final RecyclerView[] list = new RecyclerView[1];
        final View container = home.findViewById(R.id.container);
        // The condition stores the list it finds in list[0], so the list returned comes from the
        // last check. It also needs the holder at min(rows, 3) - 1, which is position 0 for one
        // row and position 2 for fourteen, so rows are drawn and not only counted.
        Condition shown = new Condition() {
            public boolean holds() {
                list[0] = (RecyclerView) container.findViewById(R.id.recycle_list_view);
                return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() == rows
                        && list[0].findViewHolderForAdapterPosition(Math.min(rows, 3) - 1) != null;
            }
        };
        waitUntil(shown);
        // the inbox loads twice (on create and on resume): let the later answer land as well
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        waitUntil(shown);
        return list[0];
    }

    @Test
    public void inboxOpensAndDeletesChats() throws Exception {
        String me = seedUser("Ann", unique("ann") + "@x.org", "F", "01/02/1990", "Canada");
        String bobMail = unique("bob") + "@x.org";
        String bob = seedUser("Bob", bobMail, "M", "01/02/1988", "Canada");
        // Bob starts the chat and sends its only message, so Ann's inbox has one row.
        String chatid = post("start-chat", "startuserid", bob, "touserid", me).getString("chatid");
        post("send-messege", "chatid", chatid, "userfromid", bob, "usertoid", me, "messege", "Hello Ann",
                "senttimedate", GlobalUtils.getCurrentDate());
        signIn(me, "Ann", "ann@x.org");
        Activity_HomeScreen home = Robolectric.buildActivity(Activity_HomeScreen.class).setup().get();
        final RecyclerView inbox = openFromDrawer(home, 2, 1);
        View row = inbox.findViewHolderForAdapterPosition(0).itemView;
        // The row's name field shows Bob's address.
        assertEquals(bobMail, ((TextView) row.findViewById(R.id.txtv_name_inboxmessage)).getText().toString());
        assertEquals("Hello Ann", ((TextView) row.findViewById(R.id.inbox_text_message)).getText().toString());

        row.findViewById(R.id.card_item_inboxmessage).performClick();
        // Tapping the card starts ChatOneToOne with the chat's id as 'chatid' and Bob's profile as
        // 'data'.
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(ChatOneToOne.class.getName(), chat.getComponent().getClassName());
        assertEquals(chatid, chat.getStringExtra("chatid"));
        assertEquals(bob, ((ProfileModel) chat.getSerializableExtra("data")).getUserid());

        // a long press asks to delete, and no tap opens the chat on release
        longPress(row.findViewById(R.id.card_item_inboxmessage));
        assertNull(shadowOf(home).getNextStartedActivity());
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.confirm_delete_chat),
                ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming removes the row from the adapter, shows the deleted toast and leaves Ann's
        // stored chat history empty.
        waitUntil(new Condition() {
            public boolean holds() {
                return inbox.getAdapter().getItemCount() == 0;
            }
        });
        assertEquals(home.getString(R.string.deleted_successfully), ShadowToast.getTextOfLatestToast());
        assertEquals(0, post("my-chat-history", "userid", me).getJSONArray("chat").length());
    }

    @Test
    public void onlyTheFirstRowIsPurpleAfterScrolling() throws Exception {
        String me = seedUser("Ann", unique("ann") + "@x.org", "F", "01/02/1990", "Canada");
        // Fourteen chats with Ann, each from a new user, give enough rows to scroll.
        for (int i = 0; i < 14; i++) {
            String other = seedUser("Bob", unique("bob") + "@x.org", "M", "01/02/1988", "Canada");
            String chatid = post("start-chat", "startuserid", other, "touserid", me).getString("chatid");
            post("send-messege", "chatid", chatid, "userfromid", other, "usertoid", me, "messege", "Hi",
                    "senttimedate", GlobalUtils.getCurrentDate());
        }
        signIn(me, "Ann", "ann@x.org");
        Activity_HomeScreen home = Robolectric.buildActivity(Activity_HomeScreen.class).setup().get();
        RecyclerView inbox = openFromDrawer(home, 2, 14);
        int white = home.getResources().getColor(R.color.whiteColor);
        // Forty 40 px steps (1600 px in all), with looper time between them, scroll rows off
        // screen so their views are reused.
        for (int step = 0; step < 40; step++) {
            inbox.scrollBy(0, 40);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Among the rows laid out after scrolling, the name text is white exactly at adapter
        // position 0; a reused view that keeps the white at another position fails.
        for (int i = 0; i < inbox.getChildCount(); i++) {
            View row = inbox.getChildAt(i);
            boolean purple = ((TextView) row.findViewById(R.id.txtv_name_inboxmessage)).getCurrentTextColor() == white;
            assertEquals(inbox.getChildAdapterPosition(row) == 0, purple);
        }
    }
}
