package app.certificate;

import android.content.Intent;

import com.drarevel.edfa3lywallet.Activities.Result;

public class ResultCallback2 implements i.h.b_2{
        public final MechanicalDeathFragment fragment;

public ResultCallback2(MechanicalDeathFragment fragment) {
        this.fragment = fragment;
        }

@Override
public void a(Object aVoid) {
        // printProgressDialog is created in onConnected before printing starts, so it exists here.
        fragment.printProgressDialog.dialog.dismiss();

        // Opened only after the print task completes, so the result screen never appears before
        // printing ends.
        Intent intent = new Intent(fragment.i(), Result.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        fragment.startActivity(intent);
        }
        }
