package com.drarevel.edfa3lywallet.Activities;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

/**
 * Parent of the app's screens. Each screen is shown in the language stored by ChangeLanguage.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prepareActivity();
    }

    /**
     * The language code ("en" or "ar") that ChangeLanguage stores under "key_lang" in the "lang"
     * preferences, "en" when none is stored.
     */
    public String getLanguage() {
        return getSharedPreferences("lang", MODE_PRIVATE).getString("key_lang", "en");
    }

    /**
     * Applies the stored language to this screen's resources, so the layout set afterwards and
     * the strings read from it use that locale.
     */
    public void prepareActivity() {
        Locale locale = new Locale(getLanguage());
        Locale.setDefault(locale);
        Configuration configuration = new Configuration();
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
    }
}
