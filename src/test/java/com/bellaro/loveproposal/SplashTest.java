package com.bellaro.loveproposal;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.bellaro.loveproposal.Utils.SharedPrefs;
import com.bellaro.loveproposal.activites.Activity_Splash;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashTest extends AppTestBase {

    @Test
    public void newUserReachesLanguageScreen() throws Exception {
        assertEquals(".activites.Activity_PreferredLanguage", screenAfterSplash());
    }

    @Test
    public void onlyVerifiedUserReachesHome() throws Exception {
        String email = unique("sam") + "@example.com";
        signIn(seedUser("Sam", email, "M", "01/02/1990", "Canada"), "Sam", email);
        SharedPrefs.putString("verified", "false", app);
        assertEquals(".activites.Activity_PreferredLanguage", screenAfterSplash());
        SharedPrefs.putString("verified", "true", app);
        assertEquals(".activites.Activity_HomeScreen", screenAfterSplash());
    }

    @Test
    public void denyOnRationaleFinishes() throws Exception {
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        ActivityController<Activity_Splash> controller = Robolectric.buildActivity(Activity_Splash.class).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(controller.get().isFinishing());
        assertNull(nextStarted(controller.get()));
    }

    @Test
    public void firstLaunchGoesOnOncePermissionsAreAnswered() throws Exception {
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        Activity_Splash splash = Robolectric.buildActivity(Activity_Splash.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull("waits for the answer", nextStarted(splash));
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(".activites.Activity_PreferredLanguage", nextStarted(splash));
    }

    private String screenAfterSplash() throws Exception {
        final Activity_Splash splash = Robolectric.buildActivity(Activity_Splash.class).setup().get();
        final String[] reached = new String[1];
        waitUntil(new Condition() {
            public boolean holds() {
                return (reached[0] = nextStarted(splash)) != null;
            }
        });
        System.out.println("Screen reached: " + reached[0] + " (server " + System.getProperty("loveproposal.server") + ")");
        return reached[0];
    }
}
