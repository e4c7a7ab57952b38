package app.home.listeners;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.Home;
import com.drarevel.edfa3lywallet.Activities.Result;

public class ResultHomeListener implements View.OnClickListener {
    public final Result activity;

    public ResultHomeListener(Result activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Returns to Home on a cleared task, so Result and the screens below it are finished.
        intent = new Intent(activity, Home.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
