/*
 * Shows another user's profile inside a hosting activity, with the edit controls hidden.
 * onCreateView binds the views, takes the ProfileModel passed as the "data" intent extra and
 * renders it through setProfileFromLocal. That method fills the text fields and rebuilds the image
 * and video grids from JSON strings held in the model. Each onResume refetches the profile from
 * the server and renders it again, and also checks the viewer's subscription, which decides
 * whether the chat button opens a conversation or a premium notice. The image pick, camera, crop
 * and upload paths chain through onActivityResult, sharing request codes from GlobalConstant and a
 * fixed temporary file on external storage.
 */
package com.bellaro.loveproposal.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bellaro.loveproposal.R;
import com.bellaro.loveproposal.Utils.GlobalConstant;
import com.bellaro.loveproposal.Utils.GlobalUtils;
import com.bellaro.loveproposal.Utils.RoundedCornerPRMimageView;
import com.bellaro.loveproposal.Utils.SharedPrefs;
import com.bellaro.loveproposal.activites.Activity_All_Images;
import com.bellaro.loveproposal.activites.Activity_OtherUserProfile;
import com.bellaro.loveproposal.activites.ChatOneToOne;
import com.bellaro.loveproposal.activites.VideoPlayerActivity;
import com.bellaro.loveproposal.adapters.Adapter_Images_List;
import com.bellaro.loveproposal.adapters.Adapter_Videos_List;
import com.bellaro.loveproposal.models.GalleryModel;
import com.bellaro.loveproposal.models.ProfileModel;
import com.bellaro.loveproposal.webservices.Json_AsnycTask;
import com.bellaro.loveproposal.webservices.SuperApiManager;
import com.bellaro.loveproposal.webservices.Super_AsyncTask;

import eu.janmuller.android.simplecropimage.CropImage;

import io.github.rockerhieu.emojicon.EmojiconTextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fragment is its own click listener for the buttons wired in onCreateView, and its own touch
 * listener for the scroll view.
 */
public class Fragment_OtherProfile extends Fragment implements View.OnClickListener, View.OnTouchListener {
    @Bind(R.id.myprofile_imagelist)
    RecyclerView myprofile_imagelist;
    int GRID_CELL_SIZE = 100;
    View RootView;
    @Bind(R.id.txtv_myLoveProposal)
    TextView txtv_myLoveProposal;

    @Bind(R.id.myprofile_videolist)
    RecyclerView myprofile_videolist;

    @Bind(R.id.txtv_myprofile_add_video)
    ImageView txtv_myprofile_add_video;

    @Bind(R.id.txtv_occupation)
    TextView txtv_occupation;

    @Bind(R.id.txtv_myprofile_add_image)
    ImageView txtv_myprofile_add_image;

    @Bind(R.id.edit_myloveproposalvideo)
    ImageView edit_myloveproposalvideo;

    @Bind(R.id.view_more_images)
    LinearLayout view_more_images;

    @Bind(R.id.view_more_videos)
    LinearLayout view_more_videos;

    @Bind(R.id.lay_otherProfileButtons)
    LinearLayout lay_otherProfileButtons;

    @Bind(R.id.imgv_profileImage)
    RoundedCornerPRMimageView imgv_profileImage;

    @Bind(R.id.imgv_editPImage)
    ImageView imgv_editPImage;

    @Bind(R.id.img_chat_with_user)
    ImageView img_chat_with_user;

    @Bind(R.id.imgv_poke)
    ImageView imgv_poke;

    @Bind(R.id.imgv_playSingleVideo)
    ImageView imgv_playSingleVideo;

    @Bind(R.id.imgv_proposalVideo)
    RoundedCornerPRMimageView imgv_proposalVideo;

    @Bind(R.id.txtv_userName)
    TextView txtv_userName;

    @Bind(R.id.txtv_gender)
    TextView txtv_gender;

    @Bind(R.id.txtv_userAge)
    TextView txtv_userAge;

    @Bind(R.id.txtv_country)
    TextView txtv_country;

    @Bind(R.id.txtv_hobbies)
    TextView txtv_hobbies;

    @Bind(R.id.txtv_proposalStatus)
    EmojiconTextView txtv_proposalStatus;

    @Bind(R.id.txtv_noImages)
    TextView txtv_noImages;

