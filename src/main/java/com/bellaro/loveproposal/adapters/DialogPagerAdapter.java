/*
 * Pages through gallery items in a ViewPager, one inflated frame per item, loaded by Picasso and
 * made zoomable by PhotoViewAttacher. isVideos picks the thumbnail or the content URL, shows the
 * play button, and sets the delete dialog text, id key and endpoint. isOwner only shows or hides
 * the delete button. A confirmed delete posts the id through SuperApiManager. On a "true" status,
 * the item is removed from the list and the pager is refreshed, closing the host if it is a
 * ZoomInZoomOut.
 */
package com.bellaro.loveproposal.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bellaro.loveproposal.R;
import com.bellaro.loveproposal.Utils.GlobalUtils;
import com.bellaro.loveproposal.Utils.RoundedCornerPRMimageView;
import com.bellaro.loveproposal.activites.ZoomInZoomOut;
import com.bellaro.loveproposal.models.GalleryModel;
import com.bellaro.loveproposal.webservices.SuperApiManager;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import io.github.rockerhieu.emojicon.EmojiconTextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import uk.co.senab.photoview.PhotoViewAttacher;

public class DialogPagerAdapter extends PagerAdapter {

    private Context con;
    LayoutInflater inflater;
    /**
     * The constructor replaces this with the caller's list; deletes remove from that same list, so
     * the caller sees the removal too.
     */
    private ArrayList<GalleryModel> al_images = new ArrayList<>();
    boolean isOwner, isVideos;

    public DialogPagerAdapter(Context context, ArrayList<GalleryModel> al_images, boolean isOwner, boolean isVideos) {
        this.con = context;
        // One inflater, taken from the context's system service, is reused for every page.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.al_images = al_images;
        this.isOwner = isOwner;
        this.isVideos = isVideos;
    }

    @Override
    public int getCount() {
        return al_images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages match when the view is the same object instantiateItem returned. The cast assumes
        // that object is a FrameLayout.
        return view == ((FrameLayout) object);
    }

    @Override
    public Object instantiateItem(final ViewGroup row, final int position) {

        // Inflated with a null root, so the XML root's layout params are not applied; the view is
        // added to row below.
        View v = inflater.inflate(R.layout.inflater_dialog_viewpager, null);

        final EmojiconTextView txtv_caption = (EmojiconTextView) v.findViewById(R.id.txtv_caption);
        final RoundedCornerPRMimageView rimgv_image = (RoundedCornerPRMimageView) v.findViewById(R.id.rimgv_image);
        final ImageView imgv_playVideo = (ImageView) v.findViewById(R.id.imgv_playVideo);
        final FloatingActionButton imgb_delete = (FloatingActionButton) v.findViewById(R.id.imgb_delete);
        imgb_delete.setVisibility(isOwner ? View.VISIBLE : View.GONE);

        final ProgressBar progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        // Stays visible until a Picasso callback on the first load path hides it.
        progressBar.setVisibility(View.VISIBLE);

        // A caption is present only when getNotNullString, with "" as fallback, returns a
        // non-empty string; otherwise the caption view is gone.
        boolean hasCaption = !GlobalUtils.getNotNullString(al_images.get(position).getCaption(), "").equals("");
        txtv_caption.setVisibility(hasCaption ? View.VISIBLE : View.GONE);

        txtv_caption.setText(al_images.get(position).getCaption());
        if (isVideos) {
            imgv_playVideo.setVisibility(View.VISIBLE);
        } else {
            imgv_playVideo.setVisibility(View.GONE);
        }
        // Created before loading so both callbacks can call update, refreshing zoom handling for
        // the drawable just set.
        final PhotoViewAttacher mAttacher = new PhotoViewAttacher(rimgv_image);
        try {
            // For videos this loads the thumbnail image; the content URL is kept for playback. On
            // failure, Picasso shows the grey colour resource.
            Picasso.with(con).load(isVideos ? al_images.get(position).getThumb()
                    : al_images.get(position).getContentUrl()).error(R.color.grey).into(rimgv_image, new Callback() {
                @Override
                public void onSuccess() {
                    // Success and error both end the spinner, so it never stays up after a
                    // finished load.
                    progressBar.setVisibility(View.GONE);
                    mAttacher.update();
                }

                @Override
                public void onError() {
                    progressBar.setVisibility(View.GONE);
                    mAttacher.update();
                }
            });
        } catch (Exception e) {
            // Retry without the memory cache
            Picasso.with(con).load(isVideos ? al_images.get(position).getThumb()
                    : al_images.get(position).getContentUrl()).memoryPolicy(MemoryPolicy.NO_CACHE).centerCrop().error(R.color.grey).into(rimgv_image, new Callback() {
                @Override
                public void onSuccess() {
                    mAttacher.update();
                }

                @Override
                public void onError() {
                    mAttacher.update();
                }
            });
        }

        // The page must be added to the container before it is returned.
        row.addView(v);

        imgb_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // deleteMedia itself adapts the dialog, key and endpoint to isVideos.
                if (!isVideos) {
                    deleteMedia(position, al_images.get(position).getId());
                } else {
                    deleteMedia(position, al_images.get(position).getId());
                }

            }
        });

        imgv_playVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays the content URL, not the thumbnail shown on the page.
                GlobalUtils.playVideo(con, al_images.get(position).getContentUrl());
            }
        });


        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the frame that instantiateItem returned for this position.
        container.removeView((FrameLayout) object);
    }

    private void deleteMedia(final int position, final String id) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(con);
        // For example, with isVideos false this reads "Do you want to delete this Image?".
        dialog.setMessage("Do you want to delete this " + (isVideos ? "Video?" : "Image?"));
        dialog.setPositiveButton(con.getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                HashMap<String, String> input = new HashMap<>();
                // The server key for the id depends on the media type.
                input.put(isVideos ? "gallvideoid" : "gallimageid", id);
                // The endpoint name appended to the base URL depends on isVideos.
                new SuperApiManager(con,
                        "https://203.0.113.10/"
                                + (isVideos ? "delete-gallery-video" : "delete-gallery-image"),
                        input,
                        true, new SuperApiManager.ApiCallBackManager() {

                    @Override
                    public void onResult(String response) {
                        try {
                            // Only the exact string "true" in status counts as success. A response
                            // that is not JSON throws, is caught, and is logged.
                            if (new JSONObject(response).optString("status").equals("true")) {
                                // When hosted by ZoomInZoomOut, the screen closes too.
                                al_images.remove(position);
                                // The page count now drops by one, and the pager re-queries its
                                // pages.
                                notifyDataSetChanged();
                                if(con instanceof ZoomInZoomOut){
                                    ((ZoomInZoomOut)con).finish();
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                );
            }
        });

        // A null listener just dismisses the dialog, and nothing is deleted.
        dialog.setNegativeButton(con.getString(R.string.no), null);
        dialog.show();
    }
}
