package app.client.wallet.ui.services.seller;

import android.view.View;
import android.widget.AdapterView;

import com.drarevel.edfa3lywallet.Activities.SystemServices.SellerService.UploadReceipt;

/**
 * Keeps the id of the picked bank. uploadReceipt sends receiptAmount in saveDeposit's bankid
 * place, so that is where the id goes.
 */
public class BankSpinnerSelectListener implements AdapterView.OnItemSelectedListener {
    private final UploadReceipt receipt;

    public BankSpinnerSelectListener(UploadReceipt receipt) {
        this.receipt = receipt;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        receipt.receiptAmount = receipt.bankList.get(position).getId();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
