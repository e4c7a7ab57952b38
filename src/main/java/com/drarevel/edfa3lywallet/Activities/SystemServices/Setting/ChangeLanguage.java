/*
 * Settings screen that preselects a language radio button from the key_lang value in the private
 * lang preferences, then hands the back and done clicks to two listener objects built with this
 * activity. The view fields are public and are all assigned in onCreate before either listener is
 * attached.
 */
package com.drarevel.edfa3lywallet.Activities.SystemServices.Setting;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.settings.listeners.ChangeLanguageHomeClick;
import app.settings.listeners.ChangeLanguageSaveClick;

import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.R;

public class ChangeLanguage extends BaseActivity {

    public TextView titleView;
    public LinearLayout backButton;
    public RadioGroup languageGroup;
    public RadioButton arabicRadio, englishRadio;
    public Button doneButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_language);

        titleView =  findViewById(R.id.titleToolbar);
        backButton =  findViewById(R.id.back);
        languageGroup =  findViewById(R.id.radioGroup);
        arabicRadio =  findViewById(R.id.lang_arabic);
        englishRadio =  findViewById(R.id.lang_english);
        doneButton =  findViewById(R.id.done_chang_lang);

        titleView.setText(getResources().getString(R.string.change_language));

        // A missing value reads as ar, so Arabic is checked when nothing is stored; a stored value
        // other than en or ar leaves both buttons as the layout defines them.
        if (getSharedPreferences("lang", Context.MODE_PRIVATE).getString("key_lang", "ar")
                .equals("en")) {
            arabicRadio.setChecked(false);
            englishRadio.setChecked(true);
        } else if (getSharedPreferences("lang", Context.MODE_PRIVATE).getString("key_lang", "ar")
                .equals("ar")) {
            arabicRadio.setChecked(true);
            englishRadio.setChecked(false);
        }

        // Both listeners receive this activity and are attached only after every view field has
        // been assigned.
        backButton.setOnClickListener(new ChangeLanguageHomeClick(this));

        doneButton.setOnClickListener(new ChangeLanguageSaveClick(this));
    }
}
