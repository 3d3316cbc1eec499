/*
 * Holds shared constants: server and store addresses, broadcast action names, the server's date
 * pattern, activity request codes and temporary file names.
 */
package com.bellaro.loveproposal.Utils;

public class GlobalConstant {

    public static final String BASE_URL = "https://203.0.113.10/";
    public static final String PRIVACY_URL ="http://app.example/privacy-policy/";
    public static final String PLAYSTORE_URL =  "https://play.google.com/store/apps/details?id=com.bellaro.loveproposal";
    /**
     * These are the action strings MyFirebaseMessagingService broadcasts for a chat message in the
     * open chat and for a poke.
     */
    public static final String MESSAGE_BROADCAST_RECEIVER = "new.message.broadcast";
    public static final String POKE_BROADCAST_RECEIVER = "new.poke.broadcast";
    public static final String SENDER_ID="YOUR_SENDER_ID";
    public static final String FACEBOOK_PASSWORD="YOUR_FACEBOOK_PASSWORD";
    /**
     * A 24-hour pattern, so HH runs from 00 to 23.
     */
    public static final String SERVER_DATE_FORMAT="yyyy-MM-dd HH:mm:ss";

    /**
     * Request codes 1 to 8 are distinct, so one result handler can tell its sources apart.
     */
    public static final int GALLERY=1;
    public static final int CAPTURE=2;
    public static final int CROPPED_IMAGE=3;
    public static final int REQUEST_VIDEO_CAPTURE=4;
    public static final int REQUEST_IMAGE_GALLERY=5;
    public static final int REQUEST_IMAGE_CAMERA=6;
    public static final int REQUEST_LOVEPROPOSAL_VIDEO=7;
    public static final int REQUEST_MYGALLERY_VIDEO=8;
    public static final String TEMP_PHOTO_FILE = "temporary_holder.jpg";
    public static final String TEMP_VIDEO_FILE ="temporary_video.mp4";

}
