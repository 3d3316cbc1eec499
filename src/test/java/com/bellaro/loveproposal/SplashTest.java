package com.bellaro.loveproposal;

import com.bellaro.loveproposal.activites.Activity_Splash;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class SplashTest extends AppTestBase {

    @Test
    public void newUserReachesLanguageScreen() throws Exception {
        final Activity_Splash splash = Robolectric.buildActivity(Activity_Splash.class).setup().get();
        final String[] reached = new String[1];
        waitUntil(new Condition() {
            public boolean holds() {
                return (reached[0] = nextStarted(splash)) != null;
            }
        });
        System.out.println("Screen reached: " + reached[0]);
        assertEquals(".activites.Activity_PreferredLanguage", reached[0]);
    }
}
