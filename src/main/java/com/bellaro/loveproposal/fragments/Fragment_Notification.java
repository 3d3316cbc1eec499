/*
 * Lists the user's poke notifications in reverse of the server's order, and shows a text view in
 * place of the list when there are none. onCreateView binds the views and loads once with a
 * progress dialog. After that, each "new.poke.broadcast" the inner receiver gets reloads the list
 * without a dialog. onResume registers the receiver on the host context, using
 * isReceiverRegistered so repeated resumes register it only once, and onDestroy unregisters it.
 */
package com.bellaro.loveproposal.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bellaro.loveproposal.R;
import com.bellaro.loveproposal.Utils.SharedPrefs;
import com.bellaro.loveproposal.adapters.Adapter_Notifications;
import com.bellaro.loveproposal.models.NotificationModel;
import com.bellaro.loveproposal.webservices.SuperApiManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Fragment_Notification extends Fragment {
	ArrayList<NotificationModel> aldata = new ArrayList<>();
	@Bind(R.id.recycle_list_view)
	RecyclerView recycle_list_view;
	MESSAGE_BROADCAST_RECEIVER receiver;
	Adapter_Notifications adapter;
	@Bind(R.id.txtv_noData)
	TextView txtv_noData;
	private boolean isReceiverRegistered = false;
	Context con;
	View RootView;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		RootView = inflater.inflate(R.layout.layout_recycleview_list, container, false);
		ButterKnife.bind(this, RootView);
		con = getActivity();
		LinearLayoutManager manager = new LinearLayoutManager(getActivity());
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		recycle_list_view.setLayoutManager(manager);
		recycle_list_view.setHasFixedSize(true);
		refreshScreen(true);
		return RootView;
	}

	/**
	 * Posts the stored user id to the notification endpoint; on a true status the callback
	 * rebuilds aldata from the "response" array.
	 */
	private void refreshScreen(boolean needProgressDialog) {
		HashMap<String, String> input = new HashMap<>();
		input.put("userid", SharedPrefs.getString("userid", con));
		new SuperApiManager(con, "https://203.0.113.10/get-notify", input, needProgressDialog, new SuperApiManager.ApiCallBackManager() {
			@Override
			public void onResult(String response) {
				try {
					JSONObject mainobj = new JSONObject(response);
					if (mainobj.optString("status").equals("true")) {
						aldata.clear();
						JSONArray notifications = mainobj.optJSONArray("response");
						for (int i = 0; i < notifications.length(); i++) {
							JSONObject innerobj = notifications.optJSONObject(i);
							NotificationModel model = new NotificationModel();
							// With stored name N and messege "poked you", the text becomes "Hey N,
							// poked you".
							model.setMessege("Hey " + SharedPrefs.getString("name", con) + ", " + innerobj.optString("messege"));
							model.setChatid(innerobj.optString("chatid"));
							model.setMessegefrom(innerobj.optString("messegefrom"));
							model.setSentdatetime(innerobj.optString("sentdatetime"));
							model.setType(innerobj.optString("type"));
							// "name" may come as an array or as a plain string
							try {
								// An array is kept as its JSON text, so ["A","B"] is stored as
								// that literal string; getJSONArray throws on a non-array value,
								// which sends it to the fallback.
								model.setName(innerobj.getJSONArray("name").toString());
							} catch (Exception e) {
								e.printStackTrace();
								model.setName(innerobj.optString("name"));
							}
							model.setUserimage(innerobj.optString("userimage"));
							// Every entry is parsed, but only entries of type "poke" reach the
							// list.
							if (innerobj.optString("type").equals("poke")) {
								aldata.add(model);
							}
						}
						if (aldata.size() > 0) {
							// Reversed in place before the adapter is built, so the last item the
							// server sent appears at the top.
							Collections.reverse(aldata);
							adapter = new Adapter_Notifications(getActivity(), aldata);
							recycle_list_view.setAdapter(adapter);
							txtv_noData.setVisibility(View.GONE);
							recycle_list_view.setVisibility(View.VISIBLE);
						} else {
							txtv_noData.setText(R.string.no_notifications);
							txtv_noData.setVisibility(View.VISIBLE);
							recycle_list_view.setVisibility(View.GONE);
						}
					} else {
						// A non-true status shows the empty view without setting its text, so it
						// keeps whatever text it already had.
						txtv_noData.setVisibility(View.VISIBLE);
						recycle_list_view.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!isReceiverRegistered) {
			if (receiver == null)
				receiver = new MESSAGE_BROADCAST_RECEIVER();
			// Registered on the activity context, so broadcasts still arrive while the fragment is
			// paused, until onDestroy.
			con.registerReceiver(receiver, new IntentFilter("new.poke.broadcast"));
			isReceiverRegistered = true;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// Unregistering a receiver that was never registered throws; the catch only prints the
			// trace.
			con.unregisterReceiver(receiver);
			isReceiverRegistered = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private class MESSAGE_BROADCAST_RECEIVER extends BroadcastReceiver {

		public MESSAGE_BROADCAST_RECEIVER() {
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.e("BROADCAST RECEIVER", "--------------------------------------MESSAGE_BROADCAST_RECEIVER--------------------------------------------");
			// Reloads without a progress dialog, so a new poke updates the list quietly.
			refreshScreen(false);
		}
	}
}
