/*
 * Validates the new-center form and submits it. When a connection is present, every input is
 * copied into CreateNewCenter fields, and the language code and activation state are set. A chain
 * of checks then runs, and the first failure shows a toast and stops. Which phone-length rule
 * applies depends on the country spinner position, and the checks after it are shared by every
 * position. Only when all checks pass is the save button disabled, a fresh LoadingDialog shown and
 * submitNewCenter called.
 */
package app.seller.ticketing;

import android.view.View;
import android.widget.Toast;

import app.utils.LoadingDialog;
import app.util.NetworkUtils;

import com.drarevel.edfa3lywallet.Activities.SystemServices.SellerService.CreateNewCenter;
import com.drarevel.edfa3lywallet.R;

public class CreateCenterSubmitClick implements View.OnClickListener {
    private final CreateNewCenter center;

    public CreateCenterSubmitClick(CreateNewCenter center) {
        this.center = center;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.getInstance(center.getApplicationContext()).isConnected()) {
            // The checks further down test these fields by name, so the pairing of field and input
            // set here decides which input each rule applies to.
            center.agentName = center.agentMobileInput.getText().toString();
            center.agentEmail = center.agentEmailInput.getText().toString();
            center.agentMobile = center.agentNameInput.getText().toString();
            center.agentNationalId = center.agentNameInput.getText().toString();
            center.city = center.agentEmailInput.getText().toString();
            center.governorate = center.agentMobileInput.getText().toString();
            center.village = center.agentNationalIdInput.getText().toString();
            center.country = center.cityInput.getText().toString();
            center.governorateName = center.governorateInput.getText().toString();
            center.agentCode = center.villageInput.getText().toString();
            center.imageName = center.countrySpinner.getSelectedItem().toString();

            // Only "English" and "Arabic" are mapped; any other entry leaves language at its
            // earlier value.
            if (center.languageSpinner.getSelectedItem().toString().equals("English")) {
                center.language = "en";
            } else if (center.languageSpinner.getSelectedItem().toString().equals("Arabic")) {
                center.language = "ar";
            }

            // For any operationType other than "outSystem" the center is created active. For
            // "outSystem" the stored user id and token are blanked and the center is created
            // inactive.
            if (!center.operationType.equals("outSystem")) {
                center.active = true;

            } else {

                center.userId = "";
                center.userToken = "";
                center.active = false;
            }

            // All ten text fields must be non-empty. imageName is not tested here, and the image
            // is checked last, after the format rules.
            if (center.agentName.equals("") || center.agentEmail.equals("") || center.agentMobile.equals("") || center.agentNationalId.equals("") || center.city.equals("") || center.governorate.equals("") || center.village.equals("") || center.country.equals("") || center.governorateName.equals("") || center.agentCode.equals("")) {

                Toast.makeText(center, center.getResources().getString(R.string.fill_all_f), Toast.LENGTH_SHORT).show();
            } else {

                // The nested tests split on country position. Positions 1 to 4 each require
                // governorate to have at least 10 characters, or the confirmNumber toast is shown.
                // Position 0 requires exactly 11. Any other position skips the length rule. Every
                // branch then runs the same three checks.
                if (center.countrySpinner.getSelectedItemPosition() != 1) {
                    if (center.countrySpinner.getSelectedItemPosition() != 2) {
                        if (center.countrySpinner.getSelectedItemPosition() != 3) {
                            if (center.countrySpinner.getSelectedItemPosition() != 4) {
                                // For example, at position 0 a 10-character governorate fails here
                                // with num_11, while the same value passes at position 2. At
                                // position 5 neither rule applies and the chain moves on to the
                                // village test.
                                if ((center.countrySpinner.getSelectedItemPosition() == 0) && (center.governorate.length() != 11)) {
                                    Toast.makeText(center, center.getResources().getString(R.string.num_11), Toast.LENGTH_LONG).show();

                                } else if (center.village.length() != 14) {

                                    Toast.makeText(center, center.getResources().getString(R.string.num_14), Toast.LENGTH_LONG).show();
                                } else if (!center.city.matches(center.emailPattern)) {

                                    Toast.makeText(center, center.getResources().getString(R.string.invalidemail), Toast.LENGTH_LONG).show();
                                } else if (center.imageBase64.equals("")) {
                                    Toast.makeText(center, center.getResources().getString(R.string.addimage), Toast.LENGTH_LONG).show();
                                } else {
                                    // The save button is disabled before the request so that a
                                    // second tap cannot submit the center twice. A new
                                    // LoadingDialog is built on each submit and not reused.
                                    center.save.setClickable(false);
                                    center.loadingHelper = new LoadingDialog(center);
                                    center.loadingHelper.show(false);
                                    center.submitNewCenter();
                                }
                            } else if (center.governorate.length() >= 10) {
                                if (center.village.length() != 14) {

                                    Toast.makeText(center, center.getResources().getString(R.string.num_14), Toast.LENGTH_LONG).show();
                                } else if (!center.city.matches(center.emailPattern)) {

                                    Toast.makeText(center, center.getResources().getString(R.string.invalidemail), Toast.LENGTH_LONG).show();
                                } else if (center.imageBase64.equals("")) {
                                    Toast.makeText(center, center.getResources().getString(R.string.addimage), Toast.LENGTH_LONG).show();
                                } else {
                                    center.save.setClickable(false);
                                    center.loadingHelper = new LoadingDialog(center);
                                    center.loadingHelper.show(false);
                                    center.submitNewCenter();
                                }
                            } else {

                                Toast.makeText(center, center.getResources().getString(R.string.confirmNumber), Toast.LENGTH_LONG).show();
                            }
                        } else if (center.governorate.length() >= 10) {
                            if (center.village.length() != 14) {

                                Toast.makeText(center, center.getResources().getString(R.string.num_14), Toast.LENGTH_LONG).show();
                            } else if (!center.city.matches(center.emailPattern)) {

                                Toast.makeText(center, center.getResources().getString(R.string.invalidemail), Toast.LENGTH_LONG).show();
                            } else if (center.imageBase64.equals("")) {
                                Toast.makeText(center, center.getResources().getString(R.string.addimage), Toast.LENGTH_LONG).show();
                            } else {
                                center.save.setClickable(false);
                                center.loadingHelper = new LoadingDialog(center);
                                center.loadingHelper.show(false);
                                center.submitNewCenter();
                            }
                        } else {

                            Toast.makeText(center, center.getResources().getString(R.string.confirmNumber), Toast.LENGTH_LONG).show();
                        }
                    } else if (center.governorate.length() >= 10) {
                        if (center.village.length() != 14) {

                            Toast.makeText(center, center.getResources().getString(R.string.num_14), Toast.LENGTH_LONG).show();
                        } else if (!center.city.matches(center.emailPattern)) {

                            Toast.makeText(center, center.getResources().getString(R.string.invalidemail), Toast.LENGTH_LONG).show();
                        } else if (center.imageBase64.equals("")) {
                            Toast.makeText(center, center.getResources().getString(R.string.addimage), Toast.LENGTH_LONG).show();
                        } else {
                            center.save.setClickable(false);
                            center.loadingHelper = new LoadingDialog(center);
                            center.loadingHelper.show(false);
                            center.submitNewCenter();
                        }
                    } else {

                        Toast.makeText(center, center.getResources().getString(R.string.confirmNumber), Toast.LENGTH_LONG).show();
                    }
                } else if (center.governorate.length() >= 10) {
                    if (center.village.length() != 14) {

                        Toast.makeText(center, center.getResources().getString(R.string.num_14), Toast.LENGTH_LONG).show();
                    } else if (!center.city.matches(center.emailPattern)) {

                        Toast.makeText(center, center.getResources().getString(R.string.invalidemail), Toast.LENGTH_LONG).show();
                    } else if (center.imageBase64.equals("")) {
                        Toast.makeText(center, center.getResources().getString(R.string.addimage), Toast.LENGTH_LONG).show();
                    } else {
                        center.save.setClickable(false);
                        center.loadingHelper = new LoadingDialog(center);
                        center.loadingHelper.show(false);
                        center.submitNewCenter();
                    }
                } else {

                    Toast.makeText(center, center.getResources().getString(R.string.confirmNumber), Toast.LENGTH_LONG).show();
                }
            }
        } else {

            // Without a connection nothing is read from the inputs, and the form fields keep their
            // earlier values.
            Toast.makeText(center, center.getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
        }
    }
}
