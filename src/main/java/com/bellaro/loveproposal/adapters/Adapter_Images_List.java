/*
 * Lists a user's gallery images or videos as square tiles; a tap opens a full pager and deletion
 * goes through a confirmation. One adapter instance handles a single kind, chosen by is_images.
 * Whether the context is Activity_OtherUserProfile decides if the delete cross shows and if delete
 * is offered. Deletion asks for confirmation, posts the item id to a delete endpoint and, on a
 * "true" status, removes the item from the shared list and redraws. Unless showAllData is set, at
 * most four tiles appear.
 */
package com.bellaro.loveproposal.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bellaro.loveproposal.R;
import com.bellaro.loveproposal.Utils.GlobalUtils;
import com.bellaro.loveproposal.Utils.RoundedCornerPRMimageView;
import com.bellaro.loveproposal.activites.Activity_OtherUserProfile;
import com.bellaro.loveproposal.models.GalleryModel;
import com.bellaro.loveproposal.webservices.SuperApiManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class Adapter_Images_List extends RecyclerView.Adapter<Adapter_Images_List.CustomViewHolder> {
    Context con;
    ArrayList<GalleryModel> al_data;
    /**
     * Fixed for the adapter's life. It picks the content URL or the thumbnail, the pager kind, and
     * the delete request key and endpoint.
     */
    Boolean is_images;
    /**
     * When false, getItemCount caps the list at four tiles.
     */
    boolean showAllData = false;

    public Adapter_Images_List(Context con, Boolean is_images, ArrayList<GalleryModel> al_data, boolean showAllData) {
        this.con = con;
        this.is_images = is_images;
        this.al_data = al_data;
        this.showAllData = showAllData;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_item_profile_image_video, parent, false);
        CustomViewHolder viewholder = new CustomViewHolder(v);
        // Visibility is decided once per holder, because is_images and the context never change,
        // so rebinding needs no reset.
        viewholder.item_myprofile_video.setVisibility(is_images ? View.GONE : View.VISIBLE);
        viewholder.item_myprofile_cross.setVisibility(con instanceof Activity_OtherUserProfile ? View.GONE : View.VISIBLE);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, final int position) {

        if (is_images) {
            holder.item_myprofile_image.setImageUrl_square(con, al_data.get(position).getContentUrl());
        } else {

            // For video thumbnails, an Exception is only logged and the holder keeps whatever
            // image it had. Any other Throwable also sets the grey placeholder.
            try {
                holder.item_myprofile_image.setImageUrl_square(con, al_data.get(position).getThumb());
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                holder.item_myprofile_image.setImageResource(R.color.grey);
            }
        }
        holder.item_myprofile_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (is_images) {
                    // The last argument is true unless the context is another user's profile.
                    GlobalUtils.show_imagePager(con, al_data, position, false, con instanceof Activity_OtherUserProfile ? false : true);

                } else {
                    GlobalUtils.show_VideoPager(con, al_data, position, false, con instanceof Activity_OtherUserProfile ? false : true);
                }
            }
        });

        // A long press deletes only images, and only when not on another user's profile. Returning
        // false otherwise leaves the press unconsumed, so the normal click can still follow.
        holder.item_myprofile_image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (is_images && !(con instanceof Activity_OtherUserProfile)) {
                    deleteMedia(position, al_data.get(position).getId());
                    return true;
                }
                return false;
            }
        });

        // The cross is hidden on another user's profile, so this delete path only runs elsewhere.
        holder.item_myprofile_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteMedia(position, al_data.get(position).getId());
            }
        });

    }


    @Override
    public int getItemCount() {
        // With showAllData false, 7 items give 4 tiles, 2 give 2, and 0 give 0.
        return showAllData ? al_data.size() : al_data.size() < 4 ? al_data.size() : 4;
    }

    public static class CustomViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.item_myprofile_image)
        RoundedCornerPRMimageView item_myprofile_image;
        @Bind(R.id.item_myprofile_cross)
        ImageView item_myprofile_cross;
        @Bind(R.id.item_myprofile_video)
        ImageView item_myprofile_video;

        public CustomViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * position and id are captured when the dialog is built. The list changes only if the server
     * answers with status "true".
     */
    private void deleteMedia(final int position, final String id) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(con);
        dialog.setMessage(con.getString(R.string.want_to_delete) + (is_images ? " Image?" : " Video?"));
        dialog.setTitle(con.getResources().getString(R.string.app_name));
        dialog.setPositiveButton(con.getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                HashMap<String, String> input = new HashMap<>();
                // Images and videos use different request keys and endpoints.
                input.put(is_images ? "gallimageid" : "gallvideoid", id);

                new SuperApiManager(con, "https://203.0.113.1/" + (is_images ? "delete-gallery-image" : "delete-gallery-video"), input, true,
                        new SuperApiManager.ApiCallBackManager() {
                            @Override
                            public void onResult(String response) {
                                try {
                                    JSONObject resp = new JSONObject(response);
                                    // optString gives an empty string when status is absent, so a
                                    // missing status counts as failure. A response that is not
                                    // JSON lands in the catch and nothing is removed.
                                    if (resp.optString("status").equals("true")) {
                                        // Removes the item at the captured position from the same
                                        // list the caller passed in, then redraws every row.
                                        al_data.remove(position);
                                        notifyDataSetChanged();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        });

        // With no listener, "no" just dismisses the dialog.
        dialog.setNegativeButton(con.getString(R.string.no), null);
        dialog.show();
    }


}
