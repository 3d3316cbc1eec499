/*
 * Robolectric tests for sign-up, started from Login with a "language" extra of "French". They pick
 * a photo from the gallery or the camera, pass it through the CropImage screen, and then fill in
 * and submit the form. The first test continues through email verification to the home screen and
 * checks the stored user on the server. The second test submits after each field and expects each
 * validation toast in the order the form checks them, ending with a refused duplicate email. The
 * static helpers awaitDialog, photo, nextForResult and crop are package-visible, so other tests
 * can reuse them.
 */
package com.bellaro.loveproposal;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.bellaro.loveproposal.Utils.SharedPrefs;
import com.bellaro.loveproposal.activites.Activity_EmailVerification;
import com.bellaro.loveproposal.activites.Login;
import com.bellaro.loveproposal.activites.Signup;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import eu.janmuller.android.simplecropimage.CropImage;

import static com.bellaro.loveproposal.LoginTest.awaitStarted;
import static com.bellaro.loveproposal.LoginTest.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignupTest extends AppTestBase {

    /**
     * Set by openSettings's counterpart openSignup(), which every test calls first.
     */
    private Signup signup;

    private void openSignup() throws Exception {
        // The language extra comes from here; the server later stores it as the new user's
        // language.
        Login login = Robolectric.buildActivity(Login.class, new Intent(app, Login.class).putExtra("language", "French")).setup().get();
        login.findViewById(R.id.textview_signup).performClick();
        // Sign-up is started for a result, which Robolectric records in both started lists.
        // Dropping the for-result entry keeps the two lists in step.
        shadowOf(login).getNextStartedActivityForResult();
        signup = Robolectric.buildActivity(Signup.class, shadowOf(login).getNextStartedActivity()).setup().get();
        // Waits until the screen has stored a latitude, so the form is used only after a location
        // is known.
        waitUntil(new Condition() {
            public boolean holds() {
                return !SharedPrefs.getString("Latitude", app).isEmpty();
            }
        });
    }

    private void type(int id, String text) {
        ((EditText) signup.findViewById(id)).setText(text);
    }

    /** Waits for a dialog of the given kind to show, then lets its frame draw. */
    static <T extends Dialog> T awaitDialog(final Class<T> kind) throws Exception {
        waitUntil(new Condition() {
            public boolean holds() {
                // Waits until the latest dialog is of the wanted kind and is showing.
                return kind.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        waitUntil(new Condition() {
            // Each call to holds() counts one, and it passes on the fourth. This gives the main
            // loop a few rounds to lay out the dialog's buttons before they are clicked.
            int frames;
            public boolean holds() {
                return ++frames > 3;
            }
        });
        return kind.cast(ShadowDialog.getLatestDialog());
    }

    private static Calendar birthday(int yearsAgo, int daysLater) {
        // For example, birthday(18, -1) is 18 years ago minus one day, so the person is just past
        // their 18th birthday.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.YEAR, -yearsAgo);
        day.add(Calendar.DAY_OF_MONTH, daysLater);
        return day;
    }

    private void pickBirthday(int yearsAgo, int daysLater) throws Exception {
        signup.findViewById(R.id.textview_signup_dob).performClick();
        DatePickerDialog picker = awaitDialog(DatePickerDialog.class);
        Calendar day = birthday(yearsAgo, daysLater);
        // Calendar.MONTH is zero-based, as updateDate expects.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(new Condition() {
            public boolean holds() {
                // Waits until the picker has closed and its listener has run.
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
    }

    /** A picture file as the gallery or the camera leaves it. */
    static File photo(File file) throws Exception {
        // A real 300x200 JPEG at quality 90, so that cropping and uploading have a decodable
        // image.
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return file;
    }

    /** The next activity started for a result (taken off both lists of started activities). */
    static ShadowActivity.IntentForResult nextForResult(Activity activity) {
        // Returns null when nothing was started for a result.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        if (request != null) {
            // The same start is also removed from the plain list, so later getNextStartedActivity
            // calls do not see it.
            shadowOf(activity).getNextStartedActivity();
        }
        return request;
    }

    /** Runs the crop screen the activity started and hands its answer back. */
    static void crop(Activity activity) throws Exception {
        ShadowActivity.IntentForResult request = nextForResult(activity);
        // The request must be the crop screen; the test fails at this line otherwise.
        assertEquals(CropImage.class.getName(), request.intent.getComponent().getClassName());
        CropImage cropper = Robolectric.buildActivity(CropImage.class, request.intent).setup().get();
        // The crop screen's result code and intent are delivered back to the activity as if the
        // crop had returned.
        shadowOf(activity).receiveResult(request.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    @Test
    public void signupWithGalleryPhotoThenVerifyEmail() throws Exception {
        openSignup();
        signup.findViewById(R.id.imgv_select_img).performClick();
        // The neutral button chooses the gallery, as the ACTION_PICK check below confirms.
        awaitDialog(AlertDialog.class).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        final Intent[] pick = new Intent[1];
        waitUntil(new Condition() {
            public boolean holds() {
                ShadowActivity.IntentForResult request = nextForResult(signup);
                // The assignment inside the condition keeps the intent once a request shows up.
                return (pick[0] = request == null ? null : request.intent) != null;
            }
        });
        assertEquals(Intent.ACTION_PICK, pick[0].getAction());
        File picture = photo(File.createTempFile("gallery", ".jpg"));
        // The picked picture comes back as a file URI in the result data.
        shadowOf(signup).receiveResult(pick[0], Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        crop(signup);

        String email = unique("zoe") + "@example.com";
        type(R.id.edittext_signup_fullname, "Zoe");
        type(R.id.edittext_signup_emailid, email);
        // A birthday exactly 30 years ago is within the allowed ages.
        pickBirthday(30, 0);
        type(R.id.edittext_signup_occupation, "Nurse");
        type(R.id.edittext_signup_interest, "Hiking");
        type(R.id.edittext_signup_password, "pass12");
        type(R.id.edittext_signup_confirmpassword, "pass12");
        signup.findViewById(R.id.radio_female).performClick();
        signup.findViewById(R.id.textview_signup).performClick();

        // awaitStarted waits for the next started intent, and screen() gives its short class name.
        Intent verification = awaitStarted(signup);
        assertEquals(".activites.Activity_EmailVerification", screen(verification));
        assertEquals(email, verification.getStringExtra("emailid"));
        assertEquals("Registered Successfully.", ShadowToast.getTextOfLatestToast());
        String userid = SharedPrefs.getString("userid", app);
        assertEquals(verification.getStringExtra("userid"), userid);
        // The uploaded photo is now stored under an http address.
        assertTrue(SharedPrefs.getString("profile_image_url", app).startsWith("http"));
        // The subscription end date on the server is polled for, since it is recorded after the
        // response that started verification.
        waitUntil(new Condition() {
            public boolean holds() throws Exception {
                return post("check-subscription", "userid", SharedPrefs.getString("userid", app)).getJSONObject("userid").has("subscription_end_date");
            }
        });

        // the code the mail gave: a wrong one shakes and clears, the right one verifies
        String code = verification.getStringExtra("verification_code");
        final Activity_EmailVerification verify = Robolectric.buildActivity(Activity_EmailVerification.class, verification).setup().get();
        // A code that surely differs from the real one: "1111", unless that is the real code, then
        // "2222".
        enterCode(verify, code.equals("1111") ? "2222" : "1111");
        waitUntil(new Condition() {
            public boolean holds() {
                return verify.findViewById(R.id.lay_editexts).getAnimation() != null;
            }
        });
        // A wrong code clears the fields; the last one is checked.
        assertEquals("", ((TextView) verify.findViewById(R.id.ed_4)).getText().toString());
        assertEquals("false", SharedPrefs.getString("verified", app));
        enterCode(verify, code);
        assertEquals(".activites.Activity_HomeScreen", screen(awaitStarted(verify)));
        assertEquals("true", SharedPrefs.getString("verified", app));
        // The server's record shows the user verified, with the chosen gender and the Login
        // screen's language.
        JSONObject user = post("login", "emailid", email, "password", "pass12").getJSONObject("userdetail");
        assertEquals("true", user.getString("verified"));
        assertEquals("F", user.getString("gender"));
        assertEquals("French", user.getString("language"));
    }


    /**
     * Writes one character into each of the four fields, so the code must have at least 4
     * characters.
     */
    private static void enterCode(Activity verify, String code) {
        int[] fields = {R.id.ed_1, R.id.ed_2, R.id.ed_3, R.id.ed_4};
        for (int i = 0; i < 4; i++) {
            ((EditText) verify.findViewById(fields[i])).setText(code.substring(i, i + 1));
        }
    }

    /**
     * The toast is read right after the click, so this checks only validations that answer without
     * waiting for the server.
     */
    private void expectToast(int message) {
        signup.findViewById(R.id.textview_signup).performClick();
        assertEquals(signup.getString(message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signupChecksEachFieldAgeAndDuplicateEmail() throws Exception {
        openSignup();
        // The photo is checked first of all the fields.
        expectToast(R.string.plz_select_image);
        signup.findViewById(R.id.imgv_select_img).performClick();
        // The positive button chooses the camera, as the ACTION_IMAGE_CAPTURE check below
        // confirms.
        awaitDialog(AlertDialog.class).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        final ShadowActivity.IntentForResult[] capture = new ShadowActivity.IntentForResult[1];
        waitUntil(new Condition() {
            public boolean holds() {
                return (capture[0] = nextForResult(signup)) != null;
            }
        });
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture[0].intent.getAction());
        // The camera is asked to write to EXTRA_OUTPUT, so the test writes its picture to that
        // path. The result intent can then be null.
        photo(new File(((Uri) capture[0].intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(signup).receiveResult(capture[0].intent, Activity.RESULT_OK, null);
        crop(signup);

        expectToast(R.string.validation_full_name);
        type(R.id.edittext_signup_fullname, "Max");
        expectToast(R.string.validation_email);
        type(R.id.edittext_signup_emailid, "max@");
        // "max@" fills the email field but fails the format check.
        expectToast(R.string.invalid_email);
        String email = unique("max") + "@example.com";
        type(R.id.edittext_signup_emailid, email);
        expectToast(R.string.validation_dob);
        TextView dob = (TextView) signup.findViewById(R.id.textview_signup_dob);
        // 17 years is refused with a toast and a shake on the date field.
        pickBirthday(17, 0);
        assertEquals("Sorry ! Minimum Age Allowed is 18 years.", ShadowToast.getTextOfLatestToast());
        assertNotNull(dob.getAnimation());
        // The animation is cleared so the next non-null check shows a fresh shake.
        dob.clearAnimation();
        pickBirthday(81, 0);
        assertEquals("Sorry ! Maximum Age Allowed is 80 years.", ShadowToast.getTextOfLatestToast());
        assertNotNull(dob.getAnimation());
        // Refused dates leave the field empty, so the date check still fails.
        expectToast(R.string.validation_dob);
        pickBirthday(18, -1);
        // One day past 18 is accepted and shown in dd/MM/yyyy form.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(birthday(18, -1).getTime()), dob.getText().toString());
        expectToast(R.string.validation_occupation);
        type(R.id.edittext_signup_occupation, "Chef");
        expectToast(R.string.validation_interests);
        type(R.id.edittext_signup_interest, "Food");
        expectToast(R.string.validation_password);
        type(R.id.edittext_signup_password, "pass12");
        expectToast(R.string.validation_conf_password);
        type(R.id.edittext_signup_confirmpassword, "pass13");
        // Both password fields are filled but differ by one character.
        expectToast(R.string.password_mismatch);

        // The same email is seeded only after the form is otherwise valid, so the only remaining
        // failure is the server's duplicate check.
        seedUser("Other Max", email, "M", "01/01/1990", "Canada");
        type(R.id.edittext_signup_confirmpassword, "pass12");
        signup.findViewById(R.id.textview_signup).performClick();
        waitUntil(new Condition() {
            public boolean holds() {
                return ShadowToast.getTextOfLatestToast().contains("already");
            }
        });
        // The refused sign-up starts no screen.
        assertNull(shadowOf(signup).getNextStartedActivity());
    }
}
