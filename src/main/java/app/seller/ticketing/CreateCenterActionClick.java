/*
 * Opens the photo dialog of its CreateNewCenter screen on click, leaving all work to the static
 * CreateNewCenter.openPhotoDialog.
 */
package app.seller.ticketing;

import android.view.View;

import com.drarevel.edfa3lywallet.Activities.SystemServices.SellerService.CreateNewCenter;

public class CreateCenterActionClick implements View.OnClickListener {
    private final CreateNewCenter center;

    public CreateCenterActionClick(CreateNewCenter center) {
        this.center = center;
    }

    @Override
    public void onClick(View v) {
        CreateNewCenter.openPhotoDialog(center);
    }
}
