/*
 * Covers the login screen against the server that post and seedUser write to, by typing
 * credentials and checking the next screen, preferences, toasts and dialogs. openLogin builds
 * Login with an English language extra and waits for a non-empty Latitude preference, so every
 * test assumes a location gets stored. logIn fills both fields and clicks the login text.
 * awaitStarted, awaitDialog and mailWhile wrap the polling through waitUntil. mailWhile swaps
 * System.out, so output printed by the server in the same JVM can be searched for sent mail. The
 * after-hook clears the Facebook test account so it does not carry into the next test.
 */
package com.bellaro.loveproposal;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.bellaro.loveproposal.Utils.SharedPrefs;
import com.bellaro.loveproposal.activites.Activity_ForgotPassword;
import com.bellaro.loveproposal.activites.Login;
import com.bellaro.loveproposal.activites.Signup;
import com.facebook.AccessToken;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestBase {

    private Login login;

    /**
     * Clearing all four values after each test keeps a test account set by one test from being
     * picked up by the next.
     */
    @After
    public void signOutOfFacebook() {
        AccessToken.setTestAccount(null, null, null, null);
    }

    /**
     * Tests that call this twice reassign login, so logIn and awaitStarted always act on the
     * newest screen.
     */
    private void openLogin() throws Exception {
        login = Robolectric.buildActivity(Login.class, new Intent(app, Login.class).putExtra("language", "English")).setup().get();
        waitUntil(new Condition() {
            public boolean holds() {
                return !SharedPrefs.getString("Latitude", app).isEmpty();
            }
        });
    }

    private void logIn(String email, String password) {
        ((EditText) login.findViewById(R.id.edittext_login_emailid)).setText(email);
        ((EditText) login.findViewById(R.id.edittext_login_password)).setText(password);
        login.findViewById(R.id.textview_login).performClick();
    }

    /** The next activity the given one starts, once it does. */
    static Intent awaitStarted(final android.app.Activity activity) throws Exception {
        // peek leaves the intent queued, so the get below returns that same intent and removes it
        // from the queue.
        waitUntil(new Condition() {
            public boolean holds() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Short class names are relative to the package, for example .activites.Login, which is the
     * form the assertions compare.
     */
    static String screen(Intent intent) {
        return intent.getComponent().getShortClassName();
    }

    /**
     * The wait checks both the type and isShowing, so a progress dialog or an already dismissed
     * alert does not satisfy it.
     */
    private AlertDialog awaitDialog() throws Exception {
        waitUntil(new Condition() {
            public boolean holds() {
                return ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Clicks, waits for the effect and returns the mail the server sent meanwhile (its console). */
    private static String mailWhile(View button, Condition done) throws Exception {
        // The capturing stream autoflushes. The finally block restores the console even when the
        // click or the wait throws, so later output is not swallowed.
        ByteArrayOutputStream mail = new ByteArrayOutputStream();
        PrintStream console = System.out;
        System.setOut(new PrintStream(mail, true));
        try {
            button.performClick();
            waitUntil(done);
        } finally {
            System.setOut(console);
        }
        // Only what was printed between the click and the condition holding ends up in the
        // returned text.
        return mail.toString();
    }

    @Test
    public void verifiedUserLogsInToHome() throws Exception {
        String email = unique("lena") + "@example.com";
        String userid = seedUser("Lena", email, "F", "05/06/1992", "Canada");
        openLogin();
        logIn(email, "secret1");
        assertEquals(".activites.Activity_HomeScreen", screen(awaitStarted(login)));
        // Login must store the server's user id, the verified flag as the string true, and the
        // name.
        assertEquals(userid, SharedPrefs.getString("userid", app));
        assertEquals("true", SharedPrefs.getString("verified", app));
        assertEquals("Lena", SharedPrefs.getString("name", app));
    }

    @Test
    public void badInputShakesAndWrongPasswordToastsServerAnswer() throws Exception {
        String email = unique("omar") + "@example.com";
        seedUser("Omar", email, "M", "05/06/1990", "Canada");
        openLogin();
        EditText emailField = (EditText) login.findViewById(R.id.edittext_login_emailid);
        EditText passwordField = (EditText) login.findViewById(R.id.edittext_login_password);
        // An empty email and a string without @ both shake the email field. clearAnimation resets
        // it so each assertion sees only the newest animation.
        logIn("", "secret1");
        assertNotNull(emailField.getAnimation());
        emailField.clearAnimation();
        logIn("omar.example.com", "secret1");
        assertNotNull(emailField.getAnimation());
        emailField.clearAnimation();
        // With a valid email and an empty password, only the password field shakes.
        logIn(email, "");
        assertNull(emailField.getAnimation());
        assertNotNull(passwordField.getAnimation());

        // A wrong password does reach the server: its message is shown verbatim as a toast, and no
        // screen is started.
        logIn(email, "wrong");
        waitUntil(new Condition() {
            public boolean holds() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals("Invalid email id or password.", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(login));
    }

    @Test
    public void unverifiedAccountOffersVerifyOrResendCode() throws Exception {
        String email = unique("ines") + "@example.com";
        // Registered through the endpoint directly rather than seedUser; the test relies on this
        // account staying unverified.
        post("registration", "name", "Ines", "emailid", email, "password", "secret1", "dob", "01/01/1991");
        openLogin();
        logIn(email, "secret1");
        // The positive button goes straight to verification and carries the email as the emailid
        // extra.
        awaitDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent verify = awaitStarted(login);
        assertEquals(".activites.Activity_EmailVerification", screen(verify));
        assertEquals(email, verify.getStringExtra("emailid"));

        // A second Login is built because the first has already navigated. This time the negative
        // button must send a code mail before navigating.
        openLogin();
        logIn(email, "secret1");
        // The condition only peeks, which leaves the intent queued for awaitStarted below.
        String mail = mailWhile(awaitDialog().getButton(DialogInterface.BUTTON_NEGATIVE), new Condition() {
            public boolean holds() {
                return shadowOf(login).peekNextStartedActivity() != null;
            }
        });
        assertEquals(".activites.Activity_EmailVerification", screen(awaitStarted(login)));
        assertTrue(mail.contains("MAIL to " + email + ": your verification code is"));
    }

    @Test
    public void deletedAccountIsRecovered() throws Exception {
        String email = unique("paul") + "@example.com";
        String userid = seedUser("Paul", email, "M", "05/06/1985", "Canada");
        // After deletion, login shows a dialog first, and nothing starts until the dialog is
        // confirmed.
        post("delete-user-account", "userid", userid);
        openLogin();
        logIn(email, "secret1");
        AlertDialog dialog = awaitDialog();
        assertNull(nextStarted(login));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(".activites.Activity_HomeScreen", screen(awaitStarted(login)));
        assertEquals(login.getString(R.string.account_recovered), ShadowToast.getTextOfLatestToast());
        // After recovery the server must report the account's active field as the string true.
        assertEquals("true", post("login", "emailid", email, "password", "secret1").getJSONObject("userdetail").getString("active"));
    }

    @Test
    public void facebookSignInPrefillsSignup() throws Exception {
        String email = unique("ann") + "@example.com";
        // The test account supplies an id, a name, an email and a picture url; the url is only
        // passed on as an extra and compared verbatim.
        AccessToken.setTestAccount("fb42", "Ann Lee", email, "http://127.0.0.1:9/ann.jpg");
        openLogin();
        login.findViewById(R.id.imageview_facebook_login).performClick();
        Intent signup = awaitStarted(login);
        assertEquals(".activites.Signup", screen(signup));
        assertEquals("Ann Lee", signup.getStringExtra("name"));
        assertEquals(email, signup.getStringExtra("emailid"));
        assertEquals("http://127.0.0.1:9/ann.jpg", signup.getStringExtra("image"));

        Signup screen = Robolectric.buildActivity(Signup.class, signup).setup().get();
        // Signup drops the space from the full name and hides the image picker when a picture url
        // came with the intent.
        assertEquals("AnnLee", ((EditText) screen.findViewById(R.id.edittext_signup_fullname)).getText().toString());
        assertEquals(email, ((EditText) screen.findViewById(R.id.edittext_signup_emailid)).getText().toString());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.imgv_select_img).getVisibility());

        // With no email on the account, the Facebook id takes its place in the emailid extra.
        AccessToken.setTestAccount("fb43", "Bo", null, null);
        login.findViewById(R.id.imageview_facebook_login).performClick();
        assertEquals("fb43", awaitStarted(login).getStringExtra("emailid"));
    }

    @Test
    public void forgotPasswordIsMailedOrUnknownEmailToasted() throws Exception {
        String email = unique("ruth") + "@example.com";
        seedUser("Ruth", email, "F", "05/06/1988", "Canada");
        openLogin();
        login.findViewById(R.id.textview_forgot_password).performClick();
        final Activity_ForgotPassword forgot = Robolectric.buildActivity(Activity_ForgotPassword.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        EditText field = (EditText) forgot.findViewById(R.id.forgotuser_emailid);
        // Both an empty entry and one without @ shake the field, and the same clearAnimation reset
        // as in the login test keeps the checks apart.
        for (String bad : new String[]{"", "ruth.example.com"}) {
            field.setText(bad);
            forgot.findViewById(R.id.forgotuser_submit_button).performClick();
            assertNotNull(field.getAnimation());
            field.clearAnimation();
        }
        // Prefixing the registered email yields an address the server rejects with its own
        // not-registered text.
        field.setText("nobody" + email);
        forgot.findViewById(R.id.forgotuser_submit_button).performClick();
        waitUntil(new Condition() {
            public boolean holds() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals("This email id is not registered.", ShadowToast.getTextOfLatestToast());

        field.setText(email);
        String mail = mailWhile(forgot.findViewById(R.id.forgotuser_submit_button), new Condition() {
            public boolean holds() {
                return ShadowDialog.getLatestDialog() instanceof AlertDialog;
            }
        });
        assertTrue(mail.contains("MAIL to " + email + ": your password is secret1"));
        // The screen stays open while the confirmation dialog shows, and finishes only after its
        // positive button.
        assertFalse(forgot.isFinishing());
        awaitDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(new Condition() {
            public boolean holds() {
                return forgot.isFinishing();
            }
        });
    }
}
