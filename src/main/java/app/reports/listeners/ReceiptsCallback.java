/*
 * Handles the reply to a request for a receipt list on behalf of a ViewReceipts screen, and writes
 * straight into that screen's public fields. Each path first dismisses the screen's loading
 * dialog, so the request must have been started with that dialog showing. A failed call or an
 * unusable reply ends in a toast. A non-empty list is stored on the screen and bound to its
 * RecyclerView through a new ReceiptAdapter.
 */
package app.reports.listeners;

import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.ReceiptAdapter;
import app.model.receipt.ReceiptItem;

import com.drarevel.edfa3lywallet.Activities.SystemServices.Reports.ViewReceipts;
import com.drarevel.edfa3lywallet.R;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReceiptsCallback implements Callback<ArrayList<ReceiptItem>> {
    /**
     * This callback updates this screen's dialog, list, adapter and RecyclerView.
     */
    private final ViewReceipts receipts;

    public ReceiptsCallback(ViewReceipts receipts) {
        this.receipts = receipts;
    }

    @Override
    public void onFailure(Call<ArrayList<ReceiptItem>> call, Throwable t) {
        receipts.loadingDialog.dialog.dismiss();
        // The toast is chosen by throwable type, tested in this order: a timeout gives the
        // no-connection text, a Volley ServerError gives the server-error text, and anything else
        // gives the generic retry text.
        if (t instanceof SocketTimeoutException) {
            Toast.makeText(receipts, receipts.getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
        } else if (t instanceof com.android.volley.ServerError) {
            Toast.makeText(receipts, receipts.getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(receipts, receipts.getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onResponse(Call<ArrayList<ReceiptItem>> call, Response<ArrayList<ReceiptItem>> response) {
        if (response.isSuccessful() && response.body() != null) {
            receipts.loadingDialog.dialog.dismiss();
            // An empty list only shows a notice, and receiptList and the RecyclerView keep
            // whatever they held before.
            if (response.body().size() == 0) {
                Toast.makeText(receipts, receipts.getResources().getString(R.string.noReceipt), Toast.LENGTH_SHORT).show();
            } else {
                // The reply list is stored on the screen and the same instance is handed to the
                // adapter, so both refer to one list.
                receipts.receiptList = response.body();
                receipts.adapter = new ReceiptAdapter(receipts, receipts.receiptList);
                // The layout is vertical and not reversed, so receipts appear top to bottom in the
                // order the server returned them.
                LinearLayoutManager layoutManager = new LinearLayoutManager(receipts, LinearLayoutManager.VERTICAL, false);
                receipts.recyclerView.setLayoutManager(layoutManager);
                receipts.recyclerView.setItemAnimator(new DefaultItemAnimator());
                receipts.recyclerView.setAdapter(receipts.adapter);
            }
        } else {
            // A non-2xx status and a null body both land here.
            receipts.loadingDialog.dialog.dismiss();
            Toast.makeText(receipts, receipts.getResources().getString(R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
        }
    }
}
