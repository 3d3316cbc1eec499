/*
 * Binds the submit button, message box and scroll view of FeedbackActivity by id, and sets the
 * three fields to null on unbind.
 */
package com.bellaro.loveproposal.activites;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.bellaro.loveproposal.R;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup fails with the quoted field name if its id is absent from the inflated layout.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.btn_submit, "field 'btn_submit'");
        target.btn_submit = finder.castView(view, R.id.btn_submit, "field 'btn_submit'");
        view = finder.findRequiredView(source, R.id.ed_message, "field 'ed_message'");
        target.ed_message = finder.castView(view, R.id.ed_message, "field 'ed_message'");
        view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
        target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    }

    @Override public void unbind(T target) {
        target.btn_submit = null;
        target.ed_message = null;
        target.scrollView = null;
    }
}
