/*
 * Language picker shown before the introduction. A spinner lists the names from language_array.
 * Choosing any entry past index 0 applies its matching code from language_array_keys through
 * LocaleHelper and stores it in SharedPrefs as "selectedLanguage". The splash screen reads that
 * key on later launches. The next button moves on to Introduction only when a real language is
 * selected, passing its display name along.
 */
package com.bellaro.loveproposal.activites;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bellaro.loveproposal.R;
import com.bellaro.loveproposal.Utils.GlobalUtils;
import com.bellaro.loveproposal.Utils.LocaleHelper;
import com.bellaro.loveproposal.Utils.SharedPrefs;

public class Activity_PreferredLanguage extends Activity implements View.OnClickListener {

    @Bind(R.id.txtv_preferredlangauge_next)
    TextView txtv_preferredlangauge_next;

    @Bind(R.id.spnr_country)
    Spinner spnr_language;
    @Bind(R.id.rel_spinner)
    RelativeLayout rel_spinner;

    Activity con;
    String[] languages;
    String[] language_codes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_preferredlocation);
        ButterKnife.bind(this);
        con = this;
        LocaleHelper.onCreate(this);

        // The two arrays are read in parallel by position, so they must have the same length and
        // order. For example, entry 2 of the names must match code 2.
        languages = getResources().getStringArray(R.array.language_array);
        language_codes = getResources().getStringArray(R.array.language_array_keys);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, languages);
        spnr_language.setAdapter(adapter);
        // Preselects index 1, so by default the first entry past the placeholder is chosen and
        // next works without any user choice.
        spnr_language.setSelection(1);

        spnr_language.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Position 0 is treated as "no language". Selecting it changes neither the locale
                // nor the stored preference.
                if (position > 0) {
                    LocaleHelper.setLocale(con, language_codes[position]);
                    SharedPrefs.putString("selectedLanguage",language_codes[position],con);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        initailse();

    }

    public void initailse() {
        txtv_preferredlangauge_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtv_preferredlangauge_next:
                //start next
                if (spnr_language.getSelectedItemPosition() != 0) {
                    Intent in = new Intent(con, Introduction.class)
                            .putExtra("language",languages[spnr_language.getSelectedItemPosition()]);
                    startActivity(in);
                    finish();
                } else
                    GlobalUtils.shakeThisView(rel_spinner);
                break;
        }
    }
}
