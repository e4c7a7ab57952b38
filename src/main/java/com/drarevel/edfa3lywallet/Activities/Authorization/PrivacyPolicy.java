/*
 * Shows the privacy policy web page under a toolbar whose navigation icon leads back through
 * PrivacyToLoginClickListener.
 */
package com.drarevel.edfa3lywallet.Activities.Authorization;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import app.auth.listeners.PrivacyToLoginClickListener;

import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.R;

public class PrivacyPolicy extends BaseActivity {
    
    public WebView privacyWebView;
    public Toolbar privacyToolbar;

    public void loadPrivacyPolicy() {
        // Load the UI elements
        privacyToolbar = findViewById(R.id.toolbarPrivacy);
        privacyWebView = findViewById(R.id.privacyWebView);

        // pick the back arrow that matches the language
        if(getLanguage().equals("en")) {
            // Only "en" gets the left-pointing arrow; every other language code gets the
            // right-pointing one.
            privacyToolbar.setNavigationIcon(R.drawable.left__arrow);
        } else {
            privacyToolbar.setNavigationIcon(R.drawable.right__arrow);
        }
        privacyWebView.loadUrl("https://policy.example/privacy/");
        privacyToolbar.setNavigationOnClickListener(new PrivacyToLoginClickListener(PrivacyPolicy.this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        // Must follow setContentView, because loadPrivacyPolicy looks its views up in this layout.
        loadPrivacyPolicy();
    }

}
