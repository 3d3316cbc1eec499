/*
 * Checks that opening the login screen stores the device location as string preferences. A GPS fix
 * is injected through the shadow location manager before the activity is built. The test then
 * waits for the latitude key and compares both stored values.
 */
package com.bellaro.loveproposal;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.bellaro.loveproposal.Utils.SharedPrefs;
import com.bellaro.loveproposal.activites.Login;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class LocationTest extends AppTestBase {

    @Test
    public void loginScreenStoresDeviceLocation() throws Exception {
        Location paris = new Location(LocationManager.GPS_PROVIDER);
        paris.setLatitude(48.85);
        paris.setLongitude(2.35);
        paris.setTime(System.currentTimeMillis());
        // The fix is simulated before setup, so the location is already in place when the login
        // screen starts.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(paris);
        Robolectric.buildActivity(Login.class).setup();
        waitUntil(new Condition() {
            public boolean holds() {
                return SharedPrefs.contains(SharedPrefs.Latitude, app);
            }
        });
        assertEquals("48.85", SharedPrefs.getString(SharedPrefs.Latitude, app));
        assertEquals("2.35", SharedPrefs.getString(SharedPrefs.Longitude, app));
    }
}
