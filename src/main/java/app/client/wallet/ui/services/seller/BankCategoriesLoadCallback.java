/*
 * Handles the reply to the bank category request of UploadReceipt. Both callbacks first dismiss
 * the receipt's loading dialog, so progressHolder must be set before the request is sent. A
 * successful reply stores the categories and their names on the receipt and gives the category
 * spinner a new adapter. Error replies and failures end in a toast, except an invalid secret key,
 * which logs the session out.
 */
package app.client.wallet.ui.services.seller;

import android.widget.Toast;

import app.adapter.SpinnerAdapter;
import app.bank.category.BankCategoryResponse;

import com.android.volley.ServerError;
import com.drarevel.edfa3lywallet.Activities.SystemServices.SellerService.UploadReceipt;
import com.drarevel.edfa3lywallet.R;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fills the category spinner of UploadReceipt with the bank categories; picking one loads its
 * banks (CategorySpinnerSelectListener).
 */
public class BankCategoriesLoadCallback implements Callback<BankCategoryResponse> {
    private final UploadReceipt receipt;

    public BankCategoriesLoadCallback(UploadReceipt receipt) {
        this.receipt = receipt;
    }

    @Override
    public void onResponse(Call<BankCategoryResponse> call, Response<BankCategoryResponse> response) {
        receipt.progressHolder.dialog.dismiss();
        if (response.isSuccessful() && response.body() != null) {
            String status = response.body().getResponse();
            String msg = response.body().getMessage();
            // Only the exact string "Success" counts; any other status falls through to the
            // message checks below.
            if (status.equals("Success")) {
                receipt.categoryList = response.body().getTicketCategory();
                receipt.categoryNames = new ArrayList<>();
                // categoryNames is rebuilt in the same order as categoryList, so one spinner
                // position indexes both lists, which CategorySpinnerSelectListener relies on.
                for (int i = 0; i < receipt.categoryList.size(); i++) {
                    receipt.categoryNames.add(receipt.categoryList.get(i).getName());
                }
                receipt.categorySpinner.setAdapter(new SpinnerAdapter(receipt, receipt.categoryNames));
            } else if (msg.contains("Invalied SecretKey")) {
                receipt.session.logout();
            } else {
                Toast.makeText(receipt, msg, Toast.LENGTH_LONG).show();
            }
        } else if (response.code() >= 500) {
            Toast.makeText(receipt, receipt.getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(receipt, receipt.getResources().getString(R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(Call<BankCategoryResponse> call, Throwable t) {
        receipt.progressHolder.dialog.dismiss();
        // A timeout gets the no-connection text; any failure that is not a ServerError gets the
        // retry text.
        if (t instanceof SocketTimeoutException) {
            Toast.makeText(receipt, receipt.getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
        } else if (t instanceof ServerError) {
            Toast.makeText(receipt, receipt.getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(receipt, receipt.getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
        }
    }
}