    @Bind(R.id.txtv_noVideos)
    TextView txtv_noVideos;

    @Bind(R.id.scrollView)
    ScrollView scrollView;

    GridLayoutManager images_layout_list, video_layout_list;
    Adapter_Images_List adapter_images;
    Adapter_Videos_List adapter_videos;
    /**
     * Replaced in onCreateView by the model from the intent extra. Its setters are then called in
     * place by refreshScreenData, so every later render reads the latest server values.
     */
    ProfileModel profileModel = new ProfileModel();
    /**
     * Backing lists for the two grids. They are also handed whole to Activity_All_Images when the
     * user taps "view more".
     */
    ArrayList<GalleryModel> alImages = new ArrayList<>(), alVideos = new ArrayList<>();
    /**
     * Stays null unless Set_Profile_Mode is called. It is only forwarded to Activity_All_Images in
     * the intent extras.
     */
    Boolean edit_mode;
    /**
     * The hosting activity, captured in onCreateView. It is used as the Context for dialogs,
     * toasts and network calls.
     */
    Activity con;
    LayoutInflater inflater;
    /**
     * Starts false and is set only by checkSubscriptionStatus. A chat tap made before that
     * response arrives therefore shows the premium notice.
     */
    boolean isSubscribed;

    public void Set_Profile_Mode(Boolean edit_mode) {
        this.edit_mode = edit_mode;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RootView = inflater.inflate(R.layout.fragment_profile, container, false);
        // Must run before any bound field is touched below. Every view field is null until this
        // call fills it.
        ButterKnife.bind(this, RootView);
        con = getActivity();
        // The hosting activity must start with a serializable ProfileModel under "data"; a missing
        // extra leaves profileModel null. setProfileFromLocal reads it immediately.
        profileModel = (ProfileModel) getActivity().getIntent().getSerializableExtra("data");


        // The poke and chat buttons are shown only for another user's profile.
        lay_otherProfileButtons.setVisibility(View.VISIBLE);
        this.inflater = inflater;
        // Any touch on the scroll view closes the soft keyboard (see onTouch).
        scrollView.setOnTouchListener(this);
        imgv_poke.setOnClickListener(this);
        img_chat_with_user.setOnClickListener(this);
        imgv_playSingleVideo.setOnClickListener(this);
        txtv_myprofile_add_image.setOnClickListener(this);
        view_more_images.setOnClickListener(this);
        view_more_videos.setOnClickListener(this);
        edit_myloveproposalvideo.setOnClickListener(this);

        // Both grids use two columns, so for example five images lay out as three rows.
        images_layout_list = new GridLayoutManager(con, 2);
        myprofile_imagelist.setHasFixedSize(true);
        myprofile_imagelist.setLayoutManager(images_layout_list);
        myprofile_imagelist.setHasFixedSize(true);

        video_layout_list = new GridLayoutManager(con, 2);
        myprofile_videolist.setHasFixedSize(true);
        myprofile_videolist.setLayoutManager(video_layout_list);
        myprofile_videolist.setHasFixedSize(true);

        // Renders the intent data right away, before refreshScreenData replaces it with server
        // data in onResume.
        setProfileFromLocal();

        // Another user's profile is read-only, so the edit controls are hidden
        imgv_editPImage.setVisibility(View.GONE);
        txtv_myprofile_add_image.setVisibility(View.GONE);
        edit_myloveproposalvideo.setVisibility(View.GONE);
        txtv_myprofile_add_video.setVisibility(View.GONE);
        imgv_editPImage.setVisibility(View.GONE);
        // Removes the status view's compound drawables, together with the other edit controls
        // hidden above.
        txtv_proposalStatus.setCompoundDrawables(null, null, null, null);
        return RootView;
    }

