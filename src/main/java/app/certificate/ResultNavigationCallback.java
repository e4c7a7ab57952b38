/*
 * Runs on the main thread once the bluetooth print task emits. It dismisses the fragment's
 * loadingHelper dialog and opens Result in a fresh task, clearing the back stack. The emitted
 * value is ignored.
 */
package app.certificate;

import android.content.Intent;

import com.drarevel.edfa3lywallet.Activities.Result;

import rx.functions.Action1;

public class ResultNavigationCallback implements Action1<Object> {
   public final MarriageCertificateFragment fragment;

   public ResultNavigationCallback(MarriageCertificateFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void call(Object result) {
      fragment.loadingHelper.dialog.dismiss();
      Intent i = new Intent(fragment.getActivity(), Result.class);
      i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
      fragment.startActivity(i);
   }
}
