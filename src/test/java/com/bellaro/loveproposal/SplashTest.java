package com.bellaro.loveproposal;

import android.os.Looper;

import com.bellaro.loveproposal.activites.Activity_PreferredLanguage;
import com.bellaro.loveproposal.activites.Activity_Splash;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SplashTest extends AppTestBase {

    @Test
    public void newUserReachesLanguageScreen() {
        ActivityController<Activity_Splash> splash = Robolectric.buildActivity(Activity_Splash.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Class<?> reached = nextStarted(splash.get());
        System.out.println("Screen reached: " + reached.getSimpleName());
        assertEquals(Activity_PreferredLanguage.class, reached);
    }
}