    /**
     * Fetches the full profile of the viewed user, copies each field into profileModel and renders
     * it again. A "status" other than "true" shows the server's message and leaves the current
     * display unchanged.
     */
    private void refreshScreenData() {
        HashMap<String, String> input = new HashMap<>();
        input.put("userid", profileModel.getUserid());
        new SuperApiManager(con, "https://203.0.113.10/all-profile-detail", input, false, new SuperApiManager.ApiCallBackManager() {

            @Override
            public void onResult(String response) {
                try {
                    Log.e("all-profile-detail", response);

                    JSONObject mainobj = new JSONObject(response);
                    // Only the exact string "true" counts as success. Parse errors are caught
                    // below and only logged.
                    if (mainobj.optString("status").equals("true")) {
                        // The profile fields sit under the "userid" object, while the gallery
                        // arrays are read from the top level of the response.
                        JSONObject innerObj = mainobj.optJSONObject("userid");
                        profileModel.setCountry(innerObj.optString("country"));
                        profileModel.setIntrests(innerObj.optString("intrests"));
                        profileModel.setMy_loveproposal_status(innerObj.optString("my_loveproposal_status"));
                        profileModel.setOccupation(innerObj.optString("occupation"));
                        profileModel.setEmailid(innerObj.optString("emailid"));
                        profileModel.setName(innerObj.optString("name"));
                        profileModel.setDob(innerObj.optString("dob"));
                        profileModel.setAge(innerObj.optString("age"));
                        profileModel.setGender(innerObj.optString("gender"));
                        profileModel.setProfile_image_url(innerObj.optString("profile_image_url"));
                        // The arrays are stored as JSON text, which refreshImageList and
                        // refreshVideoList parse back into lists.
                        profileModel.setGallery_images(mainobj.optJSONArray("gallery_images").toString());
                        profileModel.setGallery_videos(mainobj.optJSONArray("gallery_videos").toString());
                        profileModel.setMy_loveproposal_video_thumb(innerObj.optString("my_loveproposal_video_thumb"));
                        profileModel.setMy_loveproposal_video(innerObj.optString("my_loveproposal_video"));
                        // Re-renders every view, including both grids, from the updated model.
                        setProfileFromLocal();
                    } else {
                        GlobalUtils.show_ToastCenter(mainobj.optString("message"), con);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Routes each click by view id. Some cases belong to controls hidden in onCreateView, so
        // they only fire if those views are made visible again.
        switch (v.getId()) {
            case R.id.imgv_editPImage:
                openImageOptions();
                break;

            case R.id.imgv_playSingleVideo:
                // An empty or null URL shows a "not uploaded" toast instead of starting playback.
                String videoUrl = profileModel.getMy_loveproposal_video();
                if (!GlobalUtils.getNotNullString(videoUrl, "").equals("")) {
                    GlobalUtils.playVideo(con, videoUrl);
                } else {
                    GlobalUtils.show_ToastCenter(getResources().getString(R.string.video_not_uploaded), con);
                }
                break;

            case R.id.edit_myloveproposalvideo:
                // The recorder writes to the fixed temp_video file, which REQUEST_VIDEO_CAPTURE in
                // onActivityResult then reads back.
                Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                takeVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, getTempUri_VIDEO());
                // MediaStore takes the limit in seconds, so recordings stop at 5 seconds. The
                // quality value 0 on the next line requests low quality.
                takeVideoIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 5);
                takeVideoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
                // When no app can handle video capture, the tap does nothing.
                if (takeVideoIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivityForResult(takeVideoIntent, GlobalConstant.REQUEST_VIDEO_CAPTURE);
                }
                break;

            case R.id.txtv_myprofile_add_image:
                openImageOptions_gallery();
                break;


            // Images and videos open the same activity, told apart by the "isImages" flag.
            case R.id.view_more_images:
                Intent in = new Intent(con, Activity_All_Images.class);
                in.putExtra("edit_mode", edit_mode);
                in.putExtra("data", alImages);
                in.putExtra("isImages", true);
                startActivity(in);
                break;

            case R.id.view_more_videos:
                Intent in2 = new Intent(con, Activity_All_Images.class);
                in2.putExtra("edit_mode", edit_mode);
                in2.putExtra("data", alVideos);
                in2.putExtra("isImages", false);
                startActivity(in2);
                break;

            case R.id.img_chat_with_user:
                // Opens chat only for a current subscriber, passing the viewed profile along.
                if (isSubscribed) {
                    startActivity(new Intent(getActivity(), ChatOneToOne.class).putExtra("data", profileModel));
                } else {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(con);
                    dialog.setTitle(R.string.app_name);
                    dialog.setMessage("You are not a premium user. Please subscribe to be a premium user.");
                    dialog.setPositiveButton(R.string.ok, null);
                    dialog.show();

                }


                break;
            case R.id.imgv_poke:
                sendPoke();

                break;
        }
    }

    /**
     * Asks for confirmation, then sends a poke from the stored user id to the viewed user. "No"
     * just dismisses the dialog.
     */
    private void sendPoke() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(con);
        dialog.setTitle(getResources().getString(R.string.app_name));
        dialog.setMessage(con.getString(R.string.want_to_send_request) + " "
                + profileModel.getName() + " ?");

        dialog.setPositiveButton(con.getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                HashMap<String, String> input = new HashMap<>();
                input.put("userby", SharedPrefs.getString("userid", con));
                input.put("userto", profileModel.getUserid());
                new SuperApiManager(con, "https://203.0.113.10/poke-to-user", input, true, new SuperApiManager.ApiCallBackManager() {
                    @Override
                    public void onResult(String response) {
                        try {
                            JSONObject mainobj = new JSONObject(response);
                            // On success the toast names the viewed user. On failure it shows the
                            // server's "response" text.
                            if (mainobj.optString("status").equals("true")) {
                                GlobalUtils.show_ToastCenter("Request sent successfully. " +
                                        profileModel.getName() + con.getString(R.string.revert_back_soon), con);
                            } else {
                                GlobalUtils.show_ToastCenter(mainobj.optString("response"), con);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        dialog.setNegativeButton(con.getString(R.string.no), null);
        dialog.show();
    }

    /**
     * Writes every field of profileModel into the views and rebuilds both grids. It is called from
     * onCreateView and again after each server refresh, so it must be safe to run repeatedly.
     */
    void setProfileFromLocal() {
        // The heading is set only when the host is Activity_OtherUserProfile; under other hosts
        // this step is skipped.
        if (getActivity() instanceof Activity_OtherUserProfile)
            ((Activity_OtherUserProfile) getActivity()).layout_home_main_heading
                    .setText(GlobalUtils.firstLetterCapital(profileModel.getName())
                            + "'s " + getResources().getString(R.string.menu_item2));

        txtv_myLoveProposal.setText(GlobalUtils.firstLetterCapital(profileModel.getName())
                + con.getString(R.string.s_lovepoposal));
        imgv_proposalVideo.setImageUrl_videoThumb(con, profileModel.getMy_loveproposal_video_thumb());
        imgv_profileImage.setImageUrl_profileImage(con, profileModel.getProfile_image_url());

        // A null or empty value falls back to the shown default text. The occupation below works
        // the same way.
        txtv_hobbies.setText(GlobalUtils.getNotNullString(profileModel.getIntrests(), "Hobbies not specified"));

        // The default placeholder proposal text is shown as empty
        if (!profileModel.getMy_loveproposal_status().toLowerCase().contains("Write your Love Proposal here".toLowerCase())) {

            txtv_proposalStatus.setText(profileModel.getMy_loveproposal_status());
        } else {
            txtv_proposalStatus.setText("");

        }

        txtv_userName.setText(GlobalUtils.firstLetterCapital(profileModel.getName()));
        String gender = profileModel.getGender();
        // Only "M" maps to "Male"; any other value, including an empty string, shows "Female".
        txtv_gender.setText(gender.equals("M") ? "Male" : "Female");
        // An age of "24" displays as "24 years", and an empty age as " years".
        txtv_userAge.setText(profileModel.getAge() + " years");
        txtv_country.setText(profileModel.getCountry());
        txtv_occupation.setText(GlobalUtils.getNotNullString(profileModel.getOccupation(), "Occupation not specified"));

        // Both grids are rebuilt on every render, so a refresh picks up newly uploaded gallery
        // items.
        refreshImageList();
        refreshVideoList();

        // The listener is reattached on each render so that it shows the current profile image URL
        // in full.
        imgv_profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlobalUtils.showFullImage(profileModel.getProfile_image_url(), con);
            }
        });
    }

    /**
     * Parses the model's gallery image JSON into alImages and installs a new adapter. A string
     * that does not parse is treated as an empty array.
     */
    private void refreshImageList() {
        try {
            Log.e("IMAGES ARRAY", SharedPrefs.getString("gallery_images", con));
            JSONArray array;
            try {
                array = new JSONArray(profileModel.getGallery_images());
            } catch (Exception e) {
                array = new JSONArray();
                e.printStackTrace();
            }

            // When there are no items, the list and adapter from an earlier render are left as
            // they were; only the "no images" label is shown.
            if (array.length() > 0) {
                alImages.clear();
                for (int i = 0; i < array.length(); i++) {
                    GalleryModel model = new GalleryModel();
                    JSONObject innerObj = array.optJSONObject(i);
                    model.setCaption(innerObj.optString("caption"));
                    model.setContentUrl(innerObj.optString("gallimage"));
                    model.setId(innerObj.optString("id"));
                    alImages.add(model);
                }
                // Reversing shows the last array entry first. For example, server order [a, b, c]
                // displays as c, b, a.
                Collections.reverse(alImages);
                // A fresh adapter is created on each refresh rather than notifying the old one.
                adapter_images = new Adapter_Images_List(getActivity(), true, alImages, false);
                myprofile_imagelist.setAdapter(adapter_images);
                txtv_noImages.setVisibility(View.GONE);
            } else {
                txtv_noImages.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as refreshImageList, but reading video entries, each with its own URL key and a
     * thumbnail.
     */
    private void refreshVideoList() {
        try {
            Log.e("IMAGES ARRAY", SharedPrefs.getString("gallery_videos", con));
            JSONArray array;
            try {
                array = new JSONArray(profileModel.getGallery_videos());
            } catch (Exception e) {
                array = new JSONArray();
                e.printStackTrace();
            }

            if (array.length() > 0) {
                alVideos.clear();
                for (int i = 0; i < array.length(); i++) {
                    GalleryModel model = new GalleryModel();
                    JSONObject innerObj = array.optJSONObject(i);
                    model.setCaption(innerObj.optString("caption"));
                    model.setContentUrl(innerObj.optString("gallery_vids_url"));
                    model.setThumb(innerObj.optString("thumb"));
                    model.setId(innerObj.optString("id"));
                    alVideos.add(model);
                }
                Collections.reverse(alVideos);
                // The videos are shown through the image list adapter with its second argument
                // false. The adapter_images field is overwritten with it.
                adapter_images = new Adapter_Images_List(getActivity(), false, alVideos, false);
                myprofile_videolist.setAdapter(adapter_images);
                txtv_noVideos.setVisibility(View.GONE);

            } else {
                txtv_noVideos.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Lets the user choose the gallery or the camera for a new profile image. Both routes lead to
     * cropping through onActivityResult.
     */
    void openImageOptions() {
        AlertDialog.Builder builder = new AlertDialog.Builder(con);
        builder.setTitle("Update Profile Image");
        String[] optionsArray = {"Gallery", "Camera"};
        builder.setItems(optionsArray, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Index 0 is "Gallery"; any other index is treated as "Camera".
                if (which == 0) {
                    Intent inn = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(inn, GlobalConstant.GALLERY);
                } else {
                    Intent inn = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera writes straight into the temporary file, which the CAPTURE case
                    // then crops from its fixed path.
                    inn.putExtra(MediaStore.EXTRA_OUTPUT, getTempUri());
                    startActivityForResult(inn, GlobalConstant.CAPTURE);
                }
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Same dialog as openImageOptions, but it uses the gallery-upload request codes, so the result
     * is uploaded directly without cropping.
     */
    void openImageOptions_gallery() {
        AlertDialog.Builder builder = new AlertDialog.Builder(con);
        builder.setTitle("Upload an Image");
        String[] optionsArray = {"Gallery", "Camera"};
        builder.setItems(optionsArray, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    Intent inn = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(inn, GlobalConstant.REQUEST_IMAGE_GALLERY);
                } else {
                    Intent inn = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    inn.putExtra(MediaStore.EXTRA_OUTPUT, getTempUri());
                    startActivityForResult(inn, GlobalConstant.REQUEST_IMAGE_CAMERA);
                }
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    private Uri getTempUri() {
        return Uri.fromFile(getTempFile());
    }

    /**
     * Returns null when external storage is not mounted. Otherwise it returns the one fixed file,
     * so each capture overwrites the last one, and a failure to create the file is ignored.
     */
    private File getTempFile() {
        File file = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            file = new File(Environment.getExternalStorageDirectory(), "temporary_holder.jpg");

            try {
                file.createNewFile();
            } catch (IOException e) {
            }

        }
        return file;
    }


    private Uri getTempUri_VIDEO() {
        return Uri.fromFile(getTempFile_VIDEO());
    }

    /**
     * The video counterpart of getTempFile, with the same null return when storage is unmounted
     * and the same single reused file.
     */
    private File getTempFile_VIDEO() {
        File file = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            file = new File(Environment.getExternalStorageDirectory(), "temporary_video.mp4");
            try {
                file.createNewFile();
            } catch (IOException e) {

            }
        }
        return file;
    }


    /**
     * Handles results only when the result code is RESULT_OK; cancelled or failed results are
     * ignored for every request.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {
                // A picked image is copied into the temporary file first, so that cropping always
                // works on a plain file path.
                case GlobalConstant.GALLERY:
                    try {
                        String filePathG = Environment.getExternalStorageDirectory() + "/temporary_holder.jpg";
                        InputStream inputStream = getActivity().getContentResolver().openInputStream(data.getData());
                        FileOutputStream fileOutputStream = new FileOutputStream(filePathG);
                        GlobalUtils.copyStream(inputStream, fileOutputStream);
                        fileOutputStream.close();
                        inputStream.close();
                        performCrop(filePathG);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // The camera has already written the file given by getTempUri. The null check
                // always passes, so cropping starts directly.
                case GlobalConstant.CAPTURE:
                    String filePath = Environment.getExternalStorageDirectory() + "/temporary_holder.jpg";
                    if (filePath != null) {
                        performCrop(filePath);
                    }
                    break;
                // The crop activity returns the saved path as "image-path". A missing path stops
                // here without updating the image.
                case GlobalConstant.CROPPED_IMAGE:
                    try {
                        GlobalUtils.zoomAnimation(imgv_editPImage);
                        if (resultCode == Activity.RESULT_OK) {
                            String path = data.getStringExtra("image-path");
                            if (path == null) {
                                return;
                            }
                            Get_pic(path);
                        } else {
                            String filePathC = Environment.getExternalStorageDirectory() + "/temporary_holder.jpg";
                            Get_pic(filePathC);
                        }
                    } catch (Exception e) {
                        Log.e("ERROR CROP IMAGE", e.toString());
                    }
                    break;

                // Opens the player on the fixed recorded file. The file size is logged after the
                // player is started.
                case GlobalConstant.REQUEST_VIDEO_CAPTURE:
                    String videoPath = Environment.getExternalStorageDirectory() + "/temporary_video.mp4";
                    startActivity(new Intent(con, VideoPlayerActivity.class).putExtra("path", videoPath));
                    File file = new File(videoPath);
                    Log.e("SIZE :::", "" + file.length());
                    break;

                // Copies the picked image into the temporary file and uploads it to the gallery,
                // with no crop step.
                case GlobalConstant.REQUEST_IMAGE_GALLERY:
                    try {
                        String filePathG = Environment.getExternalStorageDirectory() + "/temporary_holder.jpg";
                        InputStream inputStream = getActivity().getContentResolver().openInputStream(data.getData());
                        FileOutputStream fileOutputStream = new FileOutputStream(filePathG);
                        GlobalUtils.copyStream(inputStream, fileOutputStream);
                        fileOutputStream.close();
                        inputStream.close();
                        uploadGalleryImage(filePathG);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case GlobalConstant.REQUEST_IMAGE_CAMERA:
                    String filePath_1 = Environment.getExternalStorageDirectory() + "/temporary_holder.jpg";
                    if (filePath_1 != null) {
                        uploadGalleryImage(filePath_1);
                    }
                    break;

            }
        }
    }

    /**
     * Shows the cropped image locally at once, then uploads it. The view changes before the server
     * confirms the upload.
     */
    public void Get_pic(String filePath) throws IOException {
        Bitmap profile_image = GlobalUtils.decodeFile(filePath);

        imgv_profileImage.setImageBitmap(profile_image);


        uploadImage(filePath);

    }

    /**
     * aspectX and aspectY of 1 force a square crop. The result returns under CROPPED_IMAGE.
     */
    private void performCrop(String filePath) {

        Intent intent = new Intent(con, CropImage.class);
        intent.putExtra("image-path", filePath);
        intent.putExtra("CROP", true);
        intent.putExtra("scale", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        startActivityForResult(intent, GlobalConstant.CROPPED_IMAGE);
    }


    /**
     * Sends the local file path under "file" along with the stored user id. On success the
     * returned profile image URL is saved in SharedPrefs.
     */
    public void uploadImage(final String ProfileImage) {
        HashMap<String, String> input = new HashMap<>();
        input.put("userid", SharedPrefs.getString("userid", con));
        input.put("file", ProfileImage);
        new Json_AsnycTask(con, input, "https://203.0.113.10/upload-profile-img", true, new Super_AsyncTask.WebServiceCallBackManager() {

            @Override
            public void onResult(String responseString) {
                try {
                    Log.e("MULTIPART RESPONSE", responseString);
                    JSONObject mainobj = new JSONObject(responseString);
                    if (mainobj.optString("status").equals("true")) {
                        GlobalUtils.show_ToastCenter("Image updated Successfully.", con);
                        SharedPrefs.putString("profile_image_url", mainobj.optJSONObject("data").optString("profile_image_url"), con);
                    } else {
                        GlobalUtils.show_ToastCenter(mainobj.optString("response"), con);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).execute();
    }


    /**
     * Uploads a gallery image for the signed-in user, not for the viewed user.
     */
    public void uploadGalleryImage(String path) {
        HashMap<String, String> input = new HashMap<>();
        input.put("userid", SharedPrefs.getString("userid", con));
        input.put("file", path);
        new Json_AsnycTask(con, input, "https://203.0.113.10/upload-gallery-images", true, new Super_AsyncTask.WebServiceCallBackManager() {

            @Override
            public void onResult(String responseString) {
                try {
                    Log.e("MULTIPART RESPONSE", responseString);
                    JSONObject mainobj = new JSONObject(responseString);
                    if (mainobj.optString("status").equals("true")) {
                        GlobalUtils.show_ToastCenter("Image uploaded Successfully.", con);
                        JSONObject data = mainobj.optJSONObject("data");
                        JSONArray imageArray = new JSONArray(SharedPrefs.getString("gallery_images", con));
                        // JSONArray.put(0, ...) replaces the element at index 0 rather than
                        // inserting. On an empty array it creates that first element.
                        imageArray.put(0, data.optString("gallery_image_url"));
                        SharedPrefs.putString("gallery_images", imageArray.toString(), con);
                        refreshImageList();
                    } else {
                        GlobalUtils.show_ToastCenter(mainobj.optString("response"), con);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).execute();
    }


    /**
     * Runs on every return to the fragment, so both the profile and the subscription state are
     * fetched fresh each time.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshScreenData();
        checkSubscriptionStatus();
    }

    /**
     * Works out isSubscribed from the signed-in user's subscription end date. If the request fails
     * or returns a non-"true" status, the previous value is kept.
     */
    private void checkSubscriptionStatus() {
        HashMap<String, String> input = new HashMap<>();
        input.put("userid", SharedPrefs.getString("userid", getActivity()));
        new SuperApiManager(getActivity(), "https://203.0.113.10/check-subscription",
                input, true, new SuperApiManager.ApiCallBackManager() {

            @Override
            public void onResult(String response) {
                try {
                    JSONObject mainobj = new JSONObject(response);
                    if (mainobj.optString("status").equals("true")) {
                        JSONObject innerObj = mainobj.optJSONObject("userid");
                        String end_date = innerObj.optString("subscription_end_date");

                        // A missing or empty end date means not subscribed.
                        if (GlobalUtils.getNotNullString(end_date, "").isEmpty()) {
                            isSubscribed = false;
                        } else {
                            Date currentDate = new Date(System.currentTimeMillis());
                            Date endDate = new Date(GlobalUtils.getMiliSeconds_(end_date));

                            // Subscribed only while now is strictly before the end. An end date
                            // already in the past sets the flag to false.
                            if (currentDate.before(endDate)) {
                                isSubscribed = true;
                            } else {
                                isSubscribed = false;
                            }
                        }
                    } else {
                        GlobalUtils.show_ToastCenter(mainobj.optString("response"), getActivity());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Returning false leaves the event unconsumed, so the scroll view still scrolls after the
     * keyboard is closed.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        GlobalUtils.close_keyboard(con, scrollView);
        return false;
    }

}
