package com.bellaro.loveproposal;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.bellaro.loveproposal.Utils.SharedPrefs;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicInteger;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the backend stand-in: the one given by the
 * loveproposal.server setting, else one started in this JVM. The manifest's permissions are
 * granted as the installer grants them to a targetSdk 22 app, and the device has a GPS fix.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    private static final AtomicInteger COUNTER = new AtomicInteger();

    protected Application app;

    @Before
    public void startHost() throws Exception {
        if (System.getProperty("loveproposal.server", "").isEmpty()) {
            System.setProperty("loveproposal.server", BackendServer.start(0).url());
        }
        // frames (and the screens' endless animations) advance only with the clock
        ShadowChoreographer.setPaused(true);
        app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
        LocationManager locationManager = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(45.5);
        location.setLongitude(-73.6);
        location.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(location);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.buildContentProvider(MediaScanner.class).create(MediaStore.AUTHORITY);
    }

    /** The device's media scanner, which the framework asks about file:// camera outputs. */
    public static class MediaScanner extends ContentProvider {
        public boolean onCreate() { return true; }
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Lets the main looper run, with requests on their own threads, until the condition holds. */
    protected static void waitUntil(Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
    }

    /** Holds a finger on the view past the long-press timeout, then lifts it, as a user does. */
    protected static void longPress(View view) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        // (a frame as well: a pending layout holds back what the view posts)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The class of the next activity the given one started, or null. */
    protected static String nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getShortClassName();
    }

    protected static String unique(String name) {
        return name + System.nanoTime() % 100000 + COUNTER.incrementAndGet();
    }

    /** Posts a form straight to the backend stand-in (setup only; the jobs go through the app). */
    protected static JSONObject post(String endpoint, String... keysAndValues) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            if (body.length() > 0) body.append('&');
            body.append(URLEncoder.encode(keysAndValues[i], "UTF-8")).append('=')
                    .append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("loveproposal.server") + endpoint).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            return new JSONObject(scanner.useDelimiter("\\A").next());
        }
    }

    /** Registers and verifies a user on the stand-in; returns the user's id. */
    protected static String seedUser(String name, String email, String gender, String dob, String country) throws Exception {
        JSONObject user = post("registration", "name", name, "emailid", email, "password", "secret1", "dob", dob,
                "gender", gender, "country", country, "occupation", "Baker", "intrests", "Music", "language", "English",
                "signupvia", "email", "latitude", "45.5", "longitude", "-73.6", "applicationid", "", "device_serial_id", "1",
                "device_type", "android", "my_loveproposal_status", "Hello", "profile_url_fb", "").getJSONObject("userdetail");
        post("email-verification", "emailid", email, "verification_code", user.getString("verification_code"));
        return user.getString("userid");
    }

    /** Puts a seeded user into the prefs as a finished log-in leaves them. */
    protected void signIn(String userid, String name, String email) {
        SharedPrefs.putString("userid", userid, app);
        SharedPrefs.putString("name", name, app);
        SharedPrefs.putString("emailid", email, app);
        SharedPrefs.putString("verified", "true", app);
        SharedPrefs.putString("gallery_images", "[]", app);
        SharedPrefs.putString("gallery_videos", "[]", app);
        SharedPrefs.putString("partnerPrefrence", "B", app);
        SharedPrefs.putString("selectedCountry", "Canada", app);
        SharedPrefs.putString("filterBy", "country", app);
        SharedPrefs.putInt("maxage", 50, app);
        SharedPrefs.putInt("minage", 18, app);
        SharedPrefs.putInt("maxdistance", 500, app);
        SharedPrefs.putInt("mindistance", 0, app);
        SharedPrefs.putString("Latitude", "45.5", app);
        SharedPrefs.putString("Longitude", "-73.6", app);
    }

    protected interface Condition {
        boolean holds() throws Exception;
    }
}
