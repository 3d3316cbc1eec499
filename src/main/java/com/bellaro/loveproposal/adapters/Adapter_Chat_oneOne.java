/*
 * Shows a one-to-one chat list in a RecyclerView and picks a left or right row layout for each
 * message. getItemViewType compares each message's sender with the stored "userid",
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder fills the time,
 * the avatar and either a text body or an image frame. Each message model carries an image-loaded
 * flag: the first bind of an image message waits 500 ms before loading, and later binds load at
 * once. The adapter reads the list it was given and never adds or removes items.
 */
package com.bellaro.loveproposal.adapters;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bellaro.loveproposal.R;
import com.bellaro.loveproposal.Utils.GlobalUtils;
import com.bellaro.loveproposal.Utils.RoundedCornerPRMimageView;
import com.bellaro.loveproposal.Utils.SharedPrefs;
import com.bellaro.loveproposal.models.OneToOneChat_Model;

import io.github.rockerhieu.emojicon.EmojiconTextView;

import java.util.ArrayList;

public class Adapter_Chat_oneOne extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context con;
    /**
     * The list passed in is stored, not copied, so every count and bind reads the caller's current
     * contents.
     */
    ArrayList<OneToOneChat_Model> al_chat;

    public Adapter_Chat_oneOne(Context con, ArrayList<OneToOneChat_Model> al_chat) {
        this.con = con;
        this.al_chat = al_chat;
    }

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder. Only these
     * two values are ever produced.
     */
    private final int MESSAGE_OTHER = 0;
    private final int MESSAGE_ME = 1;
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        // MESSAGE_ME gets the right-side layout and MESSAGE_OTHER the left-side one. Any other
        // code would leave holder null, but getItemViewType never returns one.
        if (viewType == MESSAGE_ME) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.inflater_chat_right, parent, false);
             holder = new MeViewHolder(v);
        }
        else if (viewType == MESSAGE_OTHER) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.inflater_chat_left,parent,false);
            holder= new OtherViewHolder(view);
        }




        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder1, final int position) {

        // The holder's class, not the position, picks the branch. Anything that is not a
        // MeViewHolder is cast to an OtherViewHolder.
        if (holder1 instanceof MeViewHolder) {
            final MeViewHolder userViewHolder = (MeViewHolder) holder1;

            userViewHolder.imgv_userImage.setRadius(100);// set imageview rounded fillet.. radius is too big means , multiple of 100...
            // The right-side avatar always comes from the stored own profile image URL, never from
            // the message.
            userViewHolder.imgv_userImage.setImageUrl_profileImageRounded(con, SharedPrefs.getString("profile_image_url", con));// user image..
            userViewHolder.txtv_dateTime.setText(GlobalUtils.get_time_ago(al_chat.get(position).getDatetime()));// chat message time.. eg. (Just Now, 25 min ago..., 12 hours ago.,...etc)

            // There are three cases. An image message not yet shown loads after a 500 ms delay, an
            // image message already shown loads at once, and a message whose image URL is "NA" is
            // shown as text.
            if (!al_chat.get(position).getImage_url().equals("NA") && !al_chat.get(position).isImageLoaded()) {
                final OneToOneChat_Model item = al_chat.get(position);

                // A single 500 ms countdown whose interval equals its length. onTick does nothing;
                // only onFinish matters. Until it fires, the holder keeps whatever text and frame
                // visibility it had from its previous binding.
                new CountDownTimer(500, 500) {

                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        // the holder may show another row by now
                        if (userViewHolder.getAdapterPosition() != al_chat.indexOf(item))
                            return;
                        // Marks the model so that a later rebind of this row takes the immediate
                        // branch instead of waiting again.
                        item.setImageLoaded(true);

                        // The message text, not getImage_url, is passed as the image source at 170
                        // by 170, together with the holder's progress bar.
                        userViewHolder.imgv_msgImage.setImageWithProgress(con,item.getMsg(),userViewHolder.progressBar,170,170);
                        userViewHolder.txtv_message.setVisibility(View.GONE);
                        userViewHolder.frame.setVisibility(View.VISIBLE);
                    }
                }.start();
            }
            else if (!al_chat.get(position).getImage_url().equals("NA")) {


                // In this branch the flag is already true, because the first condition failed
                // while the URL is not "NA". Setting it again changes nothing.
                al_chat.get(position).setImageLoaded(true);

                userViewHolder.imgv_msgImage.setImageWithProgress(con,al_chat.get(position).getMsg(),userViewHolder.progressBar,170,170);
                userViewHolder.txtv_message.setVisibility(View.GONE);
                userViewHolder.frame.setVisibility(View.VISIBLE);
            } else {

                // Text rows set both visibilities, so a recycled holder that last showed an image
                // turns back into a text row. LinkMovementMethod lets links in the text respond to
                // taps.
                userViewHolder.txtv_message.setText(al_chat.get(position).getMsg());
                // hide image frame and show txtv_msg
                userViewHolder.txtv_message.setMovementMethod(LinkMovementMethod.getInstance());

                userViewHolder.txtv_message.setVisibility(View.VISIBLE);
                userViewHolder.frame.setVisibility(View.GONE);
            }

        } else  {

            final OtherViewHolder userViewHolder = (OtherViewHolder) holder1;
            userViewHolder.imgv_userImage.setRadius(100);// set imageview rounded fillet.. radius is too big means , multiple of 100...
            // Picks the left-side avatar. If the sender image equals the stored own profile image,
            // the recipient's image is shown; otherwise the sender's is. For example, a message
            // whose from-image is the own URL shows its to-image.
            if(al_chat.get(position).getFromuserprofileimg().equals(SharedPrefs.getString("profile_image_url",con)))
                userViewHolder.imgv_userImage.setImageUrl_profileImageRounded(con,al_chat.get(position).getTouserprofileimg());
            else userViewHolder.imgv_userImage.setImageUrl_profileImageRounded(con,al_chat.get(position).getFromuserprofileimg());
            userViewHolder.txtv_dateTime.setText(GlobalUtils.get_time_ago(al_chat.get(position).getDatetime()));// chat message time.. eg. (Just Now, 25 min ago..., 12 hours ago.,...etc)

            // Same three-way image/text choice as the right-side branch, with the same 500 ms
            // delay and loaded flag.
            if (!al_chat.get(position).getImage_url().equals("NA") && !al_chat.get(position).isImageLoaded()) {
                final OneToOneChat_Model item = al_chat.get(position);

                new CountDownTimer(500, 500) {

                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        // the holder may show another row by now
                        if (userViewHolder.getAdapterPosition() != al_chat.indexOf(item))
                            return;
                        item.setImageLoaded(true);

                        userViewHolder.imgv_msgImage.setImageWithProgress(con,item.getMsg(),userViewHolder.progressBar,170,170);
                        userViewHolder.txtv_message.setVisibility(View.GONE);
                        userViewHolder.frame.setVisibility(View.VISIBLE);
                    }
                }.start();

            } else if (!al_chat.get(position).getImage_url().equals("NA")) {



                al_chat.get(position).setImageLoaded(true);

                userViewHolder.imgv_msgImage.setImageWithProgress(con,al_chat.get(position).getMsg(),userViewHolder.progressBar,170,170);
                userViewHolder.txtv_message.setVisibility(View.GONE);
                userViewHolder.frame.setVisibility(View.VISIBLE);


            } else {

                // A text message on the left side. Both visibilities are reset here for the same
                // recycling reason as on the right side.
                userViewHolder.txtv_message.setText(al_chat.get(position).getMsg());
                // hide image frame and show txtv_msg
                userViewHolder.txtv_message.setMovementMethod(LinkMovementMethod.getInstance());

                userViewHolder.txtv_message.setVisibility(View.VISIBLE);
                userViewHolder.frame.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {

        // getFrom is compared with the stored "userid". A match returns MESSAGE_OTHER and so the
        // left layout; any other sender returns MESSAGE_ME and the right layout.
        String senderid =  al_chat.get(position).getFrom();
        return senderid.equals(SharedPrefs.getString("userid", con)) ? MESSAGE_OTHER : MESSAGE_ME;

    }

    @Override
    public int getItemCount() {

        // Every list item gets a row; there is no cap.
        return al_chat.size();
    }

    static class OtherViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.imgv_userImage)
        RoundedCornerPRMimageView imgv_userImage;
        @Bind(R.id.txtv_message)
        EmojiconTextView txtv_message;
        @Bind(R.id.txtv_dateTime)
        TextView txtv_dateTime;
        @Bind(R.id.imgv_msgImage)
        RoundedCornerPRMimageView imgv_msgImage;
        @Bind(R.id.frame)
        FrameLayout frame;
        @Bind(R.id.progressBar)
        ProgressBar progressBar;

        public OtherViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }


    /**
     * The right-layout counterpart with the same six fields. Their order differs, but binding goes
     * by id, not by order.
     */
    static class MeViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.imgv_userImage)
        RoundedCornerPRMimageView imgv_userImage;
        @Bind(R.id.txtv_message)
        EmojiconTextView txtv_message;
        @Bind(R.id.txtv_dateTime)
        TextView txtv_dateTime;
        @Bind(R.id.imgv_msgImage)
        RoundedCornerPRMimageView imgv_msgImage;
        @Bind(R.id.progressBar)
        ProgressBar progressBar;
        @Bind(R.id.frame)
        FrameLayout frame;

        public MeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
