/*
 * Shows the stored user's profile and lets the user edit its image, love proposal status text,
 * love proposal video and gallery. SharedPrefs is the shared state: onCreateView paints from it
 * through setProfileFromLocal, and onResume fetches fresh details with refreshScreenData, writes
 * them back into SharedPrefs and repaints. Picks and recordings come back through
 * onActivityResult, keyed by GlobalConstant request codes, which routes them to the cropper, the
 * caption screen or an upload. The emoji panel belongs to the host, which must be
 * Activity_HomeScreen, and is hidden on create, pause and destroy.
 */
package com.bellaro.loveproposal.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialcamera.MaterialCamera;
import com.bellaro.loveproposal.R;
import com.bellaro.loveproposal.Utils.GlobalConstant;
import com.bellaro.loveproposal.Utils.GlobalUtils;
import com.bellaro.loveproposal.Utils.RoundedCornerPRMimageView;
import com.bellaro.loveproposal.Utils.SharedPrefs;
import com.bellaro.loveproposal.activites.Activity_All_Images;
import com.bellaro.loveproposal.activites.Activity_HomeScreen;
import com.bellaro.loveproposal.activites.UploadImageActivity;
import com.bellaro.loveproposal.adapters.Adapter_Images_List;
import com.bellaro.loveproposal.adapters.Adapter_Videos_List;
import com.bellaro.loveproposal.models.GalleryModel;
import com.bellaro.loveproposal.webservices.Json_AsnycTask;
import com.bellaro.loveproposal.webservices.SuperApiManager;
import com.bellaro.loveproposal.webservices.Super_AsyncTask;

import eu.janmuller.android.simplecropimage.CropImage;

import io.github.rockerhieu.emojicon.EmojiconEditText;
import io.github.rockerhieu.emojicon.EmojiconGridFragment;
import io.github.rockerhieu.emojicon.EmojiconTextView;
import io.github.rockerhieu.emojicon.EmojiconsFragment;
import io.github.rockerhieu.emojicon.emoji.Emojicon;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as click listener for every tappable view wired in onCreateView and as touch listener for
 * the scroll view. It also receives emoji picks and backspace presses from the emoji grid, and
 * routes both into ed_proposalStatus.
 */
public class Fragment_Profile extends Fragment implements View.OnClickListener, View.OnTouchListener, EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener
{
    /**
     * Root of the inflated layout; ButterKnife binds the annotated fields against it.
     */
    View RootView;
    /**
     * Host activity captured in onCreateView. The network callbacks and SharedPrefs calls use it
     * as their Context.
     */
    Activity con;
    GridLayoutManager images_layout_list;
    Adapter_Images_List adapter_images;
    LayoutInflater inflater;
    Adapter_Videos_List adapter_videos;
    /**
     * Updated by checkSubscriptionStatus each time the fragment resumes; it is true only while the
     * server's subscription end date lies in the future.
     */
    boolean isSubscribed;
    GridLayoutManager video_layout_list;
    @Bind(R.id.txtv_noVideos)
    TextView txtv_noVideos;
    @Bind(R.id.txtv_noImages)
    TextView txtv_noImages;
    @Bind(R.id.txtv_occupation)
    TextView txtv_occupation;
    @Bind(R.id.imgv_playSingleVideo)
    ImageView imgv_playSingleVideo;
    /**
     * Stored by Set_Profile_Mode and forwarded as the edit_mode extra when the full image or video
     * list is opened. It stays null if the setter was never called.
     */
    Boolean edit_mode;
    private String blockCharacterSet = "0123456789@";
    /**
     * Drops a typed chunk when the whole chunk appears inside blockCharacterSet. Typing 5 returns
     * an empty string and discards the digit, while typing a returns null and keeps it. A pasted
     * 13 is not a substring of the set, so it passes.
     */
    private InputFilter filter = new InputFilter()
    {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
        {
            return source != null && blockCharacterSet.contains("" + source) ? "" : null;
        }
    };
    /**
     * The emoji panel container owned by Activity_HomeScreen; this fragment only toggles its
     * visibility.
     */
    FrameLayout flayout;
    public void Set_Profile_Mode(Boolean edit_mode)
    {
        this.edit_mode = edit_mode;
    }

