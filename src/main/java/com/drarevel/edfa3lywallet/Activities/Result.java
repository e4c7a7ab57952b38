/*
 * Shows a result screen whose only control is an exit button, and a tap on it goes to a
 * ResultHomeListener built with this activity.
 */
package com.drarevel.edfa3lywallet.Activities;

import android.os.Bundle;
import android.widget.Button;

import app.home.listeners.ResultHomeListener;

import com.drarevel.edfa3lywallet.R;

public class Result extends BaseActivity {
    public Button exit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        exit = findViewById(R.id.exit);
        exit.setOnClickListener(new ResultHomeListener(this));
    }
}
