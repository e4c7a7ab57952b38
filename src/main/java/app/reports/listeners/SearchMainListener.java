package app.reports.listeners;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.MainHome;
import com.drarevel.edfa3lywallet.Activities.SystemServices.Reports.Search;

/**
 * Click handler that leaves Search for MainHome.
 */
public class SearchMainListener implements View.OnClickListener {
    public final Search search;

    public SearchMainListener(Search search) {
        this.search = search;
    }

    @Override
    public void onClick(View v) {
        // The task is cleared, this screen included, so MainHome starts afresh as its only screen.
        Intent i = new Intent(search, MainHome.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        search.startActivity(i);
    }
}
