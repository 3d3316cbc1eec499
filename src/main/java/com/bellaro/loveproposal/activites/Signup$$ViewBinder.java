/*
 * Connects the Signup screen's view fields to the views in its inflated layout, and disconnects
 * them again. bind looks up each view by its resource id and casts it to the field's declared type
 * before assigning it, so Signup can use its widgets only after bind has run. unbind sets every
 * one of those fields to null. Each field is written directly on the target, so the fields in
 * Signup cannot be private for this to compile.
 */
package com.bellaro.loveproposal.activites;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bellaro.loveproposal.R;
import com.bellaro.loveproposal.Utils.RoundedCornerPRMimageView;

/**
 * The type parameter lets the same binder serve Signup or any subclass of it, and the field writes
 * below resolve against that target type.
 */
public class Signup$$ViewBinder<T extends Signup> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root that views are searched in, and finder decides how to search it. The quoted
   * description strings appear only in the error Butter Knife raises when an id is missing or a
   * view has the wrong type. Binding stops at the first such failure, so fields after it stay
   * unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView treats every one of these ids as mandatory, so a layout without any one of
    // them fails at bind time rather than later on first use.
    view = finder.findRequiredView(source, R.id.textview_signup, "field 'textview_signup'");
    target.textview_signup = finder.castView(view, R.id.textview_signup, "field 'textview_signup'");
    view = finder.findRequiredView(source, R.id.txtv_login_user, "field 'txtv_login_user'");
    target.txtv_login_user = finder.castView(view, R.id.txtv_login_user, "field 'txtv_login_user'");
    view = finder.findRequiredView(source, R.id.edittext_signup_fullname, "field 'edittext_signup_fullname'");
    target.edittext_signup_fullname = finder.castView(view, R.id.edittext_signup_fullname, "field 'edittext_signup_fullname'");
    view = finder.findRequiredView(source, R.id.edittext_signup_emailid, "field 'edittext_signup_emailid'");
    target.edittext_signup_emailid = finder.castView(view, R.id.edittext_signup_emailid, "field 'edittext_signup_emailid'");
    view = finder.findRequiredView(source, R.id.edittext_signup_occupation, "field 'edittext_signup_occupation'");
    target.edittext_signup_occupation = finder.castView(view, R.id.edittext_signup_occupation, "field 'edittext_signup_occupation'");
    view = finder.findRequiredView(source, R.id.edittext_signup_interest, "field 'edittext_signup_interest'");
    target.edittext_signup_interest = finder.castView(view, R.id.edittext_signup_interest, "field 'edittext_signup_interest'");
    view = finder.findRequiredView(source, R.id.edittext_signup_password, "field 'edittext_signup_password'");
    target.edittext_signup_password = finder.castView(view, R.id.edittext_signup_password, "field 'edittext_signup_password'");
    view = finder.findRequiredView(source, R.id.edittext_signup_confirmpassword, "field 'edittext_signup_confirmpassword'");
    target.edittext_signup_confirmpassword = finder.castView(view, R.id.edittext_signup_confirmpassword, "field 'edittext_signup_confirmpassword'");
    view = finder.findRequiredView(source, R.id.textview_signup_dob, "field 'textview_signup_dob'");
    target.textview_signup_dob = finder.castView(view, R.id.textview_signup_dob, "field 'textview_signup_dob'");
    view = finder.findRequiredView(source, R.id.radio_female, "field 'radio_female'");
    target.radio_female = finder.castView(view, R.id.radio_female, "field 'radio_female'");
    view = finder.findRequiredView(source, R.id.radio_male, "field 'radio_male'");
    target.radio_male = finder.castView(view, R.id.radio_male, "field 'radio_male'");
    view = finder.findRequiredView(source, R.id.spnr_country, "field 'spnr_country'");
    target.spnr_country = finder.castView(view, R.id.spnr_country, "field 'spnr_country'");
    view = finder.findRequiredView(source, R.id.lay_image, "field 'lay_image'");
    target.lay_image = finder.castView(view, R.id.lay_image, "field 'lay_image'");
    view = finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radioGroup, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.imgv_select_img, "field 'imgv_select_img'");
    target.imgv_select_img = finder.castView(view, R.id.imgv_select_img, "field 'imgv_select_img'");
    view = finder.findRequiredView(source, R.id.imgv_profileImage, "field 'imgv_profileImage'");
    target.imgv_profileImage = finder.castView(view, R.id.imgv_profileImage, "field 'imgv_profileImage'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
  }

  /**
   * Nulls exactly the seventeen fields that bind assigns, so the activity no longer holds
   * references to the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.textview_signup = null;
    target.txtv_login_user = null;
    target.edittext_signup_fullname = null;
    target.edittext_signup_emailid = null;
    target.edittext_signup_occupation = null;
    target.edittext_signup_interest = null;
    target.edittext_signup_password = null;
    target.edittext_signup_confirmpassword = null;
    target.textview_signup_dob = null;
    target.radio_female = null;
    target.radio_male = null;
    target.spnr_country = null;
    target.lay_image = null;
    target.radioGroup = null;
    target.imgv_select_img = null;
    target.imgv_profileImage = null;
    target.scrollView = null;
  }
}
