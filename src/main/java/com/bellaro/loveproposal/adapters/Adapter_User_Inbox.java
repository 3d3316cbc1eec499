/*
 * Shows the chat inbox as a RecyclerView list of InboxModel items, each row with the sender's
 * picture, email text, last message and date. A tap opens the one-to-one chat for that
 * conversation. A long press asks for confirmation and then posts the chat id to a delete endpoint
 * through SuperApiManager. When the server reports success, the callback removes the item from the
 * list passed to the constructor and redraws every row, so this adapter changes the caller's list.
 */
package com.bellaro.loveproposal.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bellaro.loveproposal.R;
import com.bellaro.loveproposal.Utils.GlobalUtils;
import com.bellaro.loveproposal.Utils.RoundedCornerPRMimageView;
import com.bellaro.loveproposal.activites.ChatOneToOne;
import com.bellaro.loveproposal.models.InboxModel;
import com.bellaro.loveproposal.models.ProfileModel;
import com.bellaro.loveproposal.webservices.SuperApiManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class Adapter_User_Inbox extends RecyclerView.Adapter<Adapter_User_Inbox.CustomViewHolder> {
    /**
     * Shared with the caller by reference; the delete callback removes items from it directly.
     */
    ArrayList<InboxModel> alInbox;
    Context con;
    public Adapter_User_Inbox(Context con,ArrayList<InboxModel> alInbox) {
        this.con=con;
        this.alInbox=alInbox;
    }
    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_item_inboxmessage, parent, false);// Inflating the layout
        return new CustomViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder holder, final int position) {
        // Position 0 has the purple background and white name, message and date text; the other
        // rows get the row's plain style back, as a recycled holder may carry the purple one.
        if (position==0)
        {
            holder.message_layer_left.setBackgroundResource(R.mipmap.inbox_bg_purple);
            holder.txtv_name_inboxmessage.setTextColor(con.getResources().getColor(R.color.whiteColor));
            holder.inbox_text_message.setTextColor(con.getResources().getColor(R.color.whiteColor));
            holder.inbox_date.setTextColor(con.getResources().getColor(R.color.whiteColor));
        }
        else
        {
            holder.message_layer_left.setBackgroundResource(R.color.whiteColor);
            holder.txtv_name_inboxmessage.setTextColor(con.getResources().getColor(R.color.purpleColor));
            holder.inbox_text_message.setTextColor(con.getResources().getColor(android.R.color.black));
            holder.inbox_date.setTextColor(con.getResources().getColor(R.color.grey));
        }
        // The chat screen receives the same extras the notification list sends for a "txt_msg"
        // tap: a ProfileModel holding only the sender's user id, plus the chat id.
        holder.card_item_inboxmessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProfileModel profileModel=new ProfileModel();
                profileModel.setUserid(alInbox.get(position).getFrom());
                Intent in=new Intent(con,ChatOneToOne.class);
                in.putExtra("data",profileModel);
                in.putExtra("chatid",alInbox.get(position).getChatid());
                con.startActivity(in);
            }
        });
        holder.card_item_inboxmessage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The dialog only asks. Nothing is sent unless Yes is pressed, and the null
                // listener on No simply dismisses it.
                AlertDialog.Builder dialog=  new AlertDialog.Builder(con);
                dialog.setMessage(con.getString(R.string.confirm_delete_chat));
                dialog.setTitle(con.getResources().getString(R.string.app_name));
                dialog.setPositiveButton(con.getString(R.string.yes), new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // The item is read when Yes is pressed and is later removed as that
                        // object, not by index, so a shift in positions while the request is
                        // pending does not remove a different row.
                        final InboxModel chat = alInbox.get(position);
                        HashMap<String, String> input = new HashMap<>();
                        input.put("chatid", chat.getChatid());

                        // The request carries only the chat id; the reply reaches onResult as raw
                        // text.
                        new SuperApiManager(con, "https://203.0.113.10/delete-chat",
                                input, true, new SuperApiManager.ApiCallBackManager() {
                            @Override
                            public void onResult(String response) {
                                try {
                                    // Success needs "status" to read as the string "true". A
                                    // missing field gives "" and counts as failure, which shows
                                    // the server's "reponse" text. A reply that is not JSON is
                                    // caught and only logged, so no toast appears.
                                    JSONObject mainobj = new JSONObject(response);
                                    if (mainobj.optString("status").equals("true"))
                                    {
                                        GlobalUtils.show_ToastCenter(con.getString(R.string.deleted_successfully),con);
                                        alInbox.remove(chat);
                                        // notifyDataSetChanged redraws every row, which also
                                        // re-runs the position 0 styling, so the item that is now
                                        // first gets the purple look.
                                        notifyDataSetChanged();
                                    }
                                    else
                                    {
                                        GlobalUtils.show_ToastCenter(mainobj.optString("reponse"),con);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        });
                    }
                });
                dialog.setNegativeButton(R.string.no, null);
                dialog.show();
                // The long press is consumed, so no tap follows it on release.
                return true;
            }
        });

        // The radius is set before the rounded image is requested; this list uses 90, while the
        // notification and grid adapters use 100 and 120.
        holder.message_inboxicon_left.setRadius(90);
        holder.message_inboxicon_left.setImageUrl_profileImageRounded(con,alInbox.get(position).getFromuserprofileimg());
        holder.inbox_text_message.setText(alInbox.get(position).getMsg());
        // The name line shows the sender's email value from the model, not a separate name.
        holder.txtv_name_inboxmessage.setText(alInbox.get(position).getFromuseremail());
        // The date line uses GlobalUtils.getAccurateDate, while the notification list shows a
        // relative time through get_time_ago.
        holder.inbox_date.setText(GlobalUtils.getAccurateDate(alInbox.get(position).getDatetime()));

    }

    @Override
    public int getItemCount() {
        return alInbox.size();
    }
    /**
     * The fields have no access modifier, so the binder in this package can set them;
     * txtv_time_inboxmessage is bound but not filled by this adapter.
     */
    public static class CustomViewHolder extends RecyclerView.ViewHolder  {
        @Bind(R.id.card_item_inboxmessage)
        RelativeLayout card_item_inboxmessage;
        @Bind(R.id.message_layer_left)
        LinearLayout message_layer_left;

        @Bind(R.id.txtv_name_inboxmessage)
        TextView txtv_name_inboxmessage;
        @Bind(R.id.inbox_text_message)
        TextView inbox_text_message;
        @Bind(R.id.txtv_time_inboxmessage)
        TextView txtv_time_inboxmessage;
        @Bind(R.id.inbox_date)
        TextView inbox_date;

        @Bind(R.id.message_inboxicon_left)
        RoundedCornerPRMimageView message_inboxicon_left;

        public CustomViewHolder(final View view) {
            super(view);
            // All seven @Bind fields are filled here, so a layout that lacks one of them fails
            // when the holder is created, not when it is bound.
            ButterKnife.bind(this, view);
        }


    }
}
