/*
 * Shows the list of universities for tuition payment. onCreate checks connectivity, shows the
 * progress layout and fetches the list asynchronously. showCategories later fills the RecyclerView
 * and hides the progress. A tap reported through ServiceAdapter2's listener reaches openInquiry,
 * which opens the inquiry screen for that entry, while the back control and the network reply are
 * handled by listener objects that receive this activity.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.TuitionExpenses.UniversityExpenses;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ServiceAdapter2;
import app.model.university.UniversityListItem;
import app.model.university.UniversityListResponse;
import app.network.RetrofitClient;
import app.wallet.core.ui.payments.tuition.listeners.CategoryBackListener;
import app.wallet.core.ui.payments.tuition.listeners.CategoryCallback;
import app.util.NetworkUtils;

import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.R;

import java.util.List;

import retrofit2.Call;

public class UniversityExpensesCategory extends BaseActivity implements ServiceAdapter2.ServiceAdapterListener {

    public RecyclerView recyclerView;
    public TextView titleToolBar;
    public LinearLayout back;
    public LinearLayout layoutProgress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_university_expenses_category);

          titleToolBar = (TextView) findViewById(R.id.titleToolbar);
         back = (LinearLayout) findViewById(R.id.back);
         layoutProgress = (LinearLayout) findViewById(R.id.layoutProgress);
         recyclerView = findViewById(R.id.recycleUniversity);

         NetworkUtils networkUtil = NetworkUtils.getInstance(getApplicationContext());
         titleToolBar.setText(getResources().getString(R.string.univerisityExpenses));

         // Without a connection no request is made, so the progress layout stays hidden and the
         // list stays empty; only a short toast appears.
         if( networkUtil.isConnected()) {
              layoutProgress.setVisibility(View.VISIBLE);
             Call<UniversityListResponse> call = RetrofitClient.getInstance().createService().getUniversities();
             // The request is enqueued, so onCreate returns before any list arrives and the
             // progress layout stays visible until showCategories hides it.
             call.enqueue(new CategoryCallback(this));

         }
         else {
             Toast.makeText(this,getResources().getString(R.string.notConnect_internet) , Toast.LENGTH_SHORT).show();
         }

         back.setOnClickListener(new CategoryBackListener(this));

    }
    /**
     * Binds the given list to a vertical RecyclerView through a new adapter on every call, then
     * hides the progress layout that onCreate showed.
     */
    public final void showCategories(List<UniversityListItem> expenses) {
        ServiceAdapter2 adapter = new ServiceAdapter2(this, expenses);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        layoutProgress.setVisibility(View.GONE);
    }

    @Override
    public void openInquiry(String serviceID, String serviceName) {
        Intent intent = new Intent(UniversityExpensesCategory.this, UniversityExpensesInquiry.class);
        // The inquiry screen reads these extras under the exact keys "ServiceID" and
        // "ServiceName", so both sides must use the same keys.
        intent.putExtra("ServiceID", serviceID);
        intent.putExtra("ServiceName", serviceName);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }




}
