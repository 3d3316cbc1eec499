/*
 * Robolectric tests for the settings screen, reached as drawer entry 6 of the home screen after
 * signing in a freshly seeded user. They cover editing personal details, the change-password
 * dialog, feedback, account deletion, and the terms and about-us entries. Results are checked in
 * three places: SharedPrefs, toasts, and the server's own answers through post(). openSettings()
 * must run first in every test, because it sets the email the later login checks use.
 */
package com.bellaro.loveproposal;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.bellaro.loveproposal.Utils.SharedPrefs;
import com.bellaro.loveproposal.activites.Activity_HomeScreen;
import com.bellaro.loveproposal.activites.FeedbackActivity;
import com.bellaro.loveproposal.activites.Personal_Settings;
import com.bellaro.loveproposal.activites.Terms_conditions_aboutUs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTestBase {

    /**
     * Set by openSettings(); later server logins use it to reach the same account.
     */
    private String email;

    /** A signed-in user on the settings screen (drawer entry 6). */
    private Activity_HomeScreen openSettings() throws Exception {
        // unique() keeps this address from clashing with users already on the server.
        email = unique("set") + "@example.com";
        signIn(seedUser("bea", email, "F", "01/02/1990", "Canada"), "bea", email);
        return ProfileTest.openDrawerEntry(6).get();
    }

    @Test
    public void personalSettingsSaveDetails() throws Exception {
        Activity_HomeScreen home = openSettings();
        // Key/value pairs read two at a time, for example ("gender","F"). They are written to
        // SharedPrefs so that Personal_Settings can prefill its fields from them.
        String[] loggedIn = {"dob", "01/02/1990", "country", "Canada", "gender", "F", "intrests", "Music", "occupation", "Baker", "language", "French"};
        for (int i = 0; i < loggedIn.length; i += 2) SharedPrefs.putString(loggedIn[i], loggedIn[i + 1], app);
        home.findViewById(R.id.txtv_settings_personal).performClick();
        final Personal_Settings screen = Robolectric.buildActivity(Personal_Settings.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("bea", ((EditText) screen.findViewById(R.id.edittext_signup_fullname)).getText().toString());
        // The language spinner is prefilled from the "language" pref written above.
        assertEquals("French", ((Spinner) screen.findViewById(R.id.spnr_language)).getSelectedItem());
        ((EditText) screen.findViewById(R.id.edittext_signup_fullname)).setText("Beatrice");
        ((EditText) screen.findViewById(R.id.edittext_signup_occupation)).setText("Pilot");
        // a date of birth under 18 is refused, one in range is taken
        Calendar young = Calendar.getInstance();
        // Ten years back gives an age of about 10, so the date is refused with a toast and a shake
        // animation on the date field.
        pickDate(screen, young.get(Calendar.YEAR) - 10, 5, 15);
        assertEquals("Sorry ! Minimum Age Allowed is 18 years.", ShadowToast.getTextOfLatestToast());
        assertNotNull(screen.findViewById(R.id.textview_signup_dob).getAnimation());
        // The month is zero-based, so 5 is June and the field shows "15/06/1985".
        pickDate(screen, 1985, 5, 15);
        assertEquals("15/06/1985", ((TextView) screen.findViewById(R.id.textview_signup_dob)).getText().toString());
        screen.findViewById(R.id.textview_savepersonalsettings).performClick();
        // Saving finishes the screen once the server has answered.
        waitUntil(new Condition() {
            public boolean holds() {
                return screen.isFinishing();
            }
        });
        assertEquals("Beatrice", SharedPrefs.getString("name", app));
        assertEquals("Pilot", SharedPrefs.getString("occupation", app));
        // The server's profile now holds the new date of birth, not just the local prefs.
        assertEquals("15/06/1985", post("all-profile-detail", "userid", SharedPrefs.getString("userid", app))
                .getJSONObject("userid").getString("dob"));
    }

    @Test
    public void facebookLogInHasNoPasswordToChange() throws Exception {
        // Set before openSettings() so the screen reads it when it builds.
        SharedPrefs.putBool("isFb_login", true, app);
        assertEquals(View.GONE, openSettings().findViewById(R.id.card_changePwd).getVisibility());
    }

    private static void pickDate(Activity screen, int year, int month, int day) throws Exception {
        // Clicking the date field opens the picker, and the picker is taken as the latest dialog.
        screen.findViewById(R.id.textview_signup_dob).performClick();
        final DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until the OK press has closed the picker and its date listener has run.
        waitUntil(new Condition() {
            public boolean holds() {
                return !picker.isShowing();
            }
        });
    }

    @Test
    public void changePasswordChecksInOrderThenAsksServer() throws Exception {
        Activity_HomeScreen home = openSettings();
        assertEquals(View.VISIBLE, home.findViewById(R.id.card_changePwd).getVisibility());
        home.findViewById(R.id.card_changePwd).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Each row is old password, new password, confirmation and the expected toast. Each row
        // passes the checks the rows above it failed, so the rows follow the order in which the
        // dialog checks. For example, row 4 repeats secret1 as the new password and is stopped by
        // the must-differ check before any match or length check. Row 6 fails only on length,
        // since "abc12" has 5 characters. Row 7 is refused by the server for the wrong old
        // password.
        String[][] steps = {
                {"", "", "", "Please enter your old password."},
                {"secret1", "", "", "Please enter a new password."},
                {"secret1", "newpass", "", "Please confirm the new password."},
                {"secret1", "secret1", "secret1", "The new password must differ from the old one."},
                {"secret1", "newpass", "newpas", "The passwords do not match."},
                {"secret1", "abc12", "abc12", "The password must be at least 6 characters long."},
                {"wrong1", "newpass", "newpass", "Old password is incorrect."},
                {"secret1", "newpass", "newpass", "Your password has been changed."}};
        for (int i = 0; i < steps.length; i++) {
            ((EditText) dialog.findViewById(R.id.ed_old_pwd)).setText(steps[i][0]);
            ((EditText) dialog.findViewById(R.id.ed_pwd)).setText(steps[i][1]);
            ((EditText) dialog.findViewById(R.id.ed_pwd2)).setText(steps[i][2]);
            // Reset so waitForToast cannot match a toast left over from the previous row.
            ShadowToast.reset();
            dialog.findViewById(R.id.btn_update).performClick();
            ProfileTest.waitForToast(steps[i][3]);
            // only the accepted change closes the dialog
            assertEquals(steps[i][3], i < steps.length - 1, dialog.isShowing());
        }
        // After the change, the server accepts the new password and rejects the old one.
        assertEquals("true", post("login", "emailid", email, "password", "newpass").getString("status"));
        assertEquals("false", post("login", "emailid", email, "password", "secret1").getString("status"));
    }

    @Test
    public void feedbackShakesWhenEmptyAndIsSent() throws Exception {
        Activity_HomeScreen home = openSettings();
        home.findViewById(R.id.card_feedback).performClick();
        final FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        EditText message = (EditText) screen.findViewById(R.id.ed_message);
        // Spaces alone count as empty, so the field shakes and the screen stays open.
        message.setText("   ");
        screen.findViewById(R.id.btn_submit).performClick();
        assertNotNull(message.getAnimation());
        assertFalse(screen.isFinishing());
        message.setText("Nice app");
        screen.findViewById(R.id.btn_submit).performClick();
        ProfileTest.waitForToast("Thank you, your feedback has been sent.");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void deleteAccountKeepsOnlyApplicationIdAndGoesToSplash() throws Exception {
        final Activity_HomeScreen home = openSettings();
        // A push token is set before deletion to show that it alone survives the clearing of
        // prefs.
        SharedPrefs.putString("ApplicationId", "push-token-1", app);
        home.findViewById(R.id.card_deleteAccount).performClick();
        ProfileTest.confirm();
        // A one-slot array lets the anonymous condition hand back the started screen's name.
        final String[] next = new String[1];
        waitUntil(new Condition() {
            public boolean holds() {
                return (next[0] = nextStarted(home)) != null;
            }
        });
        assertEquals(".activites.Activity_Splash", next[0]);
        assertTrue(home.isFinishing());
        assertEquals("push-token-1", SharedPrefs.getString("ApplicationId", app));
        assertEquals("", SharedPrefs.getString("userid", app));
        assertEquals("", SharedPrefs.getString("emailid", app));
        // The deleted account still answers a login with its details, now marked active "false".
        assertEquals("false", post("login", "emailid", email, "password", "secret1")
                .getJSONObject("userdetail").getString("active"));
    }

    @Test
    public void termsScreenAndAboutUsInBrowser() throws Exception {
        Activity_HomeScreen home = openSettings();
        home.findViewById(R.id.card_terms).performClick();
        // The terms card opens an in-app screen whose heading and body are checked against fixed
        // text.
        Terms_conditions_aboutUs terms = Robolectric.buildActivity(Terms_conditions_aboutUs.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("Terms and Conditions", ((TextView) terms.findViewById(R.id.layout_home_main_heading)).getText().toString());
        assertEquals(terms.getString(R.string.terms_and_services), ((TextView) terms.findViewById(R.id.txtv_text)).getText().toString());
        home.findViewById(R.id.card_aboutUs).performClick();
        // About us does not open an in-app screen but a view intent for an external page.
        Intent browser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://app-site.example/privacy-policy/", browser.getDataString());
    }
}
