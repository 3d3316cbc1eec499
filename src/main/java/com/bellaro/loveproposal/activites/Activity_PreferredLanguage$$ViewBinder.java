/*
 * Connects the three view fields of Activity_PreferredLanguage to its inflated layout and sets
 * them to null on unbind. A missing id makes binding fail with the quoted field name in the
 * message.
 */
package com.bellaro.loveproposal.activites;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bellaro.loveproposal.R;

public class Activity_PreferredLanguage$$ViewBinder<T extends Activity_PreferredLanguage> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.txtv_preferredlangauge_next, "field 'txtv_preferredlangauge_next'");
        target.txtv_preferredlangauge_next = finder.castView(view, R.id.txtv_preferredlangauge_next, "field 'txtv_preferredlangauge_next'");
        // The language spinner field is looked up under the spnr_country id, so the layout has to
        // carry that id for binding to succeed.
        view = finder.findRequiredView(source, R.id.spnr_country, "field 'spnr_language'");
        target.spnr_language = finder.castView(view, R.id.spnr_country, "field 'spnr_language'");
        view = finder.findRequiredView(source, R.id.rel_spinner, "field 'rel_spinner'");
        target.rel_spinner = finder.castView(view, R.id.rel_spinner, "field 'rel_spinner'");
    }

    @Override public void unbind(T target) {
        target.txtv_preferredlangauge_next = null;
        target.spnr_language = null;
        target.rel_spinner = null;
    }
}
