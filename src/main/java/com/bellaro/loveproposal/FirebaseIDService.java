/*
 * Handles push-token refreshes. Each new token is saved under ApplicationId. When a user id is
 * already stored, the token is also posted with that id to the server's app-id-update endpoint. A
 * reply whose status is not "true" shows the server's response text as a toast.
 */
package com.bellaro.loveproposal;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.bellaro.loveproposal.Utils.GlobalConstant;
import com.bellaro.loveproposal.Utils.GlobalUtils;
import com.bellaro.loveproposal.Utils.SharedPrefs;
import com.bellaro.loveproposal.webservices.SuperApiManager;

import java.util.HashMap;

import org.json.JSONObject;

public class FirebaseIDService extends FirebaseInstanceIdService {
    private static final String TAG = "FirebaseIDService";

    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.e(TAG, "Refreshed token: " + refreshedToken);

        // The token is saved before the login check, so it is kept even when no user id is stored.
        SharedPrefs.putString(SharedPrefs.ApplicationId, refreshedToken, FirebaseIDService.this);

        sendRegistrationToServer(refreshedToken);
    }


    private void sendRegistrationToServer(final String refreshedToken) {

        if(SharedPrefs.contains(SharedPrefs.userid, FirebaseIDService.this)) {
            HashMap<String, String> input = new HashMap<>();
            // The preference key name doubles as the request field name, so both read "userid".
            input.put(SharedPrefs.userid, SharedPrefs.getString(SharedPrefs.userid, FirebaseIDService.this));
            input.put("application_id", refreshedToken);

            new SuperApiManager(FirebaseIDService.this, GlobalConstant.BASE_URL+"app-id-update", input, false, new SuperApiManager.ApiCallBackManager() {
                @Override
                public void onResult(String response) {
                    try {
                        Log.e("APP ID UPDATE", response);
                        JSONObject mainobj = new JSONObject(response);

                        // optString gives "" for a missing status, and that also counts as
                        // failure. A reply that is not valid JSON is only printed.
                        if (!mainobj.optString("status").equals("true")) {
                            GlobalUtils.show_ToastCenter(mainobj.optString("response"), FirebaseIDService.this);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