    /**
     * Order matters here: views are bound before listeners are set, and con is captured before the
     * layout managers and setProfileFromLocal use it. The cast to Activity_HomeScreen means any
     * other host throws ClassCastException.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        RootView = inflater.inflate(R.layout.fragment_profile, container, false);
        ButterKnife.bind(this, RootView);
        con = getActivity();
        this.inflater = inflater;
        scrollView.setOnTouchListener(this);
        imgv_commit.setOnClickListener(this);
        txtv_myprofile_add_video.setOnClickListener(this);
        txtv_myprofile_add_image.setOnClickListener(this);
        imgv_editPImage.setOnClickListener(this);
        view_more_images.setOnClickListener(this);
        view_more_videos.setOnClickListener(this);
        imgv_playSingleVideo.setOnClickListener(this);
        txtv_proposalStatus.setOnClickListener(this);
        edit_myloveproposalvideo.setOnClickListener(this);
        // Both the image and video lists show two columns.
        images_layout_list = new GridLayoutManager(con, 2);
        myprofile_imagelist.setHasFixedSize(true);
        myprofile_imagelist.setLayoutManager(images_layout_list);
        myprofile_imagelist.setHasFixedSize(true);
        video_layout_list = new GridLayoutManager(con, 2);
        myprofile_videolist.setHasFixedSize(true);
        myprofile_videolist.setLayoutManager(video_layout_list);
        myprofile_videolist.setHasFixedSize(true);
        ed_proposalStatus.setOnClickListener(this);
        imgv_emoji.setOnClickListener(this);

        // Paints from cached preferences at once; onResume then fetches fresh data and repaints.
        setProfileFromLocal();
        flayout = ((Activity_HomeScreen) getActivity()).emojicons;
        // The panel starts hidden, so the keyboard is the default input for the status text.
        flayout.setVisibility(View.GONE);
        // Puts the caret after the existing status so that typing appends to it.
        ed_proposalStatus.setSelection(ed_proposalStatus.getText().length());
        return RootView;
    }

    /**
     * Replaces whatever the emojicons container holds with a new emoji grid, passing
     * useSystemDefault through to EmojiconsFragment.
     */
    private void setEmojiconFragment(boolean useSystemDefault)
    {
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.emojicons, EmojiconsFragment.newInstance(useSystemDefault))
                .commit();
    }

    /**
     * Hides the shared panel so it does not stay over whatever screen the host shows next.
     */
    @Override
    public void onPause()
    {
        super.onPause();
        ((Activity_HomeScreen) getActivity()).emojicons.setVisibility(View.GONE);
    }

    /**
     * Fetches the full profile for the stored userid and mirrors it into SharedPrefs, which
     * setProfileFromLocal then reads. The response carries the user record under the key userid
     * and the two gallery arrays at the top level. A non-true status shows the server message and
     * leaves the cache untouched. Parsing errors are only printed, so keys written before the
     * failure keep their new values.
     */
    private void refreshScreenData()
    {
        HashMap<String, String> input = new HashMap<>();
        input.put("userid", SharedPrefs.getString("userid", con));

        String api = "https://203.0.113.10/all-profile-detail";

        new SuperApiManager(con, api, input, false, new SuperApiManager.ApiCallBackManager()
        {
            @Override
            public void onResult(String response)
            {
                try
                {
                    Log.e("all-profile-detail", response);
                    JSONObject mainobj = new JSONObject(response);
                    if (mainobj.optString("status").equals("true"))
                    {
                        JSONObject innerObj = mainobj.optJSONObject("userid");

                        // The arrays are stored as JSON text and parsed again by refreshImageList
                        // and refreshVideoList.
                        SharedPrefs.putString("gallery_videos", mainobj.optJSONArray("gallery_videos").toString(), con);
                        SharedPrefs.putString("gallery_images", mainobj.optJSONArray("gallery_images").toString(), con);

                        SharedPrefs.putString("country", innerObj.optString("country"), con);
                        SharedPrefs.putString("intrests", innerObj.optString("intrests"), con);
                        SharedPrefs.putString("my_loveproposal_status", innerObj.optString("my_loveproposal_status"), con);
                        SharedPrefs.putString("occupation", innerObj.optString("occupation"), con);

                        SharedPrefs.putString("emailid", innerObj.optString("emailid"), con);
                        SharedPrefs.putString("name", innerObj.optString("name"), con);
                        SharedPrefs.putString("dob", innerObj.optString("dob"), con);
                        SharedPrefs.putString("age", innerObj.optString("age"), con);
                        SharedPrefs.putString("gender", innerObj.optString("gender"), con);
                        // GlobalUtils.getNotNullString supplies profile_url_fb as the fallback
                        // when profile_image_url comes back empty.
                        SharedPrefs.putString("profile_image_url", GlobalUtils.getNotNullString(innerObj.optString("profile_image_url"), innerObj.optString("profile_url_fb")), con);
                        SharedPrefs.putString("my_loveproposal_video_thumb", innerObj.optString("my_loveproposal_video_thumb"), con);
                        SharedPrefs.putString("my_loveproposal_video", innerObj.optString("my_loveproposal_video"), con);

                        setProfileFromLocal();
                    }
                    else
                    {
                        GlobalUtils.show_ToastCenter(mainobj.optString("message"), con);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v)
    {
        // Dispatches on view id; ids not listed here do nothing.
        switch (v.getId())
        {
            case R.id.imgv_emoji:
                open_close_emojicon();
                break;
            case R.id.imgv_editPImage:
                openImageOptions();
                break;

            case R.id.imgv_playSingleVideo:
                // Plays only when a love proposal video url is cached; otherwise a toast says none
                // is uploaded.
                String videoUrl = SharedPrefs.getString("my_loveproposal_video", con);
                if (!GlobalUtils.getNotNullString(videoUrl, "").equals(""))
                {
                    GlobalUtils.playVideo(con, videoUrl);
                }
                else
                {
                    GlobalUtils.show_ToastCenter(getResources().getString(R.string.video_not_uploaded), con);
                }
                break;

            case R.id.edit_myloveproposalvideo:
                // Asks before replacing the love proposal video. On yes, MaterialCamera records
                // with a 30 second countdown and returns through onActivityResult with
                // REQUEST_LOVEPROPOSAL_VIDEO.
                AlertDialog.Builder dialog = new AlertDialog.Builder(con);
                dialog.setMessage(R.string.change_video_confirm);
                dialog.setTitle(getResources().getString(R.string.app_name));
                dialog.setPositiveButton(getActivity().getString(R.string.yes), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        File saveFolder = new File(Environment.getExternalStorageDirectory(), "LoveProposalApp");
                        // If the LoveProposalApp folder neither exists nor can be made, a
                        // RuntimeException is thrown instead of starting the camera.
                        if (!saveFolder.exists() && !saveFolder.mkdirs())
                        {
                            throw new RuntimeException("Unable to create save directory, make sure WRITE_EXTERNAL_STORAGE permission is granted.");
                        }
                        new MaterialCamera(Fragment_Profile.this)
                                .countdownSeconds(30F)
                                .qualityProfile(0)
                                .saveDir(saveFolder)
                                .showPortraitWarning(false)
                                .start(GlobalConstant.REQUEST_LOVEPROPOSAL_VIDEO);
                    }
                });
                dialog.setNegativeButton(getActivity().getString(R.string.no), null);
                dialog.show();
                break;
            case R.id.txtv_proposalStatus:
                // Swaps the read-only status text for the edit row; a successful save through
                // imgv_commit swaps them back.
                lay_edittext.setVisibility(View.VISIBLE);
                txtv_proposalStatus.setVisibility(View.GONE);
                ed_proposalStatus.requestFocus();
                ed_proposalStatus.setSelection(ed_proposalStatus.getText().length());
                break;

            case R.id.ed_proposalStatus:
                // While the emoji panel is open, tapping the field closes the soft keyboard so the
                // two do not show together.
                if (((Activity_HomeScreen) getActivity()).emojicons.getVisibility() == View.VISIBLE)
                {
                    GlobalUtils.close_keyboard(con, ed_proposalStatus);
                }
                break;
            case R.id.imgv_commit:
                updateLoveproposalStatus();
                break;

            case R.id.txtv_myprofile_add_image:
                openImageOptions_gallery();
                break;

            case R.id.view_more_images:
                // Passes the list built by refreshImageList, with isImages true so the next screen
                // treats the items as images.
                Intent in = new Intent(con, Activity_All_Images.class);
                in.putExtra("edit_mode", edit_mode);
                in.putExtra("data", alImages);
                in.putExtra("isImages", true);
                startActivity(in);
                break;


            case R.id.txtv_myprofile_add_video:
                // Uses the same folder rule as the love proposal video, but with a 15 second
                // countdown and REQUEST_MYGALLERY_VIDEO, which uploads to the gallery video
                // endpoint.
                File saveFolder = new File(Environment.getExternalStorageDirectory(), "LoveProposalApp");
                if (!saveFolder.exists() && !saveFolder.mkdirs())
                {
                    throw new RuntimeException("Unable to create save directory, make sure WRITE_EXTERNAL_STORAGE permission is granted.");
                }
                new MaterialCamera(this)
                        .countdownSeconds(15F)
                        .saveDir(saveFolder)
                        .qualityProfile(0)
                        .showPortraitWarning(false)
                        .start(GlobalConstant.REQUEST_MYGALLERY_VIDEO);
                break;

            case R.id.view_more_videos:
                // Opens the same screen as view_more_images, given alVideos and isImages false.
                Intent in_vids = new Intent(con, Activity_All_Images.class);
                in_vids.putExtra("edit_mode", edit_mode);
                in_vids.putExtra("data", alVideos);
                in_vids.putExtra("isImages", false);
                startActivity(in_vids);
                break;
        }
    }

    /**
     * Toggles between the emoji panel and the keyboard. When the panel is open, it is hidden, the
     * keyboard is toggled back and the icon is reset to the emoji symbol. Otherwise the keyboard
     * is closed, the panel shown and the icon switched to a keyboard. Either way, focus and caret
     * return to the end of the status field, so picks and typing land there.
     */
    private void open_close_emojicon()
    {
        if (flayout.getVisibility() == View.VISIBLE)
        {
            GlobalUtils.toggleKeyboard(con, imgv_emoji);
            flayout.setVisibility(View.GONE);
            imgv_emoji.setImageResource(R.mipmap.ic_emoji);
        }
        else
        {
            GlobalUtils.close_keyboard(con, imgv_emoji);
            flayout.setVisibility(View.VISIBLE);
            imgv_emoji.setImageResource(R.mipmap.ic_keyboard);
        }
        ed_proposalStatus.requestFocus();
        ed_proposalStatus.setSelection(ed_proposalStatus.getText().toString().length());
    }


    /**
     * Hides the host's panel for the same reason as onPause.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        ((Activity_HomeScreen) getActivity()).emojicons.setVisibility(View.GONE);
    }

    /**
     * Copies cached profile values from SharedPrefs into the bound views, then rebuilds both
     * galleries. It is called on create and after each successful refreshScreenData, so it must
     * run only while the views are bound.
     */
    void setProfileFromLocal()
    {
        imgv_proposalVideo.setImageUrl_videoThumb(con, SharedPrefs.getString("my_loveproposal_video_thumb", con));
        imgv_profileImage.setImageUrl_profileImage(con, SharedPrefs.getString("profile_image_url", con));
        txtv_hobbies.setText(GlobalUtils.getNotNullString(SharedPrefs.getString("intrests", con), "Hobbies not specified"));
        txtv_proposalStatus.setText(SharedPrefs.getString("my_loveproposal_status", con));
        ed_proposalStatus.setText(SharedPrefs.getString("my_loveproposal_status", con));
        ed_proposalStatus.setSelection(ed_proposalStatus.getText().toString().length());
        txtv_occupation.setText(GlobalUtils.getNotNullString(SharedPrefs.getString("occupation", con), "Occupation not specified"));
        String gender = SharedPrefs.getString("gender", con);
        // Any value other than M, including an empty one, displays as Female.
        txtv_gender.setText(gender.equals("M") ? "Male" : "Female");
        String name = SharedPrefs.getString("name", con);
        // Capitalise the first letter, leaving an empty name as it is
        if (!name.isEmpty())
        {
            name = name.substring(0, 1).toUpperCase() + SharedPrefs.getString("name", con).substring(1);
        }
        txtv_userName.setText(name);
        // The cached age gets a suffix, so 27 shows as 27 years; an empty value shows only the
        // suffix with its leading space.
        txtv_userAge.setText(SharedPrefs.getString("age", con) + " years");
        txtv_country.setText(SharedPrefs.getString("country", con));


        refreshImageList();
        refreshVideoList();

        // This listener is reinstalled on every repaint. Get_pic clears it while a new profile
        // image uploads, and the next repaint restores it with the url cached by then.
        imgv_profileImage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                GlobalUtils.showFullImage(SharedPrefs.getString("profile_image_url", con), con);

            }
        });
    }

    /**
     * Backing lists reused across refreshes. They are cleared and refilled only when the cached
     * array is non-empty, so an empty array leaves the previous items in place while the list view
     * is hidden.
     */
    ArrayList<GalleryModel> alImages = new ArrayList<GalleryModel>();
    ArrayList<GalleryModel> alVideos = new ArrayList<GalleryModel>();

    /**
     * Builds alImages from the cached gallery_images JSON, mapping caption, gallimage as the
     * content url, and id for each entry. Text that fails to parse is treated as an empty array,
     * which hides the grid and shows the no-images label.
     */
    private void refreshImageList()
    {
        try
        {
            Log.e("IMAGES ARRAY", SharedPrefs.getString("gallery_images", con));
            JSONArray array;
            try
            {
                array = new JSONArray(SharedPrefs.getString("gallery_images", con));
            }
            catch (Exception e1)
            {
                array = new JSONArray();
                e1.printStackTrace();
            }
            if (array.length() > 0)
            {
                myprofile_imagelist.setVisibility(View.VISIBLE);
                alImages.clear();
                for (int i = 0; i < array.length(); i++)
                {
                    GalleryModel model = new GalleryModel();
                    JSONObject innerObj = array.optJSONObject(i);
                    model.setCaption(innerObj.optString("caption"));
                    model.setContentUrl(innerObj.optString("gallimage"));
                    model.setId(innerObj.optString("id"));
                    alImages.add(model);
                }
                // A new adapter is created on every refresh rather than notifying the existing
                // one.
                adapter_images = new Adapter_Images_List(getActivity(), true, alImages, false);
                myprofile_imagelist.setAdapter(adapter_images);
                txtv_noImages.setVisibility(View.GONE);
            }
            else
            {
                txtv_noImages.setVisibility(View.VISIBLE);
                myprofile_imagelist.setVisibility(View.GONE);
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Works like refreshImageList, but for gallery_videos: it reads gallery_vids_url as the
     * content url and also keeps thumb.
     */
    private void refreshVideoList()
    {
        try
        {
            Log.e("IMAGES ARRAY", SharedPrefs.getString("gallery_videos", con));
            JSONArray array;
            try
            {
                array = new JSONArray(SharedPrefs.getString("gallery_videos", con));
            }
            catch (Exception e1)
            {
                array = new JSONArray();
                e1.printStackTrace();
            }
            if (array.length() > 0)
            {
                myprofile_videolist.setVisibility(View.VISIBLE);
                alVideos.clear();
                for (int i = 0; i < array.length(); i++)
                {
                    GalleryModel model = new GalleryModel();
                    JSONObject innerObj = array.optJSONObject(i);
                    model.setCaption(innerObj.optString("caption"));
                    model.setContentUrl(innerObj.optString("gallery_vids_url"));
                    model.setThumb(innerObj.optString("thumb"));
                    model.setId(innerObj.optString("id"));
                    alVideos.add(model);
                }
                adapter_images = new Adapter_Images_List(getActivity(), false, alVideos, false);
                myprofile_videolist.setAdapter(adapter_images);
                txtv_noVideos.setVisibility(View.GONE);
            }
            else
            {
                myprofile_videolist.setVisibility(View.GONE);
                txtv_noVideos.setVisibility(View.VISIBLE);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Profile image picker. Item 0 picks from the media store with request GALLERY; item 1 asks
     * the camera to write into the shared temporary file with request CAPTURE. Both results go
     * through performCrop and then upload.
     */
    void openImageOptions()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(con);

        builder.setTitle("Update Profile Image");
        String[] optionsArray = new String[]{"Gallery", "Camera"};

        builder.setItems(optionsArray, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                if (which == 0)
                {
                    Intent inn = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(inn, GlobalConstant.GALLERY);
                }
                else
                {
                    Intent inn = new Intent("android.media.action.IMAGE_CAPTURE");
                    inn.putExtra(MediaStore.EXTRA_OUTPUT, getTempUri());
                    startActivityForResult(inn, GlobalConstant.CAPTURE);
                }
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Gallery image picker with the same two options. Its request codes send the file to
     * UploadImageActivity for a caption instead of cropping it.
     */
    void openImageOptions_gallery()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(con);

        builder.setTitle("Upload an Image");
        String[] optionsArray = new String[]{"Gallery", "Camera"};

        builder.setItems(optionsArray, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                if (which == 0)
                {
                    Intent inn = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(inn, GlobalConstant.REQUEST_IMAGE_GALLERY);
                }
                else
                {
                    Intent inn = new Intent("android.media.action.IMAGE_CAPTURE");
                    inn.putExtra(MediaStore.EXTRA_OUTPUT, getTempUri());
                    startActivityForResult(inn, GlobalConstant.REQUEST_IMAGE_CAMERA);
                }
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * The camera intent writes to this file, and onActivityResult rebuilds the same path by hand,
     * so both must name temporary_holder.jpg at the storage root.
     */
    private Uri getTempUri()
    {
        return Uri.fromFile(getTempFile());
    }

    /**
     * Returns null when external storage is not mounted. createNewFile leaves an existing file
     * alone and any IOException is ignored, so the file may still hold an earlier image until the
     * camera overwrites it.
     */
    private File getTempFile()
    {
        File file = null;

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            file = new File(Environment.getExternalStorageDirectory(), "temporary_holder.jpg");
            try
            {
                file.createNewFile();
            }
            catch (IOException e)
            {
            }
        }
        return file;
    }

    private Uri getTempUri_VIDEO()
    {
        return Uri.fromFile(getTempFile_VIDEO());
    }


    /**
     * Counterpart of getTempFile for temporary_video.mp4, with the same null and exception
     * handling.
     */
    private File getTempFile_VIDEO()
    {
        File file = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            file = new File(Environment.getExternalStorageDirectory(), "temporary_video.mp4");
            try
            {
                file.createNewFile();
            }
            catch (IOException e)
            {
            }
        }
        return file;
    }


    /**
     * Ignores every result that is not RESULT_OK, such as a cancelled pick. Profile images flow
     * from GALLERY or CAPTURE to performCrop, then from CROPPED_IMAGE to Get_pic. Gallery images
     * flow to the caption screen, and recorded videos go to uploadSingleVideo with their endpoint
     * name.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK)
        {
            switch (requestCode)
            {
                case GlobalConstant.GALLERY:
                    try
                    {
                        // Copies the picked content into the temporary file so the cropper gets a
                        // plain file path; a failure is printed and no crop starts.
                        String filePathG = Environment.getExternalStorageDirectory() + "/temporary_holder.jpg";

                        InputStream inputStream = getActivity().getContentResolver().openInputStream(data.getData());
                        FileOutputStream fileOutputStream = new FileOutputStream(filePathG);
                        GlobalUtils.copyStream(inputStream, fileOutputStream);
                        fileOutputStream.close();
                        inputStream.close();
                        performCrop(filePathG);
                        break;
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    break;
                case GlobalConstant.CAPTURE:
                    // The camera already wrote here through EXTRA_OUTPUT, so only the path is
                    // needed.
                    String filePath = Environment.getExternalStorageDirectory() + "/temporary_holder.jpg";
                    if (filePath != null)
                        performCrop(filePath);
                    break;
                case GlobalConstant.CROPPED_IMAGE:
                    try
                    {
                        // The edit icon animates before the cropped path is read, so the animation
                        // plays even when the result carries no path.
                        GlobalUtils.zoomAnimation(imgv_editPImage);
                        if (resultCode == Activity.RESULT_OK)
                        {
                            // The cropper returns the saved path under the same image-path key
                            // that performCrop sent; a missing path skips the upload.
                            String path = data.getStringExtra("image-path");
                            if (path != null)
                            {
                                Get_pic(path);
                            }
                        }
                        else
                        {
                            String filePathC = Environment.getExternalStorageDirectory() + "/temporary_holder.jpg";
                            Get_pic(filePathC);
                        }
                    }
                    catch (Exception e)
                    {
                        Log.e("ERROR CROP IMAGE", e.toString());
                    }
                    break;


                case GlobalConstant.REQUEST_IMAGE_GALLERY:
                    try
                    {
                        // Same copy as the GALLERY case, followed by the caption screen instead of
                        // the cropper.
                        String filePathG = Environment.getExternalStorageDirectory() + "/temporary_holder.jpg";

                        InputStream inputStream = getActivity().getContentResolver().openInputStream(data.getData());
                        FileOutputStream fileOutputStream = new FileOutputStream(filePathG);
                        GlobalUtils.copyStream(inputStream, fileOutputStream);
                        fileOutputStream.close();
                        inputStream.close();
                        openCaptioDialog(filePathG);
                        break;
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    break;
                case GlobalConstant.REQUEST_IMAGE_CAMERA:
                    String filePath2 = Environment.getExternalStorageDirectory() + "/temporary_holder.jpg";
                    if (filePath2 != null)
                        openCaptioDialog(filePath2);
                    break;

                case GlobalConstant.REQUEST_LOVEPROPOSAL_VIDEO:
                    // MaterialCamera returns the recorded file as the result's data uri.
                    uploadSingleVideo(data.getData(), "upload-love-prop-video");
                    break;

                case GlobalConstant.REQUEST_MYGALLERY_VIDEO:
                    uploadSingleVideo(data.getData(), "upload-gallery-videos");
                    break;
            }
        }
    }


    /**
     * Builds a thumbnail from the video's file path and saves it with GlobalUtils.SaveImage. It
     * then posts the file path, thumbnail path and an empty caption to the named endpoint. On a
     * true status it shows a toast and calls refreshScreenData, so the new video appears from
     * server data; otherwise it toasts the response field.
     */
    public void uploadSingleVideo(Uri path, String apiname)
    {
        Bitmap thumb = ThumbnailUtils.createVideoThumbnail(path.getPath(), MediaStore.Images.Thumbnails.MINI_KIND);
        HashMap<String, String> input = new HashMap<>();
        input.put("userid", SharedPrefs.getString("userid", getActivity()));
        input.put("file", path.getPath());
        input.put("caption", "");
        input.put("thumb", GlobalUtils.SaveImage(thumb).toString());
        String API = "https://203.0.113.10/" + apiname;

        new Json_AsnycTask(getActivity(), input, API, true, new Super_AsyncTask.WebServiceCallBackManager()
        {
            @Override
            public void onResult(String responseString)
            {
                try
                {
                    Log.e("MULTIPART RESPONSE", responseString);
                    JSONObject mainobj = new JSONObject(responseString);
                    if (mainobj.optString("status").equals("true"))
                    {
                        GlobalUtils.show_ToastCenter("Updated Successfully.", getActivity());
                        refreshScreenData();
                    }
                    else
                    {
                        GlobalUtils.show_ToastCenter(mainobj.optString("response"), getActivity());
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }).execute();
    }


    /**
     * Shows the new image at once and removes the full-image click, because profile_image_url in
     * preferences still names the old image until uploadProfileImage succeeds.
     */
    public void Get_pic(String filePath) throws IOException
    {
        Bitmap profile_image = GlobalUtils.decodeFile(filePath);
        imgv_profileImage.setImageBitmap(profile_image);
        imgv_profileImage.setOnClickListener(null);
        uploadProfileImage(filePath);
    }

    /**
     * Opens the cropper on filePath with a 1 by 1 aspect, so the profile image comes back square,
     * answering with CROPPED_IMAGE.
     */
    private void performCrop(String filePath)
    {
        Intent intent = new Intent(con, CropImage.class);
        intent.putExtra("image-path", filePath);
        intent.putExtra("CROP", true);
        intent.putExtra("scale", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        startActivityForResult(intent, GlobalConstant.CROPPED_IMAGE);
    }

    /**
     * Posts the file path for the stored userid. On a true status, the returned url replaces
     * profile_image_url and the navigation drawer reloads its picture when its static instance
     * exists. This screen picks up the new url on its next repaint.
     */
    public void uploadProfileImage(String ProfileImage)
    {
        HashMap<String, String> input = new HashMap<>();
        input.put("userid", SharedPrefs.getString("userid", con));
        input.put("file", ProfileImage);
        String API = "https://203.0.113.10/upload-profile-img";

        new Json_AsnycTask(con, input, API, true, new Super_AsyncTask.WebServiceCallBackManager()
        {
            @Override
            public void onResult(String responseString)
            {
                try
                {
                    Log.e("MULTIPART RESPONSE", responseString);
                    JSONObject mainobj = new JSONObject(responseString);
                    if (mainobj.optString("status").equals("true"))
                    {
                        GlobalUtils.show_ToastCenter("Image updated Successfully.", con);
                        SharedPrefs.putString("profile_image_url", mainobj.optJSONObject("data").optString("profile_image_url"), con);
                        if (NavigationDrawerFragment.publicFragment != null)
                        {
                            NavigationDrawerFragment.publicFragment.refreshImage();
                        }
                    }
                    else
                    {
                        GlobalUtils.show_ToastCenter(mainobj.optString("response"), con);
                    }

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }).execute();
    }

    /**
     * Runs after onCreateView on first show and again on every return, so the profile and the
     * subscription state are fetched each time.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        refreshScreenData();
        checkSubscriptionStatus();
    }

    /**
     * Sets isSubscribed from the end date in the user record. An empty date gives false; otherwise
     * it is true only when now is before the end, so an end date of tomorrow gives true and one of
     * yesterday gives false. A non-true status leaves isSubscribed unchanged.
     */
    private void checkSubscriptionStatus()
    {
        HashMap<String, String> input = new HashMap<>();
        input.put("userid", SharedPrefs.getString("userid", getActivity()));

        String api = "https://203.0.113.10/check-subscription";

        new SuperApiManager(getActivity(), api, input, false, new SuperApiManager.ApiCallBackManager()
        {
            @Override
            public void onResult(String response)
            {
                try
                {
                    JSONObject mainobj = new JSONObject(response);
                    if (mainobj.optString("status").equals("true"))
                    {
                        JSONObject innerObj = mainobj.optJSONObject("userid");
                        String subscription_end_date = innerObj.optString("subscription_end_date");

                        if (GlobalUtils.getNotNullString(subscription_end_date, "").isEmpty())
                        {
                            isSubscribed = false;
                        }
                        else
                        {
                            Date currentDate = new Date(System.currentTimeMillis());
                            Date endDate = new Date(GlobalUtils.getMiliSeconds_(subscription_end_date));
                            if (currentDate.before(endDate))
                            {
                                isSubscribed = true;
                            }
                            else
                            {
                                isSubscribed = false;
                            }
                        }
                    }
                    else
                    {
                        GlobalUtils.show_ToastCenter(mainobj.optString("response"), getActivity());
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Starts UploadImageActivity with the file path in the data extra. It is started without a
     * request code, so no result comes back here.
     */
    private void openCaptioDialog(final String filePath)
    {
        Intent intent = new Intent(getActivity(), UploadImageActivity.class);
        intent.putExtra("data", filePath);
        startActivity(intent);
    }

    private void updateLoveproposalStatus()
    {
        GlobalUtils.close_keyboard(con, imgv_commit);

        HashMap<String, String> input = new HashMap<>();
        input.put("userid", GlobalUtils.firstLetterCapital(SharedPrefs.getString("userid", con)));
        input.put("my_loveproposal_status", ed_proposalStatus.getText().toString().trim()
                .replaceAll("[0-9]", "")
                .replaceAll("@", ""));

        String api = "https://203.0.113.10/update-love-status";

        new SuperApiManager(con, api, input, true, new SuperApiManager.ApiCallBackManager()
        {
            @Override
            public void onResult(String response)
            {
                try
                {
                    JSONObject mainobj = new JSONObject(response);
                    if (mainobj.optString("status").equals("true"))
                    {
                        GlobalUtils.show_ToastCenter(mainobj.optString("response"), con);
                        lay_edittext.setVisibility(View.GONE);
                        txtv_proposalStatus.setVisibility(View.VISIBLE);
                        txtv_proposalStatus.setText(ed_proposalStatus.getText().toString()
                                .replaceAll("[0-9]", "")
                                .replaceAll("@", ""));
                    }
                    else
                    {
                        GlobalUtils.show_ToastCenter(mainobj.optString("response"), con);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Closes the keyboard on any touch in the scroll view. Returning false leaves the event to the
     * scroll view, so scrolling still works.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        GlobalUtils.close_keyboard(con, scrollView);
        return false;
    }

    /**
     * Deletes from the status field, the only target for emoji input here.
     */
    @Override
    public void onEmojiconBackspaceClicked(View v)
    {
        EmojiconsFragment.backspace(ed_proposalStatus);
    }

    /**
     * Inserts the picked emoji at the caret of the status field.
     */
    @Override
    public void onEmojiconClicked(Emojicon emojicon)
    {
        EmojiconsFragment.input(ed_proposalStatus, emojicon);
    }

    /**
     * Bound by the ViewBinder together with the fields declared earlier; each id must exist in
     * fragment_profile.
     */
    @Bind(R.id.myprofile_imagelist)
    RecyclerView myprofile_imagelist;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.myprofile_videolist)
    RecyclerView myprofile_videolist;
    @Bind(R.id.txtv_myprofile_add_video)
    ImageView txtv_myprofile_add_video;
    @Bind(R.id.txtv_myprofile_add_image)
    ImageView txtv_myprofile_add_image;
    @Bind(R.id.edit_myloveproposalvideo)
    ImageView edit_myloveproposalvideo;
    @Bind(R.id.view_more_images)
    LinearLayout view_more_images;
    @Bind(R.id.view_more_videos)
    LinearLayout view_more_videos;
    @Bind(R.id.lay_edittext)
    LinearLayout lay_edittext;
    @Bind(R.id.imgv_commit)
    TextView imgv_commit;
    @Bind(R.id.imgv_profileImage)
    RoundedCornerPRMimageView imgv_profileImage;
    @Bind(R.id.imgv_editPImage)
    ImageView imgv_editPImage;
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
    /**
     * Read-only status display that can render emoji; it alternates with lay_edittext.
     */
    @Bind(R.id.txtv_proposalStatus)
    EmojiconTextView txtv_proposalStatus;
    /**
     * Unlike the other bound views, the status edit field is public.
     */
    @Bind(R.id.ed_proposalStatus)
    public EmojiconEditText ed_proposalStatus;

    @Bind(R.id.imgv_emoji)
    ImageView imgv_emoji;
}
