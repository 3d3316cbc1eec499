/*
 * Runs a one-to-one chat with the user described by the ProfileModel passed in the "data" extra.
 * onCreate binds the views, reuses or requests a chat id, and shows al_chat in a reversed
 * RecyclerView, then loads the history from the server. Text, camera photos and gallery images are
 * sent through separate requests, and broadcasts carrying a new message are inserted at index 0.
 * al_chat is kept newest-first, and the reversed layout draws index 0 at the bottom. onResume
 * registers the broadcast receiver and refreshes the chat id and the isSubscribed flag, which
 * gates sending text. The static chatid is cleared in onDestroy.
 */
package com.bellaro.loveproposal.activites;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bellaro.loveproposal.R;
import com.bellaro.loveproposal.Utils.GlobalConstant;
import com.bellaro.loveproposal.Utils.GlobalUtils;
import com.bellaro.loveproposal.Utils.SharedPrefs;
import com.bellaro.loveproposal.adapters.Adapter_Chat_oneOne;
import com.bellaro.loveproposal.fragments.NavigationDrawerFragment;
import com.bellaro.loveproposal.models.OneToOneChat_Model;
import com.bellaro.loveproposal.models.ProfileModel;
import com.bellaro.loveproposal.webservices.Json_AsnycTask;
import com.bellaro.loveproposal.webservices.SuperApiManager;
import com.bellaro.loveproposal.webservices.Super_AsyncTask;

