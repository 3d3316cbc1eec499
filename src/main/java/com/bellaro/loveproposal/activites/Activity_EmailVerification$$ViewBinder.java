/*
 * Fills the proceed button, the four code boxes and their container in Activity_EmailVerification
 * from views with matching IDs, and nulls them on unbind. The activity calls
 * ButterKnife.bind(this) right after setContentView.
 */
package com.bellaro.loveproposal.activites;

import android.view.View;

import butterknife.ButterKnife;

import com.bellaro.loveproposal.R;

public class Activity_EmailVerification$$ViewBinder<T extends Activity_EmailVerification> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an ID is missing, and castView fails when a view does not match
   * the field type. ed_1 to ed_4 must all resolve, or the verification screen cannot start.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtv_emailverification_proceed, "field 'txtv_emailverification_proceed'");
    target.txtv_emailverification_proceed = finder.castView(view, R.id.txtv_emailverification_proceed, "field 'txtv_emailverification_proceed'");
    view = finder.findRequiredView(source, R.id.ed_1, "field 'ed_1'");
    target.ed_1 = finder.castView(view, R.id.ed_1, "field 'ed_1'");
    view = finder.findRequiredView(source, R.id.ed_2, "field 'ed_2'");
    target.ed_2 = finder.castView(view, R.id.ed_2, "field 'ed_2'");
    view = finder.findRequiredView(source, R.id.ed_3, "field 'ed_3'");
    target.ed_3 = finder.castView(view, R.id.ed_3, "field 'ed_3'");
    view = finder.findRequiredView(source, R.id.ed_4, "field 'ed_4'");
    target.ed_4 = finder.castView(view, R.id.ed_4, "field 'ed_4'");
    view = finder.findRequiredView(source, R.id.lay_editexts, "field 'lay_editexts'");
    target.lay_editexts = finder.castView(view, R.id.lay_editexts, "field 'lay_editexts'");
  }

  /**
   * Nulls all six fields so the views are no longer held.
   */
  @Override public void unbind(T target) {
    target.txtv_emailverification_proceed = null;
    target.ed_1 = null;
    target.ed_2 = null;
    target.ed_3 = null;
    target.ed_4 = null;
    target.lay_editexts = null;
  }
}
