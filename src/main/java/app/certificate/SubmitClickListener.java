/*
 * Validates the FirstBirthFragment form on click and starts the certificate request. With a
 * connection, it copies six inputs into host fields and requires all six to be non-empty. It then
 * disables payButton, stores a newly shown LoadingDialog in progressDialog and calls
 * fetchCertificate. Offline or with an empty field, it only shows a toast and leaves the button
 * clickable.
 */
package app.certificate;

import android.view.View;
import android.widget.Toast;

import com.drarevel.edfa3lywallet.R;

import app.utils.LoadingDialog;
import app.util.NetworkUtils;

public class SubmitClickListener implements View.OnClickListener {
   public final FirstBirthFragment host;

   public SubmitClickListener(FirstBirthFragment host) {
      this.host = host;
   }

   @Override
   public void onClick(View view) {
      if (NetworkUtils.getInstance(host.getActivity().getApplicationContext()).isConnected()) {
         // Each host field takes the input named in its own line, not the one with the matching
         // name; for example, nationalId comes from nameInput and birthDate from nationalIdInput.
         host.nationalId = host.nameInput.getText().toString();
         host.governorate = host.dateInput.getText().toString();
         host.childName = host.mothernameInput.getText().toString();
         host.motherName = host.governorateInput.getText().toString();
         host.phoneNumber = host.clientnumberIn.getText().toString();
         host.birthDate = host.nationalIdInput.getText().toString();
         // The text is not trimmed, so a field holding only spaces passes this check.
         if (!host.nationalId.isEmpty() && !host.birthDate.isEmpty() && !host.motherName.isEmpty() && !host.governorate.isEmpty() && !host.childName.isEmpty() && !host.phoneNumber.isEmpty()) {
            // This listener never re-enables payButton, so after this point only other code can
            // make it clickable again.
            host.payButton.setClickable(false);
            host.progressDialog = new LoadingDialog(host.getActivity());
            host.progressDialog.show(false);
            host.fetchCertificate();
         } else {
            Toast.makeText(host.getActivity(), host.getResources().getString(R.string.fill_all_f), Toast.LENGTH_LONG).show();
         }
      } else {
         Toast.makeText(host.getActivity(), host.getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
      }

   }
}
