/*
 * Starts an online card payment that tops up the account by the amount typed on a ChargeMyAccount
 * screen. The amount is checked first. The form is then swapped for the embedded WebView, and the
 * payment page is loaded with the user's id, token and amount as query values. The WebView client
 * watches each finished page: an address holding cancel/order reopens the charge screen, and one
 * holding complete/order goes to Home. Links followed inside the page pass through
 * shouldOverrideUrlLoading.
 */
package app.seller.ticketing;

import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.drarevel.edfa3lywallet.Activities.Home;
import com.drarevel.edfa3lywallet.Activities.SystemServices.SellerService.ChargeMyAccount;
import com.drarevel.edfa3lywallet.R;

public class ChargeAccountPayClick implements View.OnClickListener {
    private final ChargeMyAccount account;

    public ChargeAccountPayClick(ChargeMyAccount account) {
        this.account = account;
    }

    @Override
    public void onClick(View v) {
        // The raw text is kept in extraData because it is appended unchanged to the payment
        // address as the Amount value.
        account.extraData = account.amount.getText().toString();
        if (account.extraData.isEmpty()) {
            Toast.makeText(account, account.getResources().getText(R.string.fill_all_f), Toast.LENGTH_SHORT).show();
        } else if (parseAmount(account.extraData) < 100) {
            Toast.makeText(account, account.getResources().getString(R.string.charge100), Toast.LENGTH_SHORT).show();

        } else {

            account.transactionData.setVisibility(View.GONE);
            account.visaWebView.setVisibility(View.VISIBLE);

            // The dialog opened here is dismissed in onPageFinished, which runs for the first page
            // and for every later one.
            account.loadingHelper.show(false);

            account.visaWebView.loadUrl("https://www.payments.example//ExternalPayment/BankMisr?CenterId=" + account.userId + "&SecretKey=" + account.userToken + "&Amount=" + account.extraData);

            account.visaWebView.setWebChromeClient(new WebChromeClient());
            account.visaWebView.setWebViewClient(new WebViewClient());
            // The bridge is an inner JsBridge bound to this screen and is exposed to page scripts
            // under the name "Android".
            account.visaWebView.addJavascriptInterface(account.new JsBridge(account), "Android");
            account.visaWebView.getSettings().setJavaScriptEnabled(true);
            account.visaWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    account.loadingHelper.dialog.dismiss();
                    // Both tests match substrings of the finished page's address; a page that
                    // matches neither only closes the loading dialog.
                    if (url.contains("cancel/order")) {
                        Toast.makeText(account, "تم الغاء العملية", Toast.LENGTH_SHORT).show();
                        Intent i = new Intent(account, ChargeMyAccount.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        account.startActivity(i);
                    } else if (url.contains("complete/order")) {
                        Toast.makeText(account, "تم شحن حسابك بنجاح", Toast.LENGTH_SHORT).show();
                        Intent i = new Intent(account, Home.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        account.startActivity(i);
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    // Every address is followed, but only the payment site's own pages get the
                    // native bridge; a page of any other site loads without it.
                    if ("https".equals(request.getUrl().getScheme()) && "www.payments.example".equals(request.getUrl().getHost())) {
                        view.addJavascriptInterface(account.new JsBridge(account), "Android");
                    } else {
                        view.removeJavascriptInterface("Android");
                    }
                    // Returning true tells the WebView not to load the request itself; this
                    // loadUrl loads it, after the bridge has been set for the target host.
                    view.loadUrl(request.getUrl().toString());
                    return true;
                }
            });
        }
    }

    /**
     * Double.parseDouble ignores surrounding spaces, and any text it cannot parse, including "",
     * yields -1, which falls below the minimum.
     */
    private static double parseAmount(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
