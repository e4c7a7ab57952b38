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
        // Returns to Home. If Home is already in this task, CLEAR_TOP finishes the screens above
        // it, Result included.
        intent = new Intent(activity, Home.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
