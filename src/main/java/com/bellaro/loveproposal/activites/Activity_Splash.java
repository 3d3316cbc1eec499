/*
 * Launch screen that gates the app on six runtime permissions and then routes the user. onCreate
 * calls permissionCheck, which either goes straight on, shows a rationale dialog, or asks the
 * system for the permissions. goAhead waits two seconds and then opens the home screen for a
 * stored, verified user, or the language picker otherwise. The locale is applied from the saved
 * "selectedLanguage" preference. A separate download path puts a file named after the last URL
 * segment into the public "/MLP" folder through DownloadManager.
 */
package com.bellaro.loveproposal.activites;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Base64;
import android.util.Log;

import com.bellaro.loveproposal.R;
import com.bellaro.loveproposal.Utils.GlobalUtils;
import com.bellaro.loveproposal.Utils.LocaleHelper;
import com.bellaro.loveproposal.Utils.SharedPrefs;
import com.bellaro.loveproposal.Utils.UpdateLocationInPrefs;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Activity_Splash extends Activity {


    Activity con;
    DownloadManager mgr;


    /**
     * Logs, for each signing signature of the package, the Base64 form of its SHA digest. A lookup
     * or digest failure is only logged.
     */
    private void generateKeyHash() {

        try {
            PackageInfo info = getPackageManager().getPackageInfo("com.bellaro.loveproposal", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.e("MY KEY HASH:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("nameNotFoundEx.", e.toString());
        } catch (NoSuchAlgorithmException e) {
            Log.e("NoSuchAlgorithmEx.", e.toString());
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_splash);


        con = this;
        // Kept as a field because startDownload enqueues through it, so it must be set before any
        // download call.
        mgr = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

        permissionCheck();


        // "en" is passed as the fallback for when no language has been stored yet, such as on
        // first launch before the picker runs.
        LocaleHelper.setLocale(con, GlobalUtils.getNotNullString(SharedPrefs.getString("selectedLanguage", con), "en"));

    }

    /**
     * Three branches run in order. If all six permissions are held, goAhead starts at once. If the
     * system says a rationale should be shown for any of them, a dialog explains why first.
     * Otherwise all six are requested directly with code 12, and onRequestPermissionsResult then
     * goes on.
     */
    private void permissionCheck() {

        if (ContextCompat.checkSelfPermission(con, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(con, Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(con, Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(con, Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(con, Manifest.permission.ACCESS_NETWORK_STATE)
                        == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(con, Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED) {

            goAhead();

        } else if (ActivityCompat.shouldShowRequestPermissionRationale(con, Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                ActivityCompat.shouldShowRequestPermissionRationale(con, Manifest.permission.READ_EXTERNAL_STORAGE) ||
                ActivityCompat.shouldShowRequestPermissionRationale(con, Manifest.permission.ACCESS_COARSE_LOCATION) ||
                ActivityCompat.shouldShowRequestPermissionRationale(con, Manifest.permission.ACCESS_FINE_LOCATION) ||
                ActivityCompat.shouldShowRequestPermissionRationale(con, Manifest.permission.ACCESS_NETWORK_STATE) ||
                ActivityCompat.shouldShowRequestPermissionRationale(con, Manifest.permission.CAMERA)) {


            // The dialog cannot be cancelled by touching outside it. The positive button requests
            // with code 11, builds UpdateLocationInPrefs and calls goAhead without waiting for the
            // result. The negative button closes the app's splash screen.
            AlertDialog.Builder builder = new AlertDialog.Builder(con);
            builder.setMessage(con.getResources().getString(R.string.splash_alert1))
                    .setCancelable(false)
                    .setPositiveButton(con.getResources().getString(R.string.splash_label1), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            ActivityCompat.requestPermissions(con, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.CAMERA}, 11);


                            new UpdateLocationInPrefs(con);


                            goAhead();

                        }
                    })
                    .setNegativeButton(con.getResources().getString(R.string.splash_label2), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            dialog.cancel();
                            finish();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();


        } else {
            // Code 12 is the only request code that onRequestPermissionsResult acts on.
            ActivityCompat.requestPermissions(con, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.CAMERA}, 12);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // the rationale dialog goes ahead by itself (request 11)
        if (requestCode == 12) {
            goAhead();
        }
    }

    /**
     * With interval and total both 2000 ms, onTick does nothing useful and onFinish fires after
     * about two seconds. Either branch finishes the splash, so back does not return here.
     */
    private void goAhead() {
        new CountDownTimer(2000, 2000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {

                // Because of &&, the "verified" lookup runs only when "userid" exists, and only
                // the exact string "true" counts as verified. A user ID without that flag is sent
                // back through the language picker.
                if (SharedPrefs.contains("userid", con) && SharedPrefs.getString("verified", con).equals("true")) {
                    Intent in = new Intent(con, Activity_HomeScreen.class);
                    startActivity(in);
                    finish();
                } else {
                    Intent in = new Intent(con, Activity_PreferredLanguage.class);
                    startActivity(in);
                    finish();
                }

            }
        }.start();
    }


    String audioURL;
    String fileName;

    /**
     * Sets audioURL before startDownload, which reads that field rather than taking the URL as an
     * argument.
     */
    public void downloadVideo(String videoLink) {
        audioURL = videoLink;
        try {
            // Takes everything after the last '/', e.g. ".../clips/intro.mp4" gives "intro.mp4".
            // With no '/', lastIndexOf returns -1 and the whole string is kept.
            fileName = videoLink.substring(videoLink.lastIndexOf('/') + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        startDownload(fileName);
    }

    /**
     * Allows both Wi-Fi and mobile data. The file goes to the "/MLP" folder under public external
     * storage with the given name, which relies on the storage permission asked for above.
     */
    public void startDownload(String fileName) {
        Uri uri = Uri.parse(audioURL);
        mgr.enqueue(
                new DownloadManager.Request(uri)
                        .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                        .setTitle("MLP")
                        .setDescription("DefaultVideo")
                        .setDestinationInExternalPublicDir("/MLP",
                                fileName));
    }


}
