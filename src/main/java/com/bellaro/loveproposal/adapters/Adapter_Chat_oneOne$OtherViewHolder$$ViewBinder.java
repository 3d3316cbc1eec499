/*
 * Does the same job for the left-side chat row holder. bind looks up six views by id through the
 * finder and casts each to its field's type. unbind sets those fields back to null. The ids and
 * field types are identical to the right-side holder's, so both row layouts must contain all six
 * views.
 */
package com.bellaro.loveproposal.adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bellaro.loveproposal.R;
import com.bellaro.loveproposal.Utils.RoundedCornerPRMimageView;

import io.github.rockerhieu.emojicon.EmojiconTextView;

public class Adapter_Chat_oneOne$OtherViewHolder$$ViewBinder<T extends Adapter_Chat_oneOne.OtherViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id or a view of the wrong class fails at once, naming the quoted field. No field is
   * optional, so every one of these ids must exist in the inflated layout.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgv_userImage, "field 'imgv_userImage'");
    target.imgv_userImage = (RoundedCornerPRMimageView) finder.castView(view, R.id.imgv_userImage, "field 'imgv_userImage'");
    view = finder.findRequiredView(source, R.id.txtv_message, "field 'txtv_message'");
    target.txtv_message = (EmojiconTextView) finder.castView(view, R.id.txtv_message, "field 'txtv_message'");
    view = finder.findRequiredView(source, R.id.txtv_dateTime, "field 'txtv_dateTime'");
    target.txtv_dateTime = (TextView) finder.castView(view, R.id.txtv_dateTime, "field 'txtv_dateTime'");
    view = finder.findRequiredView(source, R.id.imgv_msgImage, "field 'imgv_msgImage'");
    target.imgv_msgImage = (RoundedCornerPRMimageView) finder.castView(view, R.id.imgv_msgImage, "field 'imgv_msgImage'");
    view = finder.findRequiredView(source, R.id.frame, "field 'frame'");
    target.frame = (FrameLayout) finder.castView(view, R.id.frame, "field 'frame'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = (ProgressBar) finder.castView(view, R.id.progressBar, "field 'progressBar'");
  }

  /**
   * Nulls the six references set in bind so they don't outlive the row.
   */
  @Override public void unbind(T target) {
    target.imgv_userImage = null;
    target.txtv_message = null;
    target.txtv_dateTime = null;
    target.imgv_msgImage = null;
    target.frame = null;
    target.progressBar = null;
  }
}
