/*
 * Connects the seven views of an inbox row to the fields of Adapter_User_Inbox.CustomViewHolder,
 * looking them up in the order they are declared, and nulls all seven fields on unbind.
 */
package com.bellaro.loveproposal.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bellaro.loveproposal.R;
import com.bellaro.loveproposal.Utils.RoundedCornerPRMimageView;

public class Adapter_User_Inbox$CustomViewHolder$$ViewBinder<T extends Adapter_User_Inbox.CustomViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so an id missing from the row layout stops binding with an error
    // naming the field. castView also fails when the layout's view type differs from the field's
    // type, for example a TextView under an id bound to the LinearLayout field.
    view = finder.findRequiredView(source, R.id.card_item_inboxmessage, "field 'card_item_inboxmessage'");
    target.card_item_inboxmessage = finder.castView(view, R.id.card_item_inboxmessage, "field 'card_item_inboxmessage'");
    view = finder.findRequiredView(source, R.id.message_layer_left, "field 'message_layer_left'");
    target.message_layer_left = finder.castView(view, R.id.message_layer_left, "field 'message_layer_left'");
    view = finder.findRequiredView(source, R.id.txtv_name_inboxmessage, "field 'txtv_name_inboxmessage'");
    target.txtv_name_inboxmessage = finder.castView(view, R.id.txtv_name_inboxmessage, "field 'txtv_name_inboxmessage'");
    view = finder.findRequiredView(source, R.id.inbox_text_message, "field 'inbox_text_message'");
    target.inbox_text_message = finder.castView(view, R.id.inbox_text_message, "field 'inbox_text_message'");
    view = finder.findRequiredView(source, R.id.txtv_time_inboxmessage, "field 'txtv_time_inboxmessage'");
    target.txtv_time_inboxmessage = finder.castView(view, R.id.txtv_time_inboxmessage, "field 'txtv_time_inboxmessage'");
    view = finder.findRequiredView(source, R.id.inbox_date, "field 'inbox_date'");
    target.inbox_date = finder.castView(view, R.id.inbox_date, "field 'inbox_date'");
    // The picture view must be a RoundedCornerPRMimageView, because the adapter calls its
    // setRadius method and its rounded-image loader.
    view = finder.findRequiredView(source, R.id.message_inboxicon_left, "field 'message_inboxicon_left'");
    target.message_inboxicon_left = finder.castView(view, R.id.message_inboxicon_left, "field 'message_inboxicon_left'");
  }

  @Override
  public void unbind(T target) {
    // After unbind the holder references no row views and must be bound again before the adapter
    // touches it.
    target.card_item_inboxmessage = null;
    target.message_layer_left = null;
    target.txtv_name_inboxmessage = null;
    target.inbox_text_message = null;
    target.txtv_time_inboxmessage = null;
    target.inbox_date = null;
    target.message_inboxicon_left = null;
  }
}
