/*
 * Connects the view fields of a Login activity to the views with matching layout ids, and clears
 * them again. bind looks up each id through the finder and then casts the view to the field's
 * declared type. The quoted field description is what the finder reports if that view is absent or
 * of the wrong type. unbind nulls the same eight fields so the activity no longer holds its views.
 */
package com.bellaro.loveproposal.activites;

import android.view.View;

import butterknife.ButterKnife;

import com.bellaro.loveproposal.R;

public class Login$$ViewBinder<T extends com.bellaro.loveproposal.activites.Login> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object searched for views; with ButterKnife.bind(this) that is the activity
   * itself. One local view carries each lookup into the cast that follows it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id is required, so a layout lacking any one of them makes bind fail at that point, and
    // the fields after it stay unset.
    view = finder.findRequiredView(source, R.id.textview_signup, "field 'textview_signup'");
    target.textview_signup = finder.castView(view, R.id.textview_signup, "field 'textview_signup'");
    view = finder.findRequiredView(source, R.id.lay_main, "field 'lay_main'");
    target.lay_main = finder.castView(view, R.id.lay_main, "field 'lay_main'");
    view = finder.findRequiredView(source, R.id.textview_login, "field 'textview_login'");
    target.textview_login = finder.castView(view, R.id.textview_login, "field 'textview_login'");
    view = finder.findRequiredView(source, R.id.textview_forgot_password, "field 'textview_forgot_password'");
    target.textview_forgot_password = finder.castView(view, R.id.textview_forgot_password, "field 'textview_forgot_password'");
    view = finder.findRequiredView(source, R.id.edittext_login_emailid, "field 'edittext_login_emailid'");
    target.edittext_login_emailid = finder.castView(view, R.id.edittext_login_emailid, "field 'edittext_login_emailid'");
    view = finder.findRequiredView(source, R.id.edittext_login_password, "field 'edittext_login_password'");
    target.edittext_login_password = finder.castView(view, R.id.edittext_login_password, "field 'edittext_login_password'");
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.imageview_facebook_login, "field 'imageview_facebook_login'");
    target.imageview_facebook_login = finder.castView(view, R.id.imageview_facebook_login, "field 'imageview_facebook_login'");
  }

  /**
   * Resets exactly the fields that bind assigned; the views themselves are not changed.
   */
  @Override public void unbind(T target) {
    target.textview_signup = null;
    target.lay_main = null;
    target.textview_login = null;
    target.textview_forgot_password = null;
    target.edittext_login_emailid = null;
    target.edittext_login_password = null;
    target.imageView = null;
    target.imageview_facebook_login = null;
  }
}
