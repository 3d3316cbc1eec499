/*
 * Reads and writes the app's settings in one private SharedPreferences file named by PREFS_NAME,
 * with key names kept as constants. Every write uses commit, so it has reached disk when the
 * method returns. Every read has a fixed default for a missing key (empty string, 0 or false), and
 * contains tells a missing key apart from a stored default. saveProfile copies profile fields into
 * the same store, and clearAll wipes it.
 */
package com.bellaro.loveproposal.Utils;

import android.content.Context;

import com.bellaro.loveproposal.models.ProfileModel;

public class SharedPrefs {

    public static final String PREFS_NAME = "LoveProposalPrefs";

    /**
     * Its presence decides whether a refreshed push token is sent to the server.
     */
    public final static String userid = "userid";
    public final static String gender = "gender";
    public final static String emailid = "emailid";
    public final static String name = "name";
    public final static String language = "language";
    public final static String dob = "dob";
    public final static String profile_image_url = "profile_image_url";
    public final static String country = "country";

    public final static String distance = "distance";
    public final static String filterBy = "filterBy";
    public final static String age = "age";
    public final static String selectedLanguage = "selectedLanguage";
    public final static String subscription = "subscription";

    public final static String isFb_login = "isFb_login";
    public final static String Latitude = "Latitude";
    public final static String Longitude = "Longitude";
    public final static String device_id = "device_id";

    public final static String mindistance = "mindistance";
    public final static String maxdistance = "maxdistance";
    public final static String minage = "minage";
    public final static String maxage = "maxage";
    public final static String selectedCountry = "selectedCountry";
    public final static String partnerPrefrence = "partnerPrefrence";
    public final static String occupation = "occupation";
    public final static String intrests = "intrests";
    public final static String gallery_images = "gallery_images";
    public final static String gallery_videos = "gallery_videos";
    public static final String my_loveproposal_status="my_loveproposal_status";
    public static final String my_loveproposal_video="my_loveproposal_video";
    public static final String my_loveproposal_video_thumb="my_loveproposal_video_thumb";
    /**
     * Holds the latest push token, rewritten on every token refresh.
     */
    public final static String ApplicationId="ApplicationId";
    public final static String verified="verified";


    /**
     * Each call opens an editor and commits one value, so several calls make several disk writes.
     * Read a key back with the getter of the type it was stored as, or SharedPreferences throws
     * ClassCastException.
     */
    public static void putString(String keyName, String Value, Context con) {
        con.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(keyName, Value).commit();
    }

    public static void putInt(String keyName, int Value, Context con) {
        con.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putInt(keyName, Value).commit();
    }

    public static void putBool(String keyName, boolean Value, Context con) {
        con.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(keyName, Value).commit();
    }

    public static void putFloat(String keyName, float Value, Context con) {
        con.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putFloat(keyName, Value).commit();
    }

    public static void putLong(String keyName, long Value, Context con) {
        con.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putLong(keyName, Value).commit();
    }

    /**
     * Returns "" both for a missing key and for a stored empty string.
     */
    public static String getString(String keyName, Context con) {
        return con.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(keyName, "");
    }

    public static int getInt(String keyName, Context con) {
        return con.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt(keyName, 0);
    }

    public static boolean getBool(String keyName, Context con) {
        return con.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(keyName,
                false);
    }

    /**
     * The value is stored as a float and widened to double on return, so 0.1f comes back as
     * 0.10000000149011612.
     */
    public static double getFloat(String keyName, Context con) {
        return con.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getFloat(keyName, 0);
    }

    public static long getLong(String keyName, Context con) {
        return con.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getLong(keyName, 0);
    }

    public static boolean contains(String keyName, Context con) {
        return con.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).contains(keyName);
    }

    /**
     * Also removes userid and ApplicationId. After that, token refreshes are not sent to the
     * server until a user id is stored again.
     */
    public static boolean clearAll(Context con) {
        return con.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().clear().commit();
    }

    /**
     * Returns commit's result, which is true when the removal was written.
     */
    public static boolean removeKey(String key, Context con) {
        return con.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().remove(key).commit();
    }



    /**
     * Writes twelve profile fields, each with its own commit; userid is not among them. A null
     * getter value removes that key, because SharedPreferences treats a null string that way.
     */
    public static void saveProfile(ProfileModel my_profile, Context con){

        SharedPrefs.putString(SharedPrefs.gallery_images, my_profile.getGallery_images(),con);
        SharedPrefs.putString(SharedPrefs.gallery_videos, my_profile.getGallery_videos(),con);
        SharedPrefs.putString(SharedPrefs.country, my_profile.getCountry(),con);
        SharedPrefs.putString(SharedPrefs.profile_image_url, my_profile.getProfile_image_url(),con);
        SharedPrefs.putString(SharedPrefs.subscription, my_profile.getSubscription(),con);
        SharedPrefs.putString(SharedPrefs.emailid, my_profile.getEmailid(),con);
        SharedPrefs.putString(SharedPrefs.name, my_profile.getName(),con);
        SharedPrefs.putString(SharedPrefs.language, my_profile.getLanguage(),con);
        SharedPrefs.putString(SharedPrefs.dob, my_profile.getDob(),con);
        SharedPrefs.putString(SharedPrefs.gender, my_profile.getGender(),con);
        SharedPrefs.putString(SharedPrefs.intrests, my_profile.getIntrests(),con);
        SharedPrefs.putString(SharedPrefs.occupation, my_profile.getOccupation(),con);
    }
}
