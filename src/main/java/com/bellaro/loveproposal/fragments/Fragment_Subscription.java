/*
 * Asks the server for the signed-in user's subscription as soon as the view is built and shows the
 * result in three TextViews. The callback reads the start and end dates from the reply; the
 * subscription counts as running only when the end date is set and now is before it. Running shows
 * both dates and hides the expired line; otherwise only the expired line shows. A reply whose
 * status is not "true" shows the server's message in a toast and leaves the views as they are.
 */
package com.bellaro.loveproposal.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bellaro.loveproposal.R;
import com.bellaro.loveproposal.Utils.GlobalUtils;
import com.bellaro.loveproposal.Utils.SharedPrefs;
import com.bellaro.loveproposal.webservices.SuperApiManager;

import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Shows the user's subscription from check-subscription: its dates while it runs, subs_expired once
 * it has ended or when there is none.
 */
public class Fragment_Subscription extends Fragment {
    View RootView;
    Context con;
    TextView txtv_subs_start, txtv_subs_end, txtv_subs_expired;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RootView = inflater.inflate(R.layout.fragment_subscription, container, false);
        con = getActivity();
        txtv_subs_start = (TextView) RootView.findViewById(R.id.txtv_subs_start);
        txtv_subs_end = (TextView) RootView.findViewById(R.id.txtv_subs_end);
        txtv_subs_expired = (TextView) RootView.findViewById(R.id.txtv_subs_expired);
        // Runs after the views are bound, since the callback writes to them.
        checkSubscriptionStatus();
        return RootView;
    }

    private void checkSubscriptionStatus() {
        HashMap<String, String> input = new HashMap<>();
        // The userid saved in SharedPrefs is the only input sent.
        input.put("userid", SharedPrefs.getString("userid", con));
        new SuperApiManager(con, "https://203.0.113.10/check-subscription", input, true, new SuperApiManager.ApiCallBackManager() {
            @Override
            public void onResult(String response) {
                try {
                    JSONObject mainobj = new JSONObject(response);
                    // status is compared as text, so only the string "true" counts as success.
                    if (mainobj.optString("status").equals("true")) {
                        // The user's data sits under the key "userid"; if that object is missing,
                        // the next line throws and the catch below leaves the views as they were.
                        JSONObject innerObj = mainobj.optJSONObject("userid");
                        String start_date = innerObj.optString("subscription_start_date");
                        String end_date = innerObj.optString("subscription_end_date");

                        boolean isSubscribed;
                        // getNotNullString treats the text "null" as empty too, so a JSON null end
                        // date counts as not subscribed.
                        if (GlobalUtils.getNotNullString(end_date, "").isEmpty()) {
                            isSubscribed = false;
                        } else {
                            Date currentDate = new Date(System.currentTimeMillis());
                            // An unreadable end date becomes 0 ms, the epoch, so it reads as
                            // expired; a readable one is local midnight, so the end day itself
                            // already counts as expired.
                            Date endDate = new Date(GlobalUtils.getMiliSeconds_(end_date));
                            isSubscribed = currentDate.before(endDate);
                        }

                        if (isSubscribed) {
                            // The dates are passed as format arguments to the string resources, in
                            // the text the server sent.
                            txtv_subs_start.setText(con.getString(R.string.subs_start_date, start_date));
                            txtv_subs_end.setText(con.getString(R.string.subs_end_date, end_date));
                            txtv_subs_start.setVisibility(View.VISIBLE);
                            txtv_subs_end.setVisibility(View.VISIBLE);
                            txtv_subs_expired.setVisibility(View.GONE);
                        } else {
                            txtv_subs_start.setVisibility(View.GONE);
                            txtv_subs_end.setVisibility(View.GONE);
                            txtv_subs_expired.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // The toast shows the server's "response" text.
                        GlobalUtils.show_ToastCenter(mainobj.optString("response"), con);
                    }
                } catch (Exception e) {
                    // Any parse or view error is printed and the screen keeps its inflated state.
                    e.printStackTrace();
                }
            }
        });
    }
}
