/*
 * Reads the device's last known location once through a Google Play services client and saves it
 * as text under "Latitude" and "Longitude" in the private "LoveProposalPrefs" preferences.
 * Creating an instance does all the work: the constructor builds and connects the client, and the
 * client's onConnected callback reads the location, writes it and disconnects.
 */
package com.bellaro.loveproposal.Utils;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

public class UpdateLocationInPrefs implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    GoogleApiClient mGoogleApiClient;
    Context con; SharedPreferences sp; SharedPreferences.Editor editor;
    Location mLastLocation; Fragment fragment;

    /**
     * onConnected writes through editor, so sp and editor must be assigned before that callback
     * runs; connect() here only starts the connection.
     */
    public UpdateLocationInPrefs(Context con) {
        this.con = con;
        buildGoogleApiClient();
        sp = con.getSharedPreferences("LoveProposalPrefs", Context.MODE_PRIVATE);
        editor = sp.edit();
    }

    protected void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(con)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Either fine or coarse permission is enough; with neither, nothing is written and any
        // earlier stored values stay.
        if (ActivityCompat.checkSelfPermission(con,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(con,
                        Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            // Initialize the location fields
            mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            // getLastLocation gives null when no fix is available, and then the preferences are
            // left unchanged.
            if (mLastLocation != null) {
                Log.e("latiiiiiiii", String.valueOf(mLastLocation.getLatitude()));
                Log.e("longiiiiiii", String.valueOf(mLastLocation.getLongitude()));
                // Saved as strings, e.g. 12.5 becomes "12.5", so readers must parse them back into
                // numbers.
                editor.putString("Latitude", String.valueOf(mLastLocation.getLatitude()));
                editor.putString("Longitude", String.valueOf(mLastLocation.getLongitude()));
                editor.commit();
            }
        }
        // Runs whether or not a location was saved, so each instance saves at most once; a new
        // instance is needed for a fresh reading.
        mGoogleApiClient.disconnect();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }
}
