/*
 * Parses the server reply for the second up/down step, and the RequestState inside the Response
 * object decides the path. A state of 200 forwards the speed, limitation and duration arrays, plus
 * the customer and promotion values, to UpDownStep3. A state of 503 logs the session out and
 * restarts at Login, and any other state shows the server's Message. The promotion pair is given
 * at construction and passed on unchanged.
 */
package app.ui.internetbills.updown;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.InternetBills.UpDown.UpDownStep2;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.InternetBills.UpDown.UpDownStep3;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//Get the package information from the server and organize it to move to the Third Step
public class UpDownStep2ResponseListener implements Response.Listener<JSONObject> {
    //The UpDownStep2 using the response listener
    private final UpDownStep2 step;
    /**
     * Passed on to step 3 under the key valuePromotion.
     */
    private final String promotionValue;
    /**
     * Passed on to step 3 under the key keyPromotion.
     */
    private final String promotionKey;

    public UpDownStep2ResponseListener(UpDownStep2 step, String promotionValue, String promotionKey) {
        this.step = step;
        this.promotionValue = promotionValue;
        this.promotionKey = promotionKey;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            // Response, RequestState and Message are all read before the state is checked, so a
            // reply missing any of them goes to the catch block even on success.
            JSONObject errorJSON = response.getJSONObject("Response");
            String result = errorJSON.getString("RequestState");
            String resultDesc = errorJSON.getString("Message");
            if (result.equals("200")) {
                JSONArray Adsl_Speed = response.getJSONArray("Adsl_Speed");
                JSONArray Adsl_Limitation = response.getJSONArray("Adsl_Limitation");
                JSONArray Adsl_Duration = response.getJSONArray("Adsl_Duration");
                Intent intent = new Intent(step, UpDownStep3.class);
                // Intent extras cannot hold a JSONArray, so each array travels as its JSON text
                // and step 3 must parse it back.
                intent.putExtra("Adsl_Speed", Adsl_Speed.toString());
                intent.putExtra("Adsl_Limitation", Adsl_Limitation.toString());
                intent.putExtra("Adsl_Duration", Adsl_Duration.toString());
                // The customer name, phone and account number come from the step 2 activity's
                // fields.
                intent.putExtra("CustomerName", step.customerName);
                intent.putExtra("CustomerPhone", step.customerPhone);
                intent.putExtra("AccountNumber", step.accountNumber);
                intent.putExtra("valuePromotion", promotionValue);
                intent.putExtra("keyPromotion", promotionKey);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                step.startActivity(intent);
            } else if (result.equals("503")) {
                step.session.logout();
                Intent authorizeIntent = new Intent(step, Login.class);
                authorizeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                step.startActivity(authorizeIntent);
            } else {
                Toast.makeText(step, resultDesc, Toast.LENGTH_SHORT).show();
                UpDownStep2.getProgressDialog(step).dialog.dismiss();
            }
        } catch (JSONException e) {
            // Malformed or incomplete JSON is logged and the progress dialog is closed.
            e.printStackTrace();
            UpDownStep2.getProgressDialog(step).dialog.dismiss();
        }
    }
}
