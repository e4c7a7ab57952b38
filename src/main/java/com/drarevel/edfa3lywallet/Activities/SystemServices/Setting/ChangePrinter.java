/*
 * Settings screen that preselects the bluetooth or wireless printer option from the type
 * SessionManager reports, then attaches separate listeners for going back and for saving, each
 * built with this activity. The view fields and the SessionManager are public and are all set in
 * onCreate before the listeners are attached.
 */
package com.drarevel.edfa3lywallet.Activities.SystemServices.Setting;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.settings.listeners.ChangePrinterHomeClick;
import app.settings.listeners.ChangePrinterSaveClick;

import app.wallet.core.utils.SessionManager;

import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.R;

public class ChangePrinter extends BaseActivity {

    public TextView titleView;
    public LinearLayout backButton;
    public RadioGroup printerGroup;
    public RadioButton bluetoothRadio, wirelessRadio;
    public SessionManager sessionManager;
    public Button doneButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_printer);

        titleView =  findViewById(R.id.titleToolbar);
        backButton =  findViewById(R.id.back);
        doneButton =  findViewById(R.id.done_choosePrinter);
        printerGroup =  findViewById(R.id.radioGroupPrinter);
        bluetoothRadio =  findViewById(R.id.bluetooth_printer);
        wirelessRadio =  findViewById(R.id.wirless_printer);

        titleView.setText(getResources().getString(R.string.change_type));

        // The SessionManager must exist before the stored printer type is read just below.
        sessionManager = new SessionManager(this);

        // Only the exact strings bluetooth and wireless are matched; any other stored type leaves
        // both radio buttons in their layout state.
        if (sessionManager.getPrinterType().equals("bluetooth")){
            bluetoothRadio.setChecked(true);
            wirelessRadio.setChecked(false);
        }else if (sessionManager.getPrinterType().equals("wireless")){
            wirelessRadio.setChecked(true);
            bluetoothRadio.setChecked(false);
        }

        backButton.setOnClickListener(new ChangePrinterHomeClick(this));

        doneButton.setOnClickListener(new ChangePrinterSaveClick(this));

    }
}
