/*
 * Shows one button that sends the app's store link as plain text through the system share chooser.
 */
package com.bellaro.loveproposal.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bellaro.loveproposal.R;
import com.bellaro.loveproposal.Utils.GlobalConstant;

/**
 * Invite friends: one button sharing the app's store link through the chooser.
 */
public class Fragment_InviteFriends extends Fragment implements View.OnClickListener {
    View RootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RootView = inflater.inflate(R.layout.fragment_invite_friends, container, false);
        RootView.findViewById(R.id.btn_invite).setOnClickListener(this);
        return RootView;
    }

    @Override
    public void onClick(View v) {
        // ACTION_SEND with text/plain lets any app that accepts text receive the link.
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, GlobalConstant.PLAYSTORE_URL);
        // The chooser title uses the same string as the drawer's fifth menu entry.
        startActivity(Intent.createChooser(share, getString(R.string.menu_item5)));
    }
}
