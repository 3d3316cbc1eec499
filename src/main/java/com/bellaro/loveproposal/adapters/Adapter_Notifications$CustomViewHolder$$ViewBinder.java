/*
 * Connects the four views of a notification row to the fields of
 * Adapter_Notifications.CustomViewHolder when the holder calls ButterKnife.bind, and clears those
 * fields again on unbind.
 */
package com.bellaro.loveproposal.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bellaro.loveproposal.R;
import com.bellaro.loveproposal.Utils.RoundedCornerPRMimageView;

public class Adapter_Notifications$CustomViewHolder$$ViewBinder<T extends Adapter_Notifications.CustomViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a row layout without this id stops binding with an error that
    // quotes the field name. castView then fails if the view found is not of the field's declared
    // type.
    view = finder.findRequiredView(source, R.id.notification_message, "field 'notification_message'");
    target.notification_message = finder.castView(view, R.id.notification_message, "field 'notification_message'");
    view = finder.findRequiredView(source, R.id.txtv_name_inboxmessage, "field 'txtv_name_inboxmessage'");
    target.txtv_name_inboxmessage = finder.castView(view, R.id.txtv_name_inboxmessage, "field 'txtv_name_inboxmessage'");
    view = finder.findRequiredView(source, R.id.txtv_time_inboxmessage, "field 'txtv_time_inboxmessage'");
    target.txtv_time_inboxmessage = finder.castView(view, R.id.txtv_time_inboxmessage, "field 'txtv_time_inboxmessage'");
    view = finder.findRequiredView(source, R.id.imgv_userImage, "field 'imgv_userImage'");
    target.imgv_userImage = finder.castView(view, R.id.imgv_userImage, "field 'imgv_userImage'");
  }

  @Override
  public void unbind(T target) {
    // Unbind only nulls the fields, so the holder keeps no view references, and any later use of a
    // field throws NullPointerException.
    target.notification_message = null;
    target.txtv_name_inboxmessage = null;
    target.txtv_time_inboxmessage = null;
    target.imgv_userImage = null;
  }
}
