/*
 * Runs on the main thread after the Bluetooth print task finishes: it dismisses the fragment's
 * print progress dialog and starts the result screen in a fresh task, clearing the screens behind
 * it.
 */
package app.certificate;

import android.content.Intent;

import com.drarevel.edfa3lywallet.Activities.Result;

import rx.functions.Action1;

public class ResultCallback2 implements Action1<Object>{
        public final MechanicalDeathFragment fragment;

public ResultCallback2(MechanicalDeathFragment fragment) {
        this.fragment = fragment;
        }

@Override
public void call(Object aVoid) {
        fragment.printProgressDialog.dialog.dismiss();

        Intent intent = new Intent(fragment.getActivity(), Result.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        fragment.startActivity(intent);
        }
        }
