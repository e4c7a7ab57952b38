/*
 * Reacts to a pick in the category spinner by asking the server for that category's banks. The
 * request body is a one-element list holding the user id, token and picked category id. A good
 * reply replaces the receipt's bankList and bankNames and gives the bank spinner a new adapter;
 * BankSpinnerSelectListener then reads bankList by position, so both lists are built in the same
 * order.
 */
package app.client.wallet.ui.services.seller;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import app.adapter.SpinnerAdapter;
import app.bank.BankItem;
import app.bank.BankModel;
import app.network.RetrofitClient;

import com.drarevel.edfa3lywallet.Activities.SystemServices.SellerService.UploadReceipt;
import com.drarevel.edfa3lywallet.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A picked bank category loads its banks (bindBanks) into the bank spinner.
 */
public class CategorySpinnerSelectListener implements AdapterView.OnItemSelectedListener {
    private final UploadReceipt receipt;

    public CategorySpinnerSelectListener(UploadReceipt receipt) {
        this.receipt = receipt;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        BankModel model = new BankModel();
        model.setId(receipt.userId);
        model.setToken(receipt.token);
        // position indexes categoryList because categoryNames was built from it in order; the id
        // is sent as text.
        model.setCategoryId(String.valueOf(receipt.categoryList.get(position).getId()));
        List<BankModel> body = new ArrayList<>();
        body.add(model);

        // Each pick sends a new request, with no loading dialog and no lock on the spinners while
        // it runs.
        RetrofitClient.getInstance().createService().bindBanks(body).enqueue(new Callback<List<BankItem>>() {
            @Override
            public void onResponse(Call<List<BankItem>> call, Response<List<BankItem>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    receipt.bankList = response.body();
                    receipt.bankNames = new ArrayList<>();
                    for (int i = 0; i < receipt.bankList.size(); i++) {
                        receipt.bankNames.add(receipt.bankList.get(i).getBankName());
                    }
                    receipt.bankSpinner.setAdapter(new SpinnerAdapter(receipt, receipt.bankNames));
                } else {
                    Toast.makeText(receipt, receipt.getResources().getString(R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<List<BankItem>> call, Throwable t) {
                Toast.makeText(receipt, receipt.getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
