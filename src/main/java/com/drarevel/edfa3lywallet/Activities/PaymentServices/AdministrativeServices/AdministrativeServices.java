/*
 * Serves many administrative-document services from one container,
 * R.id.frame_adminstrative_service, by swapping twelve fragment instances that onCreate creates
 * once, wires to this activity as their listener and keeps in fields. The request callbacks each
 * open one service fragment, and the remaining callbacks all put mainFragment back. No transaction
 * is added to the back stack, so each replace drops the previous screen from the fragment
 * manager's history instead of stacking it. Field names do not match the fragment types they hold,
 * so routing is best read from each field's declared type.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.AdministrativeServices;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import app.certificate.AdminServicesFragment;
import app.certificate.CommercialRegisterFragment;
import app.certificate.ExtractReportFragment;
import app.certificate.ExternalDocFragment;
import app.certificate.FirstBirthFragment;
import app.certificate.IdAlexFragment;
import app.certificate.MarriageCertificateFragment;
import app.certificate.MechanicalDeathFragment;
import app.certificate.MechanicalDivorceFragment;
import app.certificate.PassportFragment;
import app.certificate.ReceiptFragment;
import app.certificate.ReceiptFragment2;

import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.R;

public class AdministrativeServices extends BaseActivity implements AdminServicesFragment.AdminServicesListener,
        PassportFragment.BillActionListener, ExtractReportFragment.ExtractListener,
        ReceiptFragment2.ReceiptListener, CommercialRegisterFragment.ExtractListener,
        FirstBirthFragment.FlowListener, MechanicalDeathFragment.CloseListener,
        IdAlexFragment.CompletionListener, MarriageCertificateFragment.CertificateListener,
        ReceiptFragment.SessionExpiredListener, MechanicalDivorceFragment.Listener, ExternalDocFragment.ResultListener {

    /**
     * Starting screen, and the target of every callback that ends or abandons a service.
     */
    public AdminServicesFragment mainFragment;
    public PassportFragment requestFragment;
    /**
     * Each field here holds the type in its declaration, not what its name suggests; for example,
     * reportFragment is the ReceiptFragment2 opened by onNationalIdRequested.
     */
    public ExtractReportFragment categoryFragment;
    public ReceiptFragment2 reportFragment;
    public CommercialRegisterFragment searchFragment;
    public FirstBirthFragment orderFragment;
    public MechanicalDeathFragment detailsFragment;
    public IdAlexFragment statusFragment;
    public MarriageCertificateFragment trackingFragment;
    public ReceiptFragment feedbackFragment;
    public MechanicalDivorceFragment serviceListFragment;
    public ExternalDocFragment paymentFragment;


    @Override
    public void onStatementRequested() {

        // Opens categoryFragment, an ExtractReportFragment.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_adminstrative_service, categoryFragment);
        transaction.commit();
    }

    @Override
    public void onDocumentRequested() {

        // Opens paymentFragment, an ExternalDocFragment.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_adminstrative_service, paymentFragment);
        transaction.commit();
    }

    @Override
    public void onExtractRequested() {

        // Opens orderFragment, a FirstBirthFragment.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_adminstrative_service, orderFragment);
        transaction.commit();
    }

    @Override
    public void onDivorceRequested() {

        // Opens serviceListFragment, a MechanicalDivorceFragment.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_adminstrative_service, serviceListFragment);
        transaction.commit();
    }

    @Override
    public void onDeathRequested() {

        // Opens detailsFragment, a MechanicalDeathFragment.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_adminstrative_service, detailsFragment);
        transaction.commit();
    }

    @Override
    public void onPaymentRequested() {

        // Opens statusFragment, an IdAlexFragment.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_adminstrative_service, statusFragment);
        transaction.commit();
    }

    @Override
    public void onBirthRequested() {

        // Opens feedbackFragment, a ReceiptFragment, not the FirstBirthFragment held in
        // orderFragment.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_adminstrative_service, feedbackFragment);
        transaction.commit();
    }

    @Override
    public void onCommercialRequested() {

        // Opens searchFragment, a CommercialRegisterFragment.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_adminstrative_service, searchFragment);
        transaction.commit();
    }


    @Override
    public void onMarriageRequested() {

        // Opens trackingFragment, a MarriageCertificateFragment.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_adminstrative_service, trackingFragment);
        transaction.commit();
    }

    @Override
    public void onFinished() {

        // From here through onDialogClosed, every callback except onPassportRequested and
        // onNationalIdRequested puts mainFragment back in the container.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_adminstrative_service, mainFragment);
        transaction.commit();
    }

    @Override
    public void onExtractDone() {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_adminstrative_service, mainFragment);
        transaction.commit();
    }

    @Override
    public void onDone() {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_adminstrative_service, mainFragment);
        transaction.commit();
    }

    @Override
    public void onDone2() {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_adminstrative_service, mainFragment);
        transaction.commit();

    }

    @Override
    public void onDismiss() {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_adminstrative_service, mainFragment);
        transaction.commit();
    }

    /**
     * Opens PassportFragment, held in requestFragment.
     */
    @Override
    public void onPassportRequested() {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_adminstrative_service, requestFragment);
        transaction.commit();
    }

    @Override
    public void onNationalIdRequested() {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Opens reportFragment, a ReceiptFragment2.
        transaction.replace(R.id.frame_adminstrative_service, reportFragment);
        transaction.commit();
    }


    @Override
    public void showMainListC() {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_adminstrative_service, mainFragment);
        transaction.commit();
    }

    @Override
    public void onBillConfirmed() {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_adminstrative_service, mainFragment);
        transaction.commit();
    }

    @Override
    public void onComplete() {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_adminstrative_service, mainFragment);
        transaction.commit();
    }

    @Override
    public void onFinished2() {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_adminstrative_service, mainFragment);
        transaction.commit();
    }

    @Override
    public void onSessionExpired() {

        // An expired session only returns to mainFragment here; this method neither logs out nor
        // starts a login screen.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_adminstrative_service, mainFragment);
        transaction.commit();
    }

    @Override
    public void onDialogClosed() {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_adminstrative_service, mainFragment);
        transaction.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_administrative_services);

        // All twelve fragments are created and given listeners before the first transaction, so
        // every field a callback uses is filled by the time mainFragment is shown.
        requestFragment = new PassportFragment();
        categoryFragment = new ExtractReportFragment();
        reportFragment = new ReceiptFragment2();
        mainFragment = new AdminServicesFragment();
        searchFragment = new CommercialRegisterFragment();
        orderFragment = new FirstBirthFragment();
        detailsFragment = new MechanicalDeathFragment();
        statusFragment = new IdAlexFragment();
        trackingFragment = new MarriageCertificateFragment();
        feedbackFragment = new ReceiptFragment();
        serviceListFragment = new MechanicalDivorceFragment();
        paymentFragment = new ExternalDocFragment();

        // The setter names differ by fragment (setListener, setBillActionListener,
        // setCloseListener, setNavigationListener), but each call hands this activity to a
        // fragment so that its events reach the callbacks above.
        categoryFragment.setListener(this);
        requestFragment.setBillActionListener(this);
        mainFragment.setListener(this);
        reportFragment.setListener(this);
        searchFragment.setListener(this);
        orderFragment.setListener(this);
        detailsFragment.setCloseListener(this);
        statusFragment.setListener(this);
        trackingFragment.setListener(this);
        feedbackFragment.setNavigationListener(this);
        serviceListFragment.setListener(this);
        paymentFragment.setListener(this);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // savedInstanceState goes only to super, so after a recreation this replace still puts a
        // fresh mainFragment over whatever was restored.
        transaction.replace(R.id.frame_adminstrative_service, mainFragment);
        transaction.commit();
    }
}
