/*
 * Shows the signed-in user's chat history as a vertical list. onCreateView inflates the layout,
 * binds the list and requests the history with a progress dialog, and onResume repeats the request
 * without one, so the first display sends two requests. On a true status the callback rebuilds
 * alInbox from the "chat" array and sets a fresh adapter on the list. Any other status shows the
 * server's "response" text as a centered toast.
 */
package com.bellaro.loveproposal.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bellaro.loveproposal.R;
import com.bellaro.loveproposal.Utils.GlobalUtils;
import com.bellaro.loveproposal.Utils.SharedPrefs;
import com.bellaro.loveproposal.adapters.Adapter_User_Inbox;
import com.bellaro.loveproposal.models.InboxModel;
import com.bellaro.loveproposal.webservices.SuperApiManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Fragment_Inbox extends Fragment {
	/**
	 * Host activity, set in onCreateView; refreshScreen reads the stored user id through it, so it
	 * can only run after onCreateView.
	 */
	Activity con;
	@Bind(R.id.recycle_list_view)
	RecyclerView recycle_list_view;
	ArrayList<InboxModel> alInbox = new ArrayList<>();
	Adapter_User_Inbox adapter;
	View RootView;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		RootView = inflater.inflate(R.layout.layout_recycleview_list, container, false);
		ButterKnife.bind(this, RootView);
		con = getActivity();
		recycle_list_view.setBackgroundColor(con.getResources().getColor(R.color.white2));
		LinearLayoutManager manager = new LinearLayoutManager(getActivity());
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		recycle_list_view.setLayoutManager(manager);
		recycle_list_view.setHasFixedSize(true);
		refreshScreen(true);
		return RootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshScreen(false);
	}

	/**
	 * Posts the stored user id to the chat-history endpoint; the flag decides whether
	 * SuperApiManager shows a progress dialog during the call.
	 */
	void refreshScreen(boolean needProgressdialog) {
		HashMap<String, String> input = new HashMap<>();
		input.put("userid", SharedPrefs.getString("userid", con));
		new SuperApiManager(con, "https://203.0.113.10/my-chat-history", input, needProgressdialog, new SuperApiManager.ApiCallBackManager() {
			@Override
			public void onResult(String response) {
				try {
					JSONObject mainobj = new JSONObject(response);
					if (mainobj.optString("status").equals("true")) {
						alInbox.clear();
						JSONArray chat = mainobj.optJSONArray("chat");
						// If the response has no "chat" array, optJSONArray returns null and the
						// length call throws; the outer catch only prints the trace, so alInbox
						// stays cleared.
						for (int i = 0; i < chat.length(); i++) {
							JSONObject innerobj = chat.optJSONObject(i);
							InboxModel model = new InboxModel();
							model.setDatetime(innerobj.optString("datetime"));
							// Messages containing a link are listed as "image"
							model.setMsg(innerobj.optString("msg").toLowerCase().contains("http") ? "image" : innerobj.optString("msg"));
							model.setFrom(innerobj.optString("from"));
							model.setFromuseremail(innerobj.optString("fromuseremail"));
							model.setFromuserprofileimg(innerobj.optString("fromuserprofileimg"));
							model.setTouseremail(innerobj.optString("touseremail"));
							model.setTouserprofileimg(innerobj.optString("touserprofileimg"));
							model.setTo(innerobj.optString("to"));
							model.setChatid(innerobj.optString("chatid"));
							alInbox.add(model);
						}
						if (alInbox.size() > 0) {
							adapter = new Adapter_User_Inbox(getActivity(), alInbox);
							recycle_list_view.setAdapter(adapter);
						} else
							GlobalUtils.show_ToastCenter(getResources().getString(R.string.no_message_history), con);
					} else {
						GlobalUtils.show_ToastCenter(mainobj.optString("response"), con);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
