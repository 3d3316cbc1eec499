/*
 * Drives the language-selection and introduction screens under Robolectric and checks where each
 * one leads. The first two tests build the language screen, set its spinner and click next. They
 * expect either a saved French choice, with the default and resource locales switched and an
 * Introduction intent, or a shake animation on the spinner container and no started activity. The
 * third test builds Introduction with a language extra and checks the bundled video uri and the
 * play button. It then finds the id-less next and back buttons by their text through withText.
 */
package com.bellaro.loveproposal;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.VideoView;

import com.bellaro.loveproposal.Utils.SharedPrefs;
import com.bellaro.loveproposal.activites.Activity_PreferredLanguage;
import com.bellaro.loveproposal.activites.Introduction;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowVideoView;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class LanguageIntroTest extends AppTestBase {

    @Test
    public void chosenLanguageIsSetAndLeadsToIntroduction() throws Exception {
        Activity_PreferredLanguage screen = Robolectric.buildActivity(Activity_PreferredLanguage.class).setup().get();
        Spinner spinner = (Spinner) screen.findViewById(R.id.spnr_country);
        // The assertions tie spinner index 3 to language code fr and to the extra French, so
        // reordering the spinner entries breaks this test.
        spinner.setSelection(3);
        // The locale checks run only after waitUntil sees the stored selectedLanguage read fr.
        waitUntil(new Condition() {
            public boolean holds() {
                return SharedPrefs.getString("selectedLanguage", app).equals("fr");
            }
        });
        assertEquals("fr", Locale.getDefault().getLanguage());
        // The JVM default locale and the app's resource configuration must both have been
        // switched, not just the preference.
        assertEquals("fr", app.getResources().getConfiguration().getLocales().get(0).getLanguage());
        screen.findViewById(R.id.txtv_preferredlangauge_next).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(Introduction.class.getName(), next.getComponent().getClassName());
        assertEquals("French", next.getStringExtra("language"));
    }

    @Test
    public void noLanguageShakesSpinner() throws Exception {
        Activity_PreferredLanguage screen = Robolectric.buildActivity(Activity_PreferredLanguage.class).setup().get();
        ((Spinner) screen.findViewById(R.id.spnr_country)).setSelection(0);
        // With index 0 selected, next must not navigate; the test expects a shake animation on the
        // spinner container instead.
        screen.findViewById(R.id.txtv_preferredlangauge_next).performClick();
        assertNotNull(screen.findViewById(R.id.rel_spinner).getAnimation());
        assertNull(nextStarted(screen));
    }

    @Test
    public void introductionPlaysVideoThenGoesOnOrBack() throws Exception {
        Intent in = new Intent(app, Introduction.class).putExtra("language", "French");
        Introduction intro = Robolectric.buildActivity(Introduction.class, in).setup().get();
        VideoView video = (VideoView) intro.findViewById(R.id.videoView);
        ShadowVideoView shadow = shadowOf(video);
        // The video uri is built from the android.resource scheme, the package name and the raw
        // introvid id.
        assertEquals("android.resource://" + app.getPackageName() + "/" + R.raw.introvid, shadow.getVideoURIString());
        intro.findViewById(R.id.imgv_playVideo).performClick();
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
        assertEquals(View.INVISIBLE, intro.findViewById(R.id.imgv_playVideo).getVisibility());

        withText(intro.getWindow().getDecorView(), intro.getString(R.string.label_next)).performClick();
        Intent login = shadowOf(intro).getNextStartedActivity();
        assertEquals(".activites.Login", login.getComponent().getShortClassName());
        assertEquals("French", login.getStringExtra("language"));

        // A fresh Introduction is built from the same intent, so the back case does not depend on
        // the instance that already started login.
        intro = Robolectric.buildActivity(Introduction.class, in).setup().get();
        withText(intro.getWindow().getDecorView(), intro.getString(R.string.label_back)).performClick();
        assertEquals(".activites.Activity_PreferredLanguage", nextStarted(intro));
    }

    /** The view showing the given text: the buttons wired by android:onClick have no id. */
    static View withText(View view, String text) {
        // Depth-first search: a matching TextView is returned before its children are searched,
        // and children are tried in order, so the first match in layout order wins. Null means no
        // view in the tree shows exactly that text.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
