/*
 * Copies view references from the screen's layout into the fields of a Personal_Settings screen,
 * and clears them again. bind looks up each of fifteen views by resource id, casts it to the
 * field's declared type and stores it on the target. unbind sets the same fifteen fields back to
 * null. The target's fields must be reachable from this class for these direct assignments, and
 * bind must run after the layout exists because each lookup is a required one: a missing view
 * makes bind fail rather than leave a field null.
 */
package com.bellaro.loveproposal.activites;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bellaro.loveproposal.R;

/**
 * Typed to Personal_Settings and its subclasses so that the field assignments compile against that
 * class's members.
 */
public class Personal_Settings$$ViewBinder<T extends Personal_Settings> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines reuses the single view variable: the first line finds the view under source
   * by id, and the second casts it to the field type. The quoted string names the field, so a
   * failed lookup or cast can say which one it was. The order of the pairs does not change the
   * result.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_actionbar, "field 'toolbar_actionbar'");
    target.toolbar_actionbar = finder.castView(view, R.id.toolbar_actionbar, "field 'toolbar_actionbar'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.app_logo, "field 'app_logo'");
    target.app_logo = finder.castView(view, R.id.app_logo, "field 'app_logo'");
    view = finder.findRequiredView(source, R.id.imageview_map_view, "field 'imageview_map_view'");
    target.imageview_map_view = finder.castView(view, R.id.imageview_map_view, "field 'imageview_map_view'");
    view = finder.findRequiredView(source, R.id.textview_savepersonalsettings, "field 'textview_savepersonalsettings'");
    target.textview_savepersonalsettings = finder.castView(view, R.id.textview_savepersonalsettings, "field 'textview_savepersonalsettings'");
    view = finder.findRequiredView(source, R.id.layout_home_main_heading, "field 'layout_home_main_heading'");
    target.layout_home_main_heading = finder.castView(view, R.id.layout_home_main_heading, "field 'layout_home_main_heading'");
    view = finder.findRequiredView(source, R.id.textview_signup_dob, "field 'textview_signup_dob'");
    target.textview_signup_dob = finder.castView(view, R.id.textview_signup_dob, "field 'textview_signup_dob'");
    view = finder.findRequiredView(source, R.id.edittext_signup_fullname, "field 'edittext_signup_fullname'");
    target.edittext_signup_fullname = finder.castView(view, R.id.edittext_signup_fullname, "field 'edittext_signup_fullname'");
    view = finder.findRequiredView(source, R.id.edittext_signup_occupation, "field 'edittext_signup_occupation'");
    target.edittext_signup_occupation = finder.castView(view, R.id.edittext_signup_occupation, "field 'edittext_signup_occupation'");
    view = finder.findRequiredView(source, R.id.edittext_signup_interest, "field 'edittext_signup_interest'");
    target.edittext_signup_interest = finder.castView(view, R.id.edittext_signup_interest, "field 'edittext_signup_interest'");
    view = finder.findRequiredView(source, R.id.spnr_country, "field 'spnr_country'");
    target.spnr_country = finder.castView(view, R.id.spnr_country, "field 'spnr_country'");
    view = finder.findRequiredView(source, R.id.spnr_language, "field 'spnr_language'");
    target.spnr_language = finder.castView(view, R.id.spnr_language, "field 'spnr_language'");
    view = finder.findRequiredView(source, R.id.radio_male, "field 'radio_male'");
    target.radio_male = finder.castView(view, R.id.radio_male, "field 'radio_male'");
    view = finder.findRequiredView(source, R.id.radio_female, "field 'radio_female'");
    target.radio_female = finder.castView(view, R.id.radio_female, "field 'radio_female'");
    // The radio group is bound separately from its two buttons because the screen reads the
    // group's checked id, not the buttons, when saving.
    view = finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radioGroup, "field 'radioGroup'");
  }

  /**
   * Nulls every field that bind set, so the target no longer holds the views; it only assigns, so
   * calling it on an unbound target does no harm.
   */
  @Override public void unbind(T target) {
    target.toolbar_actionbar = null;
    target.scrollView = null;
    target.app_logo = null;
    target.imageview_map_view = null;
    target.textview_savepersonalsettings = null;
    target.layout_home_main_heading = null;
    target.textview_signup_dob = null;
    target.edittext_signup_fullname = null;
    target.edittext_signup_occupation = null;
    target.edittext_signup_interest = null;
    target.spnr_country = null;
    target.spnr_language = null;
    target.radio_male = null;
    target.radio_female = null;
    target.radioGroup = null;
  }
}
