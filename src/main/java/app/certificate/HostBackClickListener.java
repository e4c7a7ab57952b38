/*
 * Forwards a click to the host FirstBirthFragment's flow listener by calling onFinished; it keeps
 * only the host reference.
 */
package app.certificate;

import android.view.View;

public class HostBackClickListener implements View.OnClickListener {
   public final FirstBirthFragment host;

   public HostBackClickListener(FirstBirthFragment host) {
      this.host = host;
   }

   @Override
   public void onClick(View view) {
      host.flowListener.onFinished();
   }
}
