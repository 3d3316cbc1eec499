/*
 * Robolectric tests that feed MyFirebaseMessagingService a push whose "chatid" data entry carries
 * a JSON payload built from real server calls, then check where it ends up. A message for the chat
 * that is open becomes a new row in that chat, and no notification is shown. Anything else becomes
 * exactly one notification, whose content intent opens a chat, a profile or the home screen. The
 * last test covers FirebaseIDService: a refreshed token is stored in SharedPrefs, and it is sent
 * to the server only once a user is signed in. The tests observe this through the
 * NotificationManager shadow and ShadowLog, so each check first cancels earlier notifications.
 */
package com.bellaro.loveproposal;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bellaro.loveproposal.Utils.GlobalUtils;
import com.bellaro.loveproposal.Utils.SharedPrefs;
import com.bellaro.loveproposal.activites.Activity_HomeScreen;
import com.bellaro.loveproposal.activites.ChatOneToOne;
import com.bellaro.loveproposal.models.ProfileModel;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends AppTestBase {

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Each call builds and creates a fresh service and hands it one message. The whole payload,
     * turned into a string, sits under the single data key "chatid", next to two fixed strings.
     */
    private static void push(JSONObject payload) {
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(
                new RemoteMessage(Collections.singletonMap("chatid", payload.toString()), "Love Proposal", "Something new"));
    }

    /** The intent the newest notification opens. */
    private Intent opened() {
        // Exactly one notification is required, so every caller cancels all notifications before
        // the push it inspects. The intent is the one saved in the shadow of that notification's
        // PendingIntent.
        List<Notification> all = shadowOf(notifications()).getAllNotifications();
        assertEquals(1, all.size());
        return shadowOf(all.get(0).contentIntent).getSavedIntent();
    }

    /** The message the server holds last in the pair's chat, sent by "from" to "to", as the push carries it. */
    private static JSONObject messagePush(String from, String to, String text) throws Exception {
        // start-chat returns the pair's chat id, and send-messege stores the text in that chat.
        // The server's view of the chat is then read back, and its last entry should be the
        // message just sent.
        String chatid = post("start-chat", "startuserid", from, "touserid", to).getString("chatid");
        post("send-messege", "chatid", chatid, "userfromid", from, "usertoid", to, "messege", text,
                "senttimedate", GlobalUtils.getCurrentDate());
        JSONArray chat = ChatTest.serverChat(to, from);
        // Wrapped as {"status":"true","chat":{...}}, the same shape the service parses from the
        // "chatid" data entry.
        return new JSONObject().put("status", "true").put("chat", chat.getJSONObject(chat.length() - 1));
    }

    @Test
    public void messageForOpenChatIsAddedToIt() throws Exception {
        String[] ids = ChatTest.pair(this, "01/01/2099");
        // The chat with ids[1], the sender of every message below, is open while the pushes
        // arrive.
        final ChatOneToOne chat = ChatTest.openChat(ids[1], null);
        // Cleared so the zero count at the end covers only this test's pushes.
        notifications().cancelAll();
        push(messagePush(ids[1], ids[0], "Hello Ann"));
        waitUntil(new Condition() {
            public boolean holds() {
                return ChatTest.rows(chat) == 1;
            }
        });
        assertEquals("other", ChatTest.side(ChatTest.list(chat), 0));
        assertEquals(0, shadowOf(notifications()).size());

        // a picture shows after half a second, on its own row though a text came meanwhile
        JSONObject picture = messagePush(ids[1], ids[0], "x");
        String url = System.getProperty("loveproposal.server") + "none.jpg";
        // The message is turned into a picture by pointing both image_url and msg at a file path
        // on the test server.
        picture.getJSONObject("chat").put("image_url", url).put("msg", url);
        push(picture);
        final RecyclerView list = ChatTest.list(chat);
        waitUntil(new Condition() {
            public boolean holds() {
                // Row 1 must also have a bound view holder, or its frame could not be inspected
                // later.
                return ChatTest.rows(chat) == 2 && list.findViewHolderForAdapterPosition(1) != null;
            }
        });
        push(messagePush(ids[1], ids[0], "See it?"));
        waitUntil(new Condition() {
            public boolean holds() {
                return ChatTest.rows(chat) == 3 && list.findViewHolderForAdapterPosition(1) != null;
            }
        });
        // Moves the main looper 700 ms ahead, past the half-second delay before the picture shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtv_message).getVisibility());
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.frame).getVisibility());
    }

    @Test
    public void pushesForElsewhereOpenChatProfileOrHome() throws Exception {
        String[] ids = ChatTest.pair(this, "01/01/2099");
        // A third user whose chat is open, so a chat screen is in front but not the one the
        // message belongs to.
        String third = seedUser("Cid", unique("cid") + "@x.org", "M", "01/02/1985", "Canada");
        ChatTest.openChat(third, null);

        notifications().cancelAll();
        JSONObject message = messagePush(ids[1], ids[0], "Hello Ann");
        push(message);
        // The notification opens ChatOneToOne with the message's chatid and the sender's
        // ProfileModel, read here from the extras.
        Intent chat = opened();
        assertEquals(ChatOneToOne.class.getName(), chat.getComponent().getClassName());
        assertEquals(message.getJSONObject("chat").getString("chatid"), chat.getStringExtra("chatid"));
        assertEquals(ids[1], ((ProfileModel) chat.getSerializableExtra("data")).getUserid());
        // setup() runs the chat from its notification intent through resume, so this chat is now
        // the open one.
        final ActivityController<ChatOneToOne> fromNotification = Robolectric.buildActivity(ChatOneToOne.class, chat).setup();
        waitUntil(new Condition() {
            public boolean holds() {
                // and every start-chat has answered: Cid's chat asks twice, this one once on resume
                return ChatTest.rows(fromNotification.get()) == 1 && ShadowLog.getLogsForTag("start-chat").size() == 3;
            }
        });
        // once that chat is left, its next message is a notification again
        fromNotification.pause().stop().destroy();
        // opened() allows only one notification, so the older ones are cleared first.
        notifications().cancelAll();
        push(messagePush(ids[1], ids[0], "Still there?"));
        // With that chat destroyed, a new message notifies again and points to the same chat id.
        assertEquals(chat.getStringExtra("chatid"), opened().getStringExtra("chatid"));

        notifications().cancelAll();
        // A "poke" payload names its sender in messegefrom, and the notification opens that user's
        // profile.
        push(new JSONObject().put("type", "poke").put("messegefrom", third));
        Intent profile = opened();
        assertEquals(".activites.Activity_OtherUserProfile", profile.getComponent().getShortClassName());
        assertEquals(third, ((ProfileModel) profile.getSerializableExtra("data")).getUserid());

        notifications().cancelAll();
        // A "news" payload carries no chat or sender and opens the home screen.
        push(new JSONObject().put("type", "news"));
        assertEquals(Activity_HomeScreen.class.getName(), opened().getComponent().getClassName());
    }

    @Test
    public void dataMessageNotifiesAndOneWithoutPayloadIsDropped() throws Exception {
        String[] ids = ChatTest.pair(this, "01/01/2099");
        notifications().cancelAll();
        JSONObject message = messagePush(ids[1], ids[0], "Hello Ann");
        Map<String, String> data = new HashMap<>();
        data.put("title", "Love Proposal");
        data.put("message", "Hello Ann");
        data.put("chatid", message.toString());
        // One service instance takes all three messages below.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // The payload arrives in the data map, with nulls as the other two arguments, and still
        // yields a notification for the chat.
        service.onMessageReceived(new RemoteMessage(data, null, null));
        assertEquals(message.getJSONObject("chat").getString("chatid"), opened().getStringExtra("chatid"));

        notifications().cancelAll();
        // An empty data map is ignored even though it comes with a title and text.
        service.onMessageReceived(new RemoteMessage(Collections.<String, String>emptyMap(), "Love Proposal", "Hi"));
        // A data map holding only a title has no payload either, so the count stays zero.
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("title", "Love Proposal"), null, null));
        assertEquals(0, shadowOf(notifications()).size());
    }

    private static boolean sent(String token) {
        // Finds the app-id-update request in the "inputData" log that carries this token as
        // application_id.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("inputData")) {
            if (item.msg.contains("/app-id-update") && item.msg.contains("application_id=" + token)) return true;
        }
        return false;
    }

    /** The server's answer to app-id-update, as the app logs it, or null. */
    private static String answer() {
        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag("APP ID UPDATE");
        // Only the newest logged answer counts, since a test may trigger more than one update.
        return items.isEmpty() ? null : items.get(items.size() - 1).msg;
    }

    @Test
    public void refreshedTokenIsStoredAndSentAlsoByHome() throws Exception {
        final String token = FirebaseInstanceId.getInstance().getToken();
        // The refresh stores the current token under SharedPrefs.ApplicationId.
        Robolectric.buildService(FirebaseIDService.class).create().get().onTokenRefresh();
        assertEquals(token, SharedPrefs.getString(SharedPrefs.ApplicationId, app));
        assertTrue("no user yet: nothing sent", ShadowLog.getLogsForTag("APP ID UPDATE").isEmpty() && !sent(token));

        String me = seedUser("Ann", unique("ann") + "@x.org", "F", "01/02/1990", "Canada");
        signIn(me, "Ann", "ann@x.org");
        // After sign-in, the same refresh also sends the token to the server.
        Robolectric.buildService(FirebaseIDService.class).create().get().onTokenRefresh();
        assertTrue(sent(token));
        waitUntil(new Condition() {
            public boolean holds() {
                return answer() != null;
            }
        });
        assertEquals("true", new JSONObject(answer()).getString("status"));

        // Logs are cleared so sent() and answer() see only what the home screen does on start.
        ShadowLog.clear();
        Robolectric.buildActivity(Activity_HomeScreen.class).setup();
        assertTrue(sent(token));
        waitUntil(new Condition() {
            public boolean holds() {
                return answer() != null;
            }
        });
        assertEquals("true", new JSONObject(answer()).getString("status"));
    }
}
