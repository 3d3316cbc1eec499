/*
 * Receives push messages and reads a JSON payload from the "chatid" data field, then routes it by
 * kind. A chat message either goes by broadcast to the chat already on screen or becomes a
 * notification that opens that chat. A poke sends a broadcast and a notification that opens the
 * sender's profile. Any other payload notifies with a link to the home screen. Title and text are
 * chosen before the payload is parsed, and generateNotification posts every notification under one
 * fixed id.
 */
package com.bellaro.loveproposal;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.bellaro.loveproposal.Utils.GlobalConstant;
import com.bellaro.loveproposal.Utils.GlobalUtils;
import com.bellaro.loveproposal.Utils.SharedPrefs;
import com.bellaro.loveproposal.activites.Activity_HomeScreen;
import com.bellaro.loveproposal.activites.Activity_OtherUserProfile;
import com.bellaro.loveproposal.activites.ChatOneToOne;
import com.bellaro.loveproposal.models.OneToOneChat_Model;
import com.bellaro.loveproposal.models.ProfileModel;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "FCM Service";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // the payload comes under "chatid" in data and notification messages alike
        String data=GlobalUtils.getNotNullString(remoteMessage.getData().get("chatid"), "");
        String message,title;

        // Data fields are used whenever a "message" data value exists or there is no notification
        // block. Only a notification-only message takes its text and title from the notification.
        if(remoteMessage.getData().get("message")!=null || remoteMessage.getNotification()==null){
            Log.e("PVL", "RECEIVED MESSAGE: "+remoteMessage.getData().get("message"));
            message=remoteMessage.getData().get("message");
            title=remoteMessage.getData().get("title");
        }
        else{
            Log.e("PVL", "RECEIVED MESSAGE: "+remoteMessage.getNotification().getBody());
            message=remoteMessage.getNotification().getBody();
            title=remoteMessage.getNotification().getTitle();

            Log.e("DATA :::::::::",data);
        }


        Log.e("NOTIFICATIONS RECEIVED","-----------------------"+data+"-------------------------------");
        OneToOneChat_Model model=new OneToOneChat_Model();

        try {
            // The payload arrives as an escaped, possibly quoted JSON string
            data = data.replaceAll("\\\\", "");
            // Once backslashes are gone, a payload that starts with a quote loses its first and
            // last characters, leaving the bare object. An empty payload fails to parse, and the
            // outer catch only logs it, so nothing is shown.
            if (!data.isEmpty() && data.charAt(0) == '\"') {
                data = data.substring(1, data.length() - 1);
            }
            JSONObject mainobj=new JSONObject(data);
            // Only status "true" marks a chat message; every other payload is treated as a poke or
            // a generic notice.
            if(mainobj.optString("status").equals("true")) {
                try {
                    // If "chat" is missing, innerObj is null and the calls below throw. The inner
                    // catch then shows a toast instead of a notification.
                    JSONObject innerObj=mainobj.optJSONObject("chat");

                    model.setChatid(innerObj.optString("chatid"));
                    model.setDatetime(innerObj.optString("datetime"));
                    model.setImageLoaded(false);
                    model.setFromuseremail(innerObj.optString("fromuseremail"));
                    model.setFromuserprofileimg(innerObj.optString("fromuserprofileimg"));
                    // The text is URL-decoded here, so broadcast listeners receive readable text.
                    model.setMsg(URLDecoder.decode(innerObj.optString("msg")));
                    model.setTo(innerObj.optString("to"));
                    model.setTouseremail(innerObj.optString("touseremail"));
                    model.setTouserprofileimg(innerObj.optString("touserprofileimg"));
                    model.setImage_url(innerObj.optString("image_url"));
                    if(innerObj.optString("to").equals(SharedPrefs.getString(SharedPrefs.userid,this))){
                        model.setFrom(innerObj.optString("to"));
                    }
                    else {
                        model.setFrom(innerObj.optString("from"));
                    }

                    ProfileModel my_model = new ProfileModel();
                    // The profile passed to the chat screen is the other participant: the
                    // recipient when from equals the stored user id, otherwise the sender. For
                    // example, stored id "7", to "9" and from "7" keep from as "7", so the profile
                    // id becomes "9".
                    my_model.setUserid(model.getFrom().equals(SharedPrefs.getString(SharedPrefs.userid,this))?model.getTo():model.getFrom());
                    Intent inn = new Intent(MyFirebaseMessagingService.this, ChatOneToOne.class);
                    inn.putExtra("data", my_model);
                    inn.putExtra("chatid", model.getChatid());

                    /////If chat opened, send broadcast
                    if(ChatOneToOne.chatid.equals(model.getChatid())) {
                        // ChatOneToOne.chatid holds the chat currently on screen. On a match the
                        // model goes out by broadcast and no notification is posted.
                        Intent MESSAGE_BROADCAST = new Intent(GlobalConstant.MESSAGE_BROADCAST_RECEIVER);
                        MESSAGE_BROADCAST.putExtra("data", model);
                        sendBroadcast(MESSAGE_BROADCAST);
                    }
                    else{
                        generateNotification(MyFirebaseMessagingService.this, title, message, inn);
                    }
                } catch (Exception e) {
                    GlobalUtils.show_ToastCenter("Error while showing notification.", MyFirebaseMessagingService.this);
                    e.printStackTrace();
                }
            }
            else{
                // A poke names its sender in "messegefrom". The broadcast carries no extras, and
                // only the notification links to that profile.
                if(mainobj.has("type")&&mainobj.opt("type").equals("poke")){
                    ProfileModel my_model=new ProfileModel();
                    my_model.setUserid(mainobj.optString("messegefrom"));
                    Intent inn=new Intent(this,Activity_OtherUserProfile.class);
                    inn.putExtra("data",my_model);
                    sendBroadcast(new Intent(GlobalConstant.POKE_BROADCAST_RECEIVER));
                    generateNotification(MyFirebaseMessagingService.this, title, message, inn);
                }
                else {
                    Intent inn=new Intent(this,Activity_HomeScreen.class);
                    generateNotification(MyFirebaseMessagingService.this, title, message, inn);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Posts a notification whose tap starts resultIntent. The fixed notification id 0 and request
     * code 0 mean each call replaces the previous notification. Through FLAG_UPDATE_CURRENT, it
     * also replaces the previous pending intent's extras. Any exception is printed and the
     * notification is dropped.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private static void generateNotification(Context context, String title, String message, Intent resultIntent) {

        int icon = R.mipmap.ic_push_notification;

        try {
            NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // NEW_TASK is required because the context is a service, not an activity. CLEAR_TASK
            // empties that task so the target becomes its only screen.
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent resultPendIntent = PendingIntent.getActivity(context, 0,
                    resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            // Falls back from the notification tone to the ringtone, then to the alarm tone. If
            // all are unset, DEFAULT_SOUND is added after building.
            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            if (alarmSound == null) {
                alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
                if (alarmSound == null) {
                    alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
                }
            }

            Notification.Builder mBuilder = new Notification.Builder(context)
                    .setContentTitle(title)
                    .setContentText(message).setContentIntent(resultPendIntent)
                    .setSmallIcon(icon).setLights(Color.GREEN, 50, 120)
                    .setAutoCancel(true)
                    .setSound(alarmSound)
                    .setTicker(message);

            // BigTextStyle lets long text expand. The same message serves as ticker, short text
            // and expanded text.
            Notification not = new Notification.BigTextStyle(mBuilder)
                    .bigText(message)
                    .build();

            if (alarmSound == null) {
                not.defaults |= Notification.DEFAULT_SOUND;
            }
            mNotifyMgr.notify(0, not);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
