package app.payment.insurance.click;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.Home;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.Insurances.CategoryInsurances;

/**
 * Home button on CategoryInsurances. It opens Home, not MainHome as the other home buttons do.
 */
public class InsuranceHomeListener implements View.OnClickListener {

    /**
     * Attributes
     */
    public final CategoryInsurances insurances ;

    /**
     * Constructor
     * @param object : The CategoryInsurances object
     */
    public InsuranceHomeListener(final CategoryInsurances object)
    {
        this.insurances = object ;
    }

    /**
     * Create the HOME intent
     * @param view This view
     */
    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(insurances, Home.class);
        // The task is cleared, so Home starts afresh as its only screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        insurances.startActivity(intent);
    }
}
