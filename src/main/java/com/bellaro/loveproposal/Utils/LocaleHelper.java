package com.bellaro.loveproposal.Utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Keeps the app's language: stored in SharedPrefs under "selectedLanguage" and applied to the
 * resources' configuration.
 */
public class LocaleHelper {

    // Applies the stored language, or the device's when none is stored yet.
    public static void onCreate(Context con) {
        String lang = SharedPrefs.getString(SharedPrefs.selectedLanguage, con);
        updateResources(con, lang.isEmpty() ? Locale.getDefault().getLanguage() : lang);
    }

    public static void setLocale(Context con, String lang) {
        SharedPrefs.putString(SharedPrefs.selectedLanguage, lang, con);
        updateResources(con, lang);
    }

    private static void updateResources(Context con, String lang) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Resources resources = con.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
