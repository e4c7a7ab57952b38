/*
 * Shows the About Us screen: it sets the toolbar title from the aboutUs string and hands the back
 * control to an AboutUsHomeListener built with this activity.
 */
package com.drarevel.edfa3lywallet.Activities;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.home.listeners.AboutUsHomeListener;

import com.drarevel.edfa3lywallet.R;

public class AboutUs extends BaseActivity {

    public TextView title_toolbar;
    public LinearLayout back_layout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // Views are looked up only after setContentView, since before it findViewById has no
        // layout to search.
        title_toolbar = findViewById(R.id.titleToolbar);
        back_layout = findViewById(R.id.back);
        title_toolbar.setText(getResources().getString(R.string.aboutUs));

        back_layout.setOnClickListener(new AboutUsHomeListener(this));
    }


}
