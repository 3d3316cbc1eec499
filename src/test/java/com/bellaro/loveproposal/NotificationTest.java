/*
 * Tests the poke notification list end to end. A poke is posted, the user signs in, and the list
 * is opened through InboxTest.openFromDrawer. The first row shows the poker and a message, and
 * tapping it opens that user's profile with a ProfileModel extra. A second poke then arrives as a
 * push handled by MyFirebaseMessagingService, after which the visible list must hold two entries
 * with the newest first. Leaving the screen through the drawer must leave no receiver registered
 * for the poke broadcast.
 */
package com.bellaro.loveproposal;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bellaro.loveproposal.Utils.GlobalConstant;
import com.bellaro.loveproposal.activites.Activity_HomeScreen;
import com.bellaro.loveproposal.fragments.Fragment_Notification;
import com.bellaro.loveproposal.models.ProfileModel;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NotificationTest extends AppTestBase {

    /**
     * Reads a text view in the row at that adapter position. The row must already be laid out,
     * since findViewHolderForAdapterPosition returns null otherwise and this call then throws.
     */
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void pokesListedOpenPokerAndRefreshOnPokePush() throws Exception {
        String me = seedUser("Ann", unique("ann") + "@x.org", "F", "01/02/1990", "Canada");
        String bob = seedUser("Bob", unique("bob") + "@x.org", "M", "01/02/1988", "Canada");
        String cid = seedUser("Cid", unique("cid") + "@x.org", "M", "01/02/1985", "Canada");
        post("poke-to-user", "userby", bob, "userto", me);
        signIn(me, "Ann", "ann@x.org");
        final Activity_HomeScreen home = Robolectric.buildActivity(Activity_HomeScreen.class).setup().get();
        RecyclerView list = InboxTest.openFromDrawer(home, 5, 1);
        assertEquals("Bob", text(list, 0, R.id.txtv_name_inboxmessage));
        // The message text combines the recipient's name and the poker's name.
        assertEquals("Hey Ann, Bob poked you.", text(list, 0, R.id.notification_message));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent profile = shadowOf(home).getNextStartedActivity();
        assertEquals(".activites.Activity_OtherUserProfile", profile.getComponent().getShortClassName());
        assertEquals(bob, ((ProfileModel) profile.getSerializableExtra("data")).getUserid());

        post("poke-to-user", "userby", cid, "userto", me);
        Map<String, String> push = new HashMap<>();
        // The push data's chatid entry holds a JSON string with type poke and the sender's id
        // under messegefrom.
        push.put("chatid", "{\"type\":\"poke\",\"messegefrom\":\"" + cid + "\"}");
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(push, "Love Proposal", "Cid poked you."));
        final RecyclerView refreshed = (RecyclerView) home.findViewById(R.id.container).findViewById(R.id.recycle_list_view);
        waitUntil(new Condition() {
            public boolean holds() {
                // The count alone is not enough: the first row must also be bound before text can
                // read it.
                return refreshed.getAdapter().getItemCount() == 2 && refreshed.findViewHolderForAdapterPosition(0) != null;
            }
        });
        assertEquals("newest first", "Cid", text(refreshed, 0, R.id.txtv_name_inboxmessage));
        assertEquals(View.VISIBLE, refreshed.getVisibility());

        // once the screen is left, pokes no longer reach it
        ((ListView) home.findViewById(R.id.list_drawer)).performItemClick(null, 4, 4);
        waitUntil(new Condition() {
            public boolean holds() {
                return !(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof Fragment_Notification);
            }
        });
        // Once another fragment has replaced the notifications screen, no receiver may answer the
        // poke broadcast action.
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(GlobalConstant.POKE_BROADCAST_RECEIVER)).isEmpty());
    }
}
