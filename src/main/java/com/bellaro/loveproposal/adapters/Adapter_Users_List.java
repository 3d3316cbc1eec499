/*
 * Fills a RecyclerView of user cards from a list of ProfileModel. Each row is inflated from
 * layout_user_item_list, and its views are bound by ButterKnife in the holder's constructor.
 * onBindViewHolder then writes the name, country, age and rounded profile image for that position.
 * Tapping a card starts Activity_OtherUserProfile with the profile as the "data" extra. The
 * adapter keeps the caller's list reference, so rows follow whatever that list holds when the
 * adapter reads it.
 */
package com.bellaro.loveproposal.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bellaro.loveproposal.R;
import com.bellaro.loveproposal.Utils.RoundedCornerPRMimageView;
import com.bellaro.loveproposal.activites.Activity_OtherUserProfile;
import com.bellaro.loveproposal.models.ProfileModel;

import java.util.ArrayList;

public class Adapter_Users_List extends RecyclerView.Adapter<Adapter_Users_List.CustomViewHolder> {
    Context con;
    /**
     * Same list object the caller passed in; getItemCount reads its size on every call.
     */
    ArrayList<ProfileModel> al_data;


    public static class CustomViewHolder extends RecyclerView.ViewHolder {


        @Bind(R.id.layout_user_item_list)
        CardView layout_user_item_list;
        @Bind(R.id.txtv_userName)
        TextView txtv_userName;
        @Bind(R.id.txtv_age)
        TextView txtv_age;
        @Bind(R.id.txtv_country)
        TextView txtv_country;
        @Bind(R.id.imgv_userImage)
        RoundedCornerPRMimageView imgv_userImage;

        public CustomViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }


    public Adapter_Users_List(Context con, ArrayList<ProfileModel> al_data) {
        this.con = con;
        this.al_data = al_data;

    }

    @Override
    public Adapter_Users_List.CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the row's layout params resolve against it.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_user_item_list, parent, false);
        return new Adapter_Users_List.CustomViewHolder(v);
    }

    @Override
    public void onBindViewHolder(Adapter_Users_List.CustomViewHolder holder, final int position) {

        holder.txtv_userName.setText(al_data.get(position).getName());
        holder.txtv_country.setText(al_data.get(position).getCountry());
        // The number is concatenated with a suffix, so an age of 25 shows as "25 years".
        holder.txtv_age.setText(al_data.get(position).getAge() + " years");

        holder.imgv_userImage.setRadius(120);
        holder.imgv_userImage.setImageUrl_profileImageRounded(con, al_data.get(position).getProfile_image_url());

        // A new listener is set on every bind, replacing the one from the holder's previous
        // position.
        holder.layout_user_item_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(con, Activity_OtherUserProfile.class);
                // Uses the position captured at bind time and reads the list when clicked.
                // ProfileModel must be Serializable or Parcelable for this putExtra overload to
                // apply.
                in.putExtra("data", al_data.get(position));
                con.startActivity(in);
            }
        });

    }

    @Override
    public int getItemCount() {

        // A null list would throw here; an empty list yields zero rows.
        return al_data.size();
    }
}