import io.github.rockerhieu.emojicon.EmojiconEditText;
import io.github.rockerhieu.emojicon.EmojiconGridFragment;
import io.github.rockerhieu.emojicon.EmojiconsFragment;
import io.github.rockerhieu.emojicon.emoji.Emojicon;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatOneToOne extends AppCompatActivity implements View.OnClickListener, EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener, View.OnTouchListener {

    /**
     * Holds this same activity and is used wherever a Context or Activity is passed to helpers and
     * requests.
     */
    Activity con;
    ProfileModel profileModel;
    /**
     * Static, so one value is shared by every instance of this screen. generateChatId overwrites
     * it whenever a chat-start response succeeds, and onDestroy resets it to empty. Both send
     * methods read it at the moment they are called.
     */
    public static String chatid = "";
    boolean newChat = true;
    /**
     * Starts as true, so text can be sent until checkSubscriptionStatus's response says otherwise.
     */
    boolean isSubscribed = true;
    @Bind(R.id.recycle_list_view)
    RecyclerView recycle_list_view;
    @Bind(R.id.toolbar_actionbar)
    Toolbar toolbar_actionbar;
    @Bind(R.id.layout_home_main_heading)
    TextView layout_home_main_heading;
    @Bind(R.id.imageview_map_view)
    ImageView imageview_map_view;
    @Bind(R.id.app_logo)
    ImageView app_logo;
    /**
     * Ordered newest-first: sends, uploads and broadcasts insert at index 0, and refreshChat
     * reverses the server array. The adapter is built over this same list, so changes must be
     * followed by notifyDataSetChanged or a new adapter.
     */
    ArrayList<OneToOneChat_Model> al_chat = new ArrayList<OneToOneChat_Model>();
    Adapter_Chat_oneOne chat_adapter;
    @Bind(R.id.imgv_send)
    ImageView imgv_send;
    @Bind(R.id.imgv_emoji)
    ImageView imgv_emoji;
    @Bind(R.id.ed_message)
    EmojiconEditText ed_message;
    @Bind(R.id.imgvAddImage)
    ImageView imgvAddImage;
    @Bind(R.id.linearL_addImage)
    LinearLayout linearL_addImage;
    @Bind(R.id.btn_capture)
    ImageButton btn_capture;
    @Bind(R.id.btn_gallary)
    ImageButton btn_gallary;
    @Bind(R.id.emojicons)
    FrameLayout emojicons;
    private String blockCharacterSet = "0123456789@";
    // Rejects input that is contained in blockCharacterSet
    private InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Drops the inserted text only when the whole inserted sequence appears as a
            // contiguous run inside blockCharacterSet. For example, typing "7" or pasting "45"
            // returns "", so nothing is inserted. Returning null keeps the source unchanged.
            return source != null && blockCharacterSet.contains("" + source) ? "" : null;
        }
    };

    /**
     * The views must be bound and profileModel read before anything else here, because
     * generateChatId and refreshChat both call profileModel.getUserid() when they build their
     * requests.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_one_chat);
        ButterKnife.bind(this);
        con = this;
        this.profileModel = (ProfileModel) getIntent().getSerializableExtra("data");
        this.chatid = GlobalUtils.getNotNullString(getIntent().getStringExtra("chatid"), "");
        // With no usable chat id in the extras, a chat-start request is sent at once with the
        // progress flag on. Until its response arrives, chatid stays empty.
        if (chatid == null || chatid.equals("")) {
            generateChatId(true);
            newChat = true;
        } else {
            newChat = false;
        }
        setSupportActionBar(toolbar_actionbar);
        layout_home_main_heading.setText(R.string.messages);
        layout_home_main_heading.setTextColor(con.getResources().getColor(R.color.purpleColor));
        app_logo.setVisibility(View.VISIBLE);
        app_logo.setImageResource(R.drawable.arrow_left_icon);
        imageview_map_view.setVisibility(View.INVISIBLE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(con);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Reverse layout draws index 0 at the bottom. Combined with newest-first al_chat, the
        // latest message appears at the bottom of the screen.
        linearLayoutManager.setReverseLayout(true);
        recycle_list_view.setLayoutManager(linearLayoutManager);
        recycle_list_view.setHasFixedSize(true);
        chat_adapter = new Adapter_Chat_oneOne(con, al_chat);
        recycle_list_view.setAdapter(chat_adapter);
        app_logo.setOnClickListener(this);
        imgv_send.setOnClickListener(this);
        showImageOptions();
        recycle_list_view.setOnTouchListener(this);
        ed_message.setOnClickListener(this);
        ed_message.setFilters(new InputFilter[]{filter});
        imgv_emoji.setOnClickListener(this);
        btn_capture.setOnClickListener(this);
        btn_gallary.setOnClickListener(this);
        // Loads the history with the progress flag set to true. The emoji fragment is attached
        // next but its container is hidden, so the panel only appears when imgv_emoji is tapped.
        refreshChat(true);
        setEmojiconFragment(false);
        emojicons.setVisibility(View.GONE);
    }


    /**
     * Created lazily in onResume on the first registration, then reused.
     */
    MESSAGE_BROADCAST_RECEIVER receiver;

    /**
     * Replaces whatever the emojicons container holds with a new EmojiconsFragment. Its emoji and
     * backspace clicks come back through onEmojiconClicked and onEmojiconBackspaceClicked.
     */
    private void setEmojiconFragment(boolean useSystemDefault) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.emojicons, EmojiconsFragment.newInstance(useSystemDefault))
                .commit();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the view tapped. The recycler and imgvAddImage use touch
        // listeners instead of this method.
        switch (v.getId()) {
            case R.id.ed_message:
                // While the emoji panel is showing, tapping the text field closes the keyboard so
                // the panel stays in place. Every tap on the field also hides the image option
                // row.
                if (emojicons.getVisibility() == View.VISIBLE) {
                    GlobalUtils.close_keyboard(con, ed_message);
                }
                linearL_addImage.setVisibility(View.GONE);
                break;
            case R.id.app_logo:
                GlobalUtils.close_keyboard(con, app_logo);
                finish();
                break;
            case R.id.imgv_emoji:
                open_close_emojicon();
                break;
            case R.id.imgv_send:
                // Sends only if text remains after trimming and removing every digit and '@'. For
                // example, "call 555" leaves "call " and is sent, while "123@" leaves "" and the
                // tap does nothing. sendMessage applies the same cleanup, so the posted text
                // matches this check.
                if (!ed_message.getText().toString().trim().replaceAll("[0-9]", "").replaceAll("@", "").isEmpty()) {
                    if (isSubscribed) {
                        sendMessage();
                    } else {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(con);
                        dialog.setTitle(R.string.app_name);
                        dialog.setMessage(getResources().getString(R.string.subs_expired));
                        dialog.setPositiveButton(R.string.ok, null);
                        dialog.show();
                    }
                }
                break;
            case R.id.btn_capture:
                // The camera is told to write the full image to the temp file from getTempUri. The
                // CAPTURE branch of onActivityResult then reads that same external-storage path.
                Intent inn = new Intent("android.media.action.IMAGE_CAPTURE");
                inn.putExtra(MediaStore.EXTRA_OUTPUT, getTempUri());
                startActivityForResult(inn, GlobalConstant.CAPTURE);
                GlobalUtils.close_keyboard(con, btn_capture);
                break;
            case R.id.btn_gallary:
                // Picks an image from the shared media store. onActivityResult copies the chosen
                // content into the same temp file that the camera path uses.
                Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, GlobalConstant.GALLERY);
                GlobalUtils.close_keyboard(con, btn_capture);
                break;
        }
    }

    private void open_close_emojicon() {
        // Toggles the panel and swaps the icon to match. Showing the panel puts up the keyboard
        // icon and closes the soft keyboard. Hiding it restores the emoji icon and runs
        // close_keyboard followed by toggleKeyboard.
        if (emojicons.getVisibility() == View.VISIBLE) {
            emojicons.setVisibility(View.GONE);
            imgv_emoji.setImageResource(R.mipmap.ic_emoji);
            GlobalUtils.close_keyboard(con, imgv_emoji);
            GlobalUtils.toggleKeyboard(con, imgv_emoji);
        } else {
            emojicons.setVisibility(View.VISIBLE);
            imgv_emoji.setImageResource(R.mipmap.ic_keyboard);
            GlobalUtils.close_keyboard(con, imgv_emoji);
        }
    }

    private Uri getTempUri() {
        return Uri.fromFile(getTempFile());
    }

    /**
     * Uses the fixed name temporary_holder.jpg in the external storage root, which is the path
     * onActivityResult reads back. createNewFile leaves an existing file alone. When external
     * storage is not mounted, the method returns null.
     */
    private File getTempFile() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File file = new File(Environment.getExternalStorageDirectory(), "temporary_holder.jpg");
            try {
                file.createNewFile();
            } catch (IOException e) {
                // the path is returned even if the file could not be created
            }
            return file;
        } else {
            return null;
        }
    }

    /**
     * Adds the message to the list before the request is sent, using the local timestamp and "NA"
     * as its image URL. The row stays on screen whether or not the server accepts it.
     */
    private void sendMessage() {
        String currentDatetime = GlobalUtils.getCurrentDate();
        final OneToOneChat_Model chatModel = new OneToOneChat_Model();
        chatModel.setMsg(ed_message.getText().toString().trim().replaceAll("[0-9]", "").replaceAll("@", ""));
        chatModel.setDatetime(currentDatetime);
        chatModel.setTo(SharedPrefs.getString("userid", con));
        chatModel.setImageLoaded(false);
        chatModel.setImage_url("NA");
        chatModel.setFromuserprofileimg(SharedPrefs.getString("profile_image_url", con));
        al_chat.add(0, chatModel);
        if (chat_adapter != null) {
            chat_adapter.notifyDataSetChanged();
        } else {
            chat_adapter = new Adapter_Chat_oneOne(con, al_chat);
            recycle_list_view.setAdapter(chat_adapter);
        }
        HashMap<String, String> input = new HashMap<String, String>();
        // The text field is read again here, so setText("") must come after both reads. Clearing
        // the field earlier would send an empty message.
        input.put("messege", ed_message.getText().toString().trim().replaceAll("[0-9]", "").replaceAll("@", ""));
        input.put("usertoid", profileModel.getUserid());
        input.put("userfromid", SharedPrefs.getString("userid", con));
        input.put("senttimedate", currentDatetime);
        input.put("chatid", chatid);
        ed_message.setText("");

        new SuperApiManager(con, "https://203.0.113.10/send-messege", input, false, new SuperApiManager.ApiCallBackManager() {
            @Override
            public void onResult(String response) {
                try {
                    Log.e("SEND MESSAGE", response);
                    JSONObject mainobj = new JSONObject(response);

                    // On success, the local timestamp on the row already shown is replaced with
                    // the server's messegetimestamp and the list is redrawn. Otherwise the
                    // server's response text is shown as a toast.
                    if (mainobj.optString("status").equals("true")) {
                        try {
                            chatModel.setDatetime(mainobj.optString("messegetimestamp"));
                            chat_adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        GlobalUtils.show_ToastCenter(mainobj.optString("response"), con);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
    }


    /**
     * Touching the add-image icon toggles the capture/gallery row, acting only on ACTION_DOWN.
     * Opening spins the icon 0 to 360 degrees over 800 ms, and closing spins it back over 400 ms.
     * In both cases a 600 ms timer changes the row's visibility, so on opening the row appears
     * while the spin is still running.
     */
    private void showImageOptions() {
        imgvAddImage.setOnTouchListener(new View.OnTouchListener() {


            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // The branch is chosen from the row's visibility at touch time. A second tap
                // before the 600 ms timer fires still sees the old state and starts the same
                // change again.
                if (event.getAction() == MotionEvent.ACTION_DOWN && linearL_addImage.getVisibility() == View.GONE) {
                    // Create the animation
                    RotateAnimation animation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    animation.setInterpolator(new LinearInterpolator());
                    animation.setRepeatCount(0);
                    animation.setDuration(800);
                    imgvAddImage.setAnimation(animation);
                    imgvAddImage.startAnimation(animation);
                    // The interval equals the total, so onTick has nothing to do and onFinish runs
                    // once after 600 ms.
                    new CountDownTimer(600, 600) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            btn_capture.setVisibility(View.VISIBLE);
                            btn_gallary.setVisibility(View.VISIBLE);
                            linearL_addImage.setVisibility(View.VISIBLE);
                        }
                    }.start();
                } else if (event.getAction() == MotionEvent.ACTION_DOWN && linearL_addImage.getVisibility() == View.VISIBLE) {


                    RotateAnimation animation = new RotateAnimation(360f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    animation.setInterpolator(new LinearInterpolator());
                    animation.setRepeatCount(0);
                    animation.setDuration(400);
                    imgvAddImage.setAnimation(animation);
                    imgvAddImage.startAnimation(animation);
                    new CountDownTimer(600, 600) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            btn_capture.setVisibility(View.GONE);
                            btn_gallary.setVisibility(View.GONE);
                            linearL_addImage.setVisibility(View.GONE);
                        }
                    }.start();
                }
                // Consumes every touch event on imgvAddImage, so no click listener on that view
                // would receive taps.
                return true;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks and captures are ignored. Both handled cases end with the
        // image in the same temp file, which is then passed to sendImageMessage.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case GlobalConstant.GALLERY:
                    //gallary
                    try {
                        String filePathG = Environment
                                .getExternalStorageDirectory()
                                + "/temporary_holder.jpg";
                        // Copies the picked content into the temp file, overwriting it. Any
                        // exception, including a null data intent, skips the send.
                        InputStream inputStream = getContentResolver()
                                .openInputStream(data.getData());
                        FileOutputStream fileOutputStream = new FileOutputStream(
                                filePathG);
                        GlobalUtils.copyStream(inputStream, fileOutputStream);
                        fileOutputStream.close();
                        inputStream.close();
                        sendImageMessage(filePathG);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    break;
                case GlobalConstant.CAPTURE:
                    //camera
                    try {
                        String filePath = Environment
                                .getExternalStorageDirectory()
                                + "/temporary_holder.jpg";
                        // The camera has already written to this path through EXTRA_OUTPUT, so no
                        // copy is needed. decodeFile is applied to the file first, and an
                        // IOException from it skips the send.
                        GlobalUtils.decodeFile(filePath);
                        sendImageMessage(filePath);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Uploads the image through a Json_AsnycTask; the "file" value is whatever rotate_if_needed
     * returns for the path. Unlike text messages, the row is added only after the server reports
     * success, with the returned image_url stored in both msg and image_url. On success it also
     * tells the navigation drawer's public fragment to refresh its image, if that fragment exists.
     */
    public void sendImageMessage(String imagePath) {
        HashMap<String, String> input = new HashMap<String, String>();
        input.put("userfromid", SharedPrefs.getString("userid", con));
        input.put("usertoid", profileModel.getUserid());
        input.put("file", GlobalUtils.rotate_if_needed(imagePath));
        input.put("senttimedate", GlobalUtils.getCurrentDate());
        input.put("chatid", chatid);
        Json_AsnycTask jsonMultiTask = new Json_AsnycTask(con, input, "https://203.0.113.10/send-image-in-chat", true,
                new Super_AsyncTask.WebServiceCallBackManager() {

                    @Override
                    public void onResult(String responseString) {
                        try {
                            Log.e("MULTIPART RESPONSE", responseString);
                            JSONObject mainobj = new JSONObject(responseString);

                            if (mainobj.optString("status").equals("true")) {
                                GlobalUtils.show_ToastCenter("Image sent.", con);
                                OneToOneChat_Model chatModel = new OneToOneChat_Model();
                                chatModel.setMsg("");
                                chatModel.setDatetime(GlobalUtils.getCurrentDate());
                                chatModel.setTo(SharedPrefs.getString("userid", con));
                                chatModel.setFromuserprofileimg(SharedPrefs.getString("profile_image_url", con));
                                chatModel.setMsg(mainobj.optString("image_url"));
                                chatModel.setImage_url(mainobj.optString("image_url"));
                                chatModel.setImageLoaded(false);
                                al_chat.add(0, chatModel);
                                if (chat_adapter != null) {
                                    chat_adapter.notifyDataSetChanged();
                                } else {
                                    chat_adapter = new Adapter_Chat_oneOne(con, al_chat);
                                    recycle_list_view.setAdapter(chat_adapter);
                                }
                                if (NavigationDrawerFragment.publicFragment != null) {
                                    NavigationDrawerFragment.publicFragment.refreshImage();
                                }
                            } else {
                                GlobalUtils.show_ToastCenter(mainobj.optString("response"), con);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        // Nothing is sent until execute is called. The result arrives later through onResult.
        jsonMultiTask.execute();
    }

    /**
     * Sends both user ids to ask for a chat id. On success the static chatid is overwritten, and
     * on failure the server's response text is shown. It runs from onCreate when no id was passed
     * in, and again without a progress dialog on every onResume.
     */
    private void generateChatId(boolean needProgressdialog) {
        HashMap<String, String> input = new HashMap<String, String>();
        input.put("touserid", profileModel.getUserid());
        input.put("startuserid", SharedPrefs.getString("userid", con));

        new SuperApiManager(con, "https://203.0.113.10/start-chat", input, needProgressdialog, new SuperApiManager.ApiCallBackManager() {
            @Override
            public void onResult(String response) {
                try {
                    Log.e("start-chat", response);
                    JSONObject mainobj = new JSONObject(response);

                    if (mainobj.optString("status").equals("true")) {
                        chatid = mainobj.optString("chatid");
                    } else {
                        GlobalUtils.show_ToastCenter(mainobj.optString("response"), con);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
    }

    /**
     * Fetches the history between the two users and rebuilds al_chat from it. The server array is
     * added in order and then reversed. For example, array [a, b, c] becomes al_chat [c, b, a],
     * which the reversed layout draws top to bottom as a, b, c.
     */
    private void refreshChat(boolean progressDialog) {
        HashMap<String, String> input = new HashMap<String, String>();
        input.put("user_id_to", profileModel.getUserid());
        input.put("user_id_by", SharedPrefs.getString("userid", con));
        new SuperApiManager(con, "https://203.0.113.10/chat-between-two", input, progressDialog, new SuperApiManager.ApiCallBackManager() {
            @Override
            public void onResult(String response) {
                try {
                    JSONObject mainobj = new JSONObject(response);
                    if (mainobj.optString("status").equals("true")) {
                        // Clearing first means repeated refreshes replace the list instead of
                        // appending duplicates.
                        al_chat.clear();
                        JSONArray chatArray = mainobj.optJSONArray("chat");
                        for (int i = 0; i < chatArray.length(); i++) {
                            JSONObject innerObj = chatArray.optJSONObject(i);
                            OneToOneChat_Model model = new OneToOneChat_Model();
                            model.setChatid(innerObj.optString("chatid"));
                            model.setDatetime(innerObj.optString("datetime"));
                            model.setFrom(innerObj.optString("from"));
                            model.setImageLoaded(false);
                            model.setFromuseremail(innerObj.optString("fromuseremail"));
                            model.setFromuserprofileimg(innerObj.optString("fromuserprofileimg"));
                            model.setMsg(innerObj.optString("msg"));
                            model.setTo(innerObj.optString("to"));
                            model.setTouseremail(innerObj.optString("touseremail"));
                            model.setTouserprofileimg(innerObj.optString("touserprofileimg"));
                            model.setImage_url(innerObj.optString("image_url"));
                            al_chat.add(model);
                        }
                        // A fresh adapter is attached only when at least one message arrived. With
                        // an empty array the list is cleared but no new adapter is set.
                        if (al_chat.size() > 0) {
                            Collections.reverse(al_chat);
                            chat_adapter = new Adapter_Chat_oneOne(con, al_chat);
                            recycle_list_view.setAdapter(chat_adapter);
                        }

                    } else {
                        GlobalUtils.show_ToastCenter(mainobj.optString("response"), con);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Prevents registering the same receiver twice across repeated onResume calls. It is reset
     * only in onDestroy, so the receiver stays registered while the screen is paused.
     */
    private boolean isReceiverRegistered = false;

    @Override
    protected void onResume() {
        super.onResume();
        if (!isReceiverRegistered) {
            if (receiver == null) {
                receiver = new MESSAGE_BROADCAST_RECEIVER();
            }
            // The receiver only gets intents whose action is "new.message.broadcast".
            con.registerReceiver(receiver, new IntentFilter("new.message.broadcast"));
            isReceiverRegistered = true;
        }
        // Runs on every resume, including the first one right after onCreate, so a chat id is
        // requested again and the subscription flag is refreshed each time the screen returns.
        generateChatId(false);
        checkSubscriptionStatus();
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        EmojiconsFragment.input(ed_message, emojicon);
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        EmojiconsFragment.backspace(ed_message);
    }

    /**
     * Closes the keyboard when the chat list is touched. Returning false leaves the event to the
     * RecyclerView, so scrolling still works.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        GlobalUtils.close_keyboard(con, recycle_list_view);
        return false;
    }

    /**
     * Expects a serialized OneToOneChat_Model under "data" and inserts it at index 0, so it is
     * drawn at the bottom as the newest message.
     */
    private class MESSAGE_BROADCAST_RECEIVER extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("BROADCAST RECEIVER", "--------------------------------------MESSAGE_BROADCAST_RECEIVER--------------------------------------------");
            OneToOneChat_Model model = (OneToOneChat_Model) intent.getSerializableExtra("data");
            al_chat.add(0, model);
            chat_adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the shared static id so the next chat screen does not start with this
        // conversation's id.
        chatid = "";
        // unregisterReceiver throws if the receiver is not registered, so the call is wrapped. The
        // flag is reset only when the call succeeds.
        try {
            con.unregisterReceiver(receiver);
            isReceiverRegistered = false;
        } catch (Exception e) {
            Log.e("news feed onresume", e.toString());
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press while the emoji panel is open only hides the panel. The next one
        // leaves the screen.
        if (emojicons.getVisibility() == View.VISIBLE) {
            emojicons.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Sets isSubscribed from the end date in the response. An empty end date means false,
     * otherwise the flag is true only while the current time is before the end date converted by
     * getMiliSeconds_; for example, an end date one day ahead gives true. A non-true status or any
     * exception leaves the flag unchanged.
     */
    private void checkSubscriptionStatus() {
        HashMap<String, String> input = new HashMap<String, String>();
        input.put("userid", SharedPrefs.getString("userid", this));
        new SuperApiManager(this, "https://203.0.113.10/check-subscription", input, true, new SuperApiManager.ApiCallBackManager() {
            @Override
            public void onResult(String response) {
                try {
                    JSONObject mainobj = new JSONObject(response);
                    if (mainobj.optString("status").equals("true")) {
                        JSONObject innerObj = mainobj.optJSONObject("userid");
                        String sub_end = innerObj.optString("subscription_end_date");

                        if (GlobalUtils.getNotNullString(sub_end, "").isEmpty()) {
                            isSubscribed = false;
                        } else {
                            Date currentDate = new Date(System.currentTimeMillis());
                            Date endDate = new Date(GlobalUtils.getMiliSeconds_(sub_end));
                            if (currentDate.before(endDate)) {
                                isSubscribed = true;
                            } else {
                                isSubscribed = false;
                            }

                        }
                    } else {
                        GlobalUtils.show_ToastCenter(mainobj.optString("response"), ChatOneToOne.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
