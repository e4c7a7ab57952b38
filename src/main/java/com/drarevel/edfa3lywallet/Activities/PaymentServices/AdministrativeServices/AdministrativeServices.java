package com.drarevel.edfa3lywallet.Activities.PaymentServices.AdministrativeServices;

import android.os.Bundle;

import b.l.d.k0;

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

/**
 * All certificate and document flows share the frame frame_adminstrative_service. Each "requested"
 * callback opens one fragment, and every finish, dismiss, confirm or expiry callback returns to
 * mainFragment, the AdminServicesFragment list.
 */
public class AdministrativeServices extends BaseActivity implements AdminServicesFragment.AdminServicesListener,
        PassportFragment.BillActionListener, ExtractReportFragment.ExtractListener,
        ReceiptFragment2.ReceiptListener, CommercialRegisterFragment.ExtractListener,
        FirstBirthFragment.FlowListener, MechanicalDeathFragment.CloseListener,
        IdAlexFragment.CompletionListener, MarriageCertificateFragment.CertificateListener,
        ReceiptFragment.SessionExpiredListener, MechanicalDivorceFragment.Listener, ExternalDocFragment.ResultListener {

    /**
     * Field names do not follow the fragment types they hold, so the routing below goes by type.
     * For example, requestFragment holds the PassportFragment and paymentFragment holds the
     * ExternalDocFragment.
     */
    public AdminServicesFragment mainFragment;
    public PassportFragment requestFragment;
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


    /**
     * Opens ExtractReportFragment, held in categoryFragment.
     */
    @Override
    public void onStatementRequested() {

        k0 transaction = O().a();
        transaction.a(R.id.frame_adminstrative_service, categoryFragment);
        transaction.a();
    }

    /**
     * Opens ReceiptFragment2, held in reportFragment.
     */
    @Override
    public void onDocumentRequested() {

        k0 transaction = O().a();
        transaction.a(R.id.frame_adminstrative_service, reportFragment);
        transaction.a();
    }

    /**
     * Opens FirstBirthFragment, held in orderFragment.
     */
    @Override
    public void onExtractRequested() {

        k0 transaction = O().a();
        transaction.a(R.id.frame_adminstrative_service, orderFragment);
        transaction.a();
    }

    /**
     * Opens the PassportFragment held in requestFragment.
     */
    @Override
    public void onDivorceRequested() {

        k0 transaction = O().a();
        transaction.a(R.id.frame_adminstrative_service, requestFragment);
        transaction.a();
    }

    /**
     * Opens IdAlexFragment, held in statusFragment.
     */
    @Override
    public void onDeathRequested() {

        k0 transaction = O().a();
        transaction.a(R.id.frame_adminstrative_service, statusFragment);
        transaction.a();
    }

    /**
     * Opens MechanicalDivorceFragment, held in serviceListFragment.
     */
    @Override
    public void onPaymentRequested2() {

        k0 transaction = O().a();
        transaction.a(R.id.frame_adminstrative_service, serviceListFragment);
        transaction.a();
    }

    /**
     * Opens ReceiptFragment, held in feedbackFragment.
     */
    @Override
    public void onBirthRequested() {

        k0 transaction = O().a();
        transaction.a(R.id.frame_adminstrative_service, feedbackFragment);
        transaction.a();
    }

    @Override
    public void onCommercialRequested() {

        k0 transaction = O().a();
        transaction.a(R.id.frame_adminstrative_service, searchFragment);
        transaction.a();
    }


    @Override
    public void onMarriageRequested() {

        k0 transaction = O().a();
        transaction.a(R.id.frame_adminstrative_service, trackingFragment);
        transaction.a();
    }

    /**
     * This and the other closing callbacks below have the same effect: each returns to
     * mainFragment.
     */
    @Override
    public void onFinished() {

        k0 transaction = O().a();
        transaction.a(R.id.frame_adminstrative_service, mainFragment);
        transaction.a();
    }

    @Override
    public void onDone() {

        k0 transaction = O().a();
        transaction.a(R.id.frame_adminstrative_service, mainFragment);
        transaction.a();
    }

    @Override
    public void onDone2() {

        k0 transaction = O().a();
        transaction.a(R.id.frame_adminstrative_service, mainFragment);
        transaction.a();

    }

    @Override
    public void onDismiss() {

        k0 transaction = O().a();
        transaction.a(R.id.frame_adminstrative_service, mainFragment);
        transaction.a();
    }

    /**
     * Opens ExternalDocFragment, held in paymentFragment.
     */
    @Override
    public void onPassportRequested() {

        k0 transaction = O().a();
        transaction.a(R.id.frame_adminstrative_service,paymentFragment);
        transaction.a();
    }

    /**
     * Opens MechanicalDeathFragment, held in detailsFragment.
     */
    @Override
    public void onNationalIdRequested() {

        k0 transaction = O().a();
        transaction.a(R.id.frame_adminstrative_service, detailsFragment);
        transaction.a();
    }


    @Override
    public void showMainListC() {

        k0 transaction = O().a();
        transaction.a(R.id.frame_adminstrative_service, mainFragment);
        transaction.a();
    }

    @Override
    public void onBillConfirmed() {

        k0 transaction = O().a();
        transaction.a(R.id.frame_adminstrative_service, mainFragment);
        transaction.a();
    }

    @Override
    public void onComplete() {

        k0 transaction = O().a();
        transaction.a(R.id.frame_adminstrative_service, mainFragment);
        transaction.a();
    }

    @Override
    public void onFinished2() {

        k0 transaction = O().a();
        transaction.a(R.id.frame_adminstrative_service, mainFragment);
        transaction.a();
    }

    /**
     * Session expiry only returns to the service list. No login screen is opened from here.
     */
    @Override
    public void onSessionExpired() {

        k0 transaction = O().a();
        transaction.a(R.id.frame_adminstrative_service, mainFragment);
        transaction.a();
    }

    @Override
    public void onDialogClosed() {

        k0 transaction = O().a();
        transaction.a(R.id.frame_adminstrative_service, mainFragment);
        transaction.a();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_administrative_services);

        // Every fragment is created once here and reused on each later visit.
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

        // Listeners are set before mainFragment is first shown, so every callback above finds its
        // target fragment already built.
        categoryFragment.setListener(this);
        requestFragment.setBillActionListener(this);
        mainFragment.setListener(this);
        reportFragment.setListener(this);
        searchFragment.setListener(this);
        orderFragment.setListener(this);
        detailsFragment.setCloseListener(this);
        statusFragment.setListener(this);
        trackingFragment.setListener(this);
        feedbackFragment.setListener(this);
        serviceListFragment.setListener(this);
        paymentFragment.setListener(this);

        // The service list is always the first screen.
        k0 transaction = O().a();
        transaction.a(R.id.frame_adminstrative_service, mainFragment);
        transaction.a();
    }
}
