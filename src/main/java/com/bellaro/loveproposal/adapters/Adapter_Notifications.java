/*
 * Shows notifications in a RecyclerView, one inflated row per NotificationModel, with the message,
 * a relative time, the sender's name and a round picture. onCreateViewHolder inflates a row, and
 * the holder binds its views through ButterKnife in its constructor. onBindViewHolder then fills
 * those views from the item at the given position and sets a tap action that depends on the item's
 * type. The list is stored as passed in, not copied, so the caller must call the notify methods
 * after changing it.
 */
package com.bellaro.loveproposal.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bellaro.loveproposal.R;
import com.bellaro.loveproposal.Utils.GlobalUtils;
import com.bellaro.loveproposal.Utils.RoundedCornerPRMimageView;
import com.bellaro.loveproposal.Utils.SharedPrefs;
import com.bellaro.loveproposal.activites.Activity_OtherUserProfile;
import com.bellaro.loveproposal.activites.ChatOneToOne;
import com.bellaro.loveproposal.models.NotificationModel;
import com.bellaro.loveproposal.models.ProfileModel;

import java.util.ArrayList;

import org.json.JSONArray;

public class Adapter_Notifications extends RecyclerView.Adapter<Adapter_Notifications.CustomViewHolder> {
/**
 * Rows are shown in list order; the list's size is the item count and each bind reads the list by
 * position.
 */
ArrayList<NotificationModel> aldata;
    Context con;
    public Adapter_Notifications(Context con,ArrayList<NotificationModel>aldata ) {
        this.con=con;
        this.aldata=aldata;
    }
    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_item_notification, parent, false);// Inflating the layout
        return new CustomViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder holder, final int position) {
        holder.notification_message.setText(aldata.get(position).getMessege());
        holder.txtv_time_inboxmessage.setText(GlobalUtils.get_time_ago(aldata.get(position).getSentdatetime()));
        holder.imgv_userImage.setRadius(100);
        try {
            // The name may arrive as JSON array text, and then only its first element is shown:
            // ["A","B"] shows A, and an empty array shows an empty string.
            holder.txtv_name_inboxmessage.setText(new JSONArray(aldata.get(position).getName()).optString(0));
        }catch (Exception e)
        {
            e.printStackTrace();
            // Text that is not a JSON array, such as a plain name, makes the JSONArray constructor
            // throw, so the raw text is shown instead.
            holder.txtv_name_inboxmessage.setText(aldata.get(position).getName());
        }

        // A "bot" row replaces the name set above with the name and picture stored in SharedPrefs
        // under "name" and "profile_image_url". Every other type uses the item's own image.
        if (aldata.get(position).getType().equals("bot"))
        {
            holder.imgv_userImage.setImageUrl_profileImageRounded(con,SharedPrefs.getString("profile_image_url",con));
            holder.txtv_name_inboxmessage.setText(SharedPrefs.getString("name",con));

        }else {
            holder.imgv_userImage.setImageUrl_profileImageRounded(con, aldata.get(position).getUserimage());
        }
        // A tap builds a fresh ProfileModel holding only the sender's user id. A "txt_msg" item
        // opens the one-to-one chat and a "poke" item opens the other user's profile, and both
        // pass the chat id. A tap on any other type does nothing.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProfileModel profileModel=new ProfileModel();
                profileModel.setUserid(aldata.get(position).getMessegefrom());

                if (aldata.get(position).getType().equals("txt_msg")) {
                    Intent inn = new Intent(con, ChatOneToOne.class);
                    inn.putExtra("chatid", aldata.get(position).getChatid());
                    inn.putExtra("data", profileModel);
                    con.startActivity(inn);
                }
                else if (aldata.get(position).getType().equals("poke")) {
                    Intent inn = new Intent(con, Activity_OtherUserProfile.class);
                    inn.putExtra("chatid", aldata.get(position).getChatid());
                    inn.putExtra("data", profileModel);
                    con.startActivity(inn);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return aldata.size();
    }
    /**
     * The fields have no access modifier, which lets the binder class in this package assign them.
     */
    public static class CustomViewHolder extends RecyclerView.ViewHolder  {
        @Bind(R.id.notification_message)
        TextView notification_message;
        @Bind(R.id.txtv_name_inboxmessage)
        TextView txtv_name_inboxmessage;
        @Bind(R.id.txtv_time_inboxmessage)
        TextView txtv_time_inboxmessage;
        @Bind(R.id.imgv_userImage)
        RoundedCornerPRMimageView imgv_userImage;
        /**
         * The row's root view, kept so that onBindViewHolder can attach the tap listener to the
         * whole row.
         */
        View view;
        public CustomViewHolder(final View view) {
            super(view);
            this.view=view;
            // Binding must come after super() and fills all four @Bind fields; a missing or
            // mistyped view in the layout fails here, when the holder is created.
            ButterKnife.bind(this, view);
        }


    }
}
