package app.cache.charge.mobile;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.MainHome;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.ChargeCards.ChargeFaka.ChargeVodafoneMard;

public class VodafoneHomeClickListener implements View.OnClickListener{
    public final ChargeVodafoneMard activity;

    public VodafoneHomeClickListener(ChargeVodafoneMard activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Returns to MainHome without saving anything from this screen. The task is cleared, so
        // MainHome starts afresh as its only screen.
        Intent intent = new Intent(activity, MainHome.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
