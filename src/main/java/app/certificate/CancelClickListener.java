/*
 * Forwards a click to the owning AdminServicesFragment's listener by calling onPassportRequested;
 * it keeps only the owner reference.
 */
package app.certificate;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {
   public final AdminServicesFragment owner;

   public CancelClickListener(AdminServicesFragment owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(View view) {
      owner.listener.onPassportRequested();
   }
}
