/*
 * Handles a mechanical marriage certificate: it fetches the fee quote, takes payment and prints a
 * receipt. loadCertificateInfo asks the server for the amounts under keyCode, stores them in the
 * shared string fields and opens showPaymentDialog. That dialog's send button calls submitPayment,
 * which posts the spouses' names, national IDs, client number, commission and total. After a
 * successful payment, the session's printer type picks the path. For wireless, printReceipt runs
 * and then opens Result. For bluetooth, the printer dialog shows, and once PrinterManager calls
 * onConnected, printCertificateImage draws and prints a bitmap off the main thread. Callbacks
 * re-enable payButton on each error except a forced logout, and cancelling the payment dialog also
 * re-enables it.
 */
package app.certificate;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.Result;
import com.drarevel.edfa3lywallet.R;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.android.volley.ServerError;
import app.bill.details.BillDetails;
import app.utils.BitmapUtils;
import app.utils.DateTimeProvider;
import app.utils.DeviceInfo;
import app.utils.LoadingDialog;
import app.util.NetworkUtils;
import app.wallet.core.utils.SessionManager;
import app.bill.payment.PayBillResponse;
import app.bluetooth.printer.PrinterManager;
import app.bluetooth.printer.ReceiptCanvas;
import app.wallet.core.printer.wireless.WirelessPrinter;
import app.network.RetrofitClient;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MarriageCertificateFragment extends Fragment implements PrinterManager.ConnectionCallback {
   /**
    * Amount, fees and the payable flag below are filled only by a successful loadCertificateInfo
    * response and are read by showPaymentDialog, submitPayment and both receipt printers.
    */
   public String bill;
   public boolean canSend;
   public String clientNumber;
   public String commission;
   public String date;
   public DateTimeProvider dateHelper;
   public EditText dateField;
   public DatePickerDialog datePicker;
   public DeviceInfo clientIdHelper;
   public String governorate;
   public String husbandName;
   public EditText husbandNameField;
   public EditText husbandNationalIdField;
   public EditText husbandMotherField;
   public boolean isBusy = false;
   /**
    * Service code sent with getShippingInvoice and passed to Result as the keyR extra by
    * printReceipt.
    */
   public String keyCode = "19";
   /**
    * Shared wireless printer instance, used on the wireless path by printReceipt and
    * printResourceImage.
    */
   public WirelessPrinter printer = WirelessPrinter.getInstance();
   /**
    * Created in onConnected and dismissed by ResultNavigationCallback after the bluetooth print;
    * it is kept apart from progressHelper.
    */
   public LoadingDialog loadingHelper;
   public Button payButton;
   public LinearLayout backButton;
   public CertificateListener listener;
   /**
    * Must be non-null before loadCertificateInfo, submitPayment or printReceipt runs, because each
    * of their callbacks or failure paths dismisses or shows it.
    */
   public LoadingDialog progressHelper;
   public TextView titleView;
   public String nationalId;
   public EditText clientNumberField;
   /**
    * Printer type read from the session. "wireless" and "bluetooth" choose the post-payment print
    * path; any other value prints nothing.
    */
   public String paymentMethod;
   public EditText wifeMotherField;
   public String phoneNumber;
   public String wifeName;
   public EditText wifeNameField;
   public EditText wifeNationalIdField;
   /**
    * Its callback is set to this fragment in onCreateView, so a bluetooth connection leads to
    * onConnected here.
    */
   public PrinterManager printerService;
   public Button sendButton;
   public String secretKey;
   public SessionManager session;
   public String serviceCost;
   public String serviceId;
   public String totalCost;
   public String userName;
   /**
    * Read from the form by ReportSubmitListener.
    */
   public String husbandNationalId, wifeNationalId, husbandMother, wifeMother;

   public static PrinterManager getPrinterService(MarriageCertificateFragment frag) {
      return frag.printerService;
   }

   public final void loadCertificateInfo() {
      // Queues the quote request with the session credentials and keyCode, so this method returns
      // before either callback runs; the empty strings fill the arguments that never vary.
      RetrofitClient.getInstance().createService().getShippingInvoice("v2", "", this.userName, this.secretKey, this.keyCode, "", "").enqueue(new Callback<BillDetails>() {
         @Override
         public void onFailure(Call<BillDetails> call, Throwable error) {
             // Callbacks can arrive after the fragment is detached, when getResources throws and
             // getActivity returns null, so they stop here.
             if (!isAdded()) return;
            MarriageCertificateFragment.this.progressHelper.dialog.dismiss();
            MarriageCertificateFragment.this.payButton.setClickable(true);
            // A timeout, a Volley ServerError and any other error each get their own message; an
            // UnknownHostException, for example, falls through to try_again.
            if (error instanceof SocketTimeoutException) {
               Toast.makeText(MarriageCertificateFragment.this.getActivity(), MarriageCertificateFragment.this.getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
            } else if (error instanceof ServerError) {
               Toast.makeText(MarriageCertificateFragment.this.getActivity(), MarriageCertificateFragment.this.getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
            } else {
               Toast.makeText(MarriageCertificateFragment.this.getActivity(), MarriageCertificateFragment.this.getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
            }

         }

         @Override
         public void onResponse(Call<BillDetails> call, Response<BillDetails> response) {
             if (!isAdded()) return;
            MarriageCertificateFragment.this.progressHelper.dialog.dismiss();
            // A non-2xx status or an empty body skips the status checks and goes to the
            // status-code message below.
            if (response.isSuccessful() && response.body() != null) {
               String successFlag = response.body().getStatus();
               String message = response.body().getMessage();
               // Only an exact status of "Success" stores the quote and opens the payment dialog.
               if (successFlag.equals("Success")) {
                  MarriageCertificateFragment.this.bill = response.body().getAmount();
                  MarriageCertificateFragment.this.serviceCost = response.body().getServiceCost();
                  MarriageCertificateFragment.this.commission = response.body().getCommission();
                  MarriageCertificateFragment.this.totalCost = response.body().getTotalCost();
                  MarriageCertificateFragment.this.canSend = response.body().isPayable();
                  MarriageCertificateFragment.this.showPaymentDialog();
               } else if (successFlag.equals("Error") && message.equals("Invalied SecretKey ")) {
                  MarriageCertificateFragment.this.session.logout();
                  Intent i = new Intent(MarriageCertificateFragment.this.getActivity(), Login.class);
                  i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                  MarriageCertificateFragment.this.startActivity(i);
               } else {
                  MarriageCertificateFragment.this.payButton.setClickable(true);
                  Toast.makeText(MarriageCertificateFragment.this.getActivity(), message, Toast.LENGTH_SHORT).show();
               }
            } else {
               MarriageCertificateFragment.this.payButton.setClickable(true);
               // An HTTP status of 500 or above (for example 503) shows err_try; anything lower,
               // such as 404, shows notConnect_internet.
               Toast.makeText(MarriageCertificateFragment.this.getActivity(), MarriageCertificateFragment.this.getResources().getString(response.code() >= 500 ? R.string.err_try : R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
            }

         }
      });
   }

   public void printCertificateImage() {
      // The receipt bitmap is 900 pixels tall and as wide as the newimage drawable; ARGB_4444
      // stores two bytes per pixel.
      Bitmap billBitmap = Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.newimage).getWidth(), 900, Bitmap.Config.ARGB_4444);
      Canvas canvas = new Canvas(billBitmap);
      ReceiptCanvas rc = new ReceiptCanvas(canvas, getActivity());
      rc.setBitmap(billBitmap);
      rc.setWidth(billBitmap.getWidth());
      String date = this.dateHelper.getDate();
      String time = this.dateHelper.getTime();
      // Each drawing call takes a fixed y offset, rising from 170 to 510 in steps of 40 to 50.
      // Adding a line means shifting every offset after it and possibly the 900 height.
      rc.drawText("قيد زواج مميكن", 170);
      ReceiptCanvas.drawField(new StringBuilder().append("تكلفة الخدمة : "), this.totalCost, rc, 220);
      // Java evaluates arguments first, so the inner call at offset 270 runs before the one at
      // 310, and drawRow at 350 runs last.
      rc.drawRow(ReceiptCanvas.drawLineAndJoin(rc, ReceiptCanvas.drawSeparatorAndJoin(rc, "-----------------------------------------", 270, "الوقت : ", time), 310, "التاريخ : ", date), 350);
      rc.drawText("-----------------------------------------", 390);
      rc.drawText("خدمة العملاء", 430);
      ReceiptCanvas.drawContactLines(clientIdHelper, rc, 470, "www.payments-service.example", 510);
      Bitmap imagenew = this.printerService.applyThreshold(billBitmap);
      // PrintDelayTask runs with the thresholded image on an io thread; ResultNavigationCallback
      // then runs on the main thread to close loadingHelper and open Result.
      Observable.fromCallable(new PrintDelayTask(this, imagenew)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultNavigationCallback(this));
   }

   public final void submitPayment() {
      // Sends the payment using the spouses' names and national IDs, clientNumber, and the
      // commission and totalCost from the last quote, so a quote must have succeeded first.
      RetrofitClient.getInstance().createService().extractFirstBirthCertificate(this.userName, this.secretKey, this.husbandName, this.husbandNationalId, this.wifeName, this.wifeNationalId, this.clientNumber, this.commission, this.totalCost).enqueue(new Callback<PayBillResponse>() {
         @Override
         public void onFailure(Call<PayBillResponse> call, Throwable error) {
             if (!isAdded()) return;
            MarriageCertificateFragment.this.progressHelper.dialog.dismiss();
            MarriageCertificateFragment.this.payButton.setClickable(true);
            if (error instanceof SocketTimeoutException) {
               Toast.makeText(MarriageCertificateFragment.this.getActivity(), MarriageCertificateFragment.this.getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
            } else if (error instanceof ServerError) {
               Toast.makeText(MarriageCertificateFragment.this.getActivity(), MarriageCertificateFragment.this.getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
            } else {
               Toast.makeText(MarriageCertificateFragment.this.getActivity(), MarriageCertificateFragment.this.getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
            }

         }

         @Override
         public void onResponse(Call<PayBillResponse> call, Response<PayBillResponse> response) {
             if (!isAdded()) return;
            MarriageCertificateFragment.this.progressHelper.dialog.dismiss();
            if (response.isSuccessful() && response.body() != null) {
               String successFlag = response.body().getResponse();
               String message = response.body().getMessage();
               // On success, paymentMethod picks the receipt path. Wireless prints at once;
               // bluetooth opens the printer dialog and continues in onConnected. Any other value
               // stops after the toast, with payButton still unclickable.
               if (successFlag.equals("Success")) {
                  Toast.makeText(MarriageCertificateFragment.this.getActivity(), R.string.paiddone, Toast.LENGTH_LONG).show();
                  if (MarriageCertificateFragment.this.paymentMethod.equals("wireless")) {
                     MarriageCertificateFragment.this.printReceipt();
                  } else if (MarriageCertificateFragment.this.paymentMethod.equals("bluetooth")) {
                     MarriageCertificateFragment.this.printerService.showPrinterDialog();
                  }
               } else if (successFlag.equals("Error") && message.equals("Invalied SecretKey ")) {
                  MarriageCertificateFragment.this.session.logout();
                  Intent i = new Intent(MarriageCertificateFragment.this.getActivity(), Login.class);
                  i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                  MarriageCertificateFragment.this.startActivity(i);
               } else {
                  MarriageCertificateFragment.this.payButton.setClickable(true);
                  Toast.makeText(MarriageCertificateFragment.this.getActivity(), message, Toast.LENGTH_SHORT).show();
               }
            } else {
               MarriageCertificateFragment.this.payButton.setClickable(true);
               // Same split as the quote request, except that statuses below 500 show
               // pleaseTryagain.
               Toast.makeText(MarriageCertificateFragment.this.getActivity(), MarriageCertificateFragment.this.getResources().getString(response.code() >= 500 ? R.string.err_try : R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
            }

         }
      });
   }

   /**
    * Prints a text receipt on the wireless printer, then always opens Result with keyR set,
    * whether printing ran, was skipped or threw.
    */
   public final void printReceipt() {
      // status 0 warns about paper but still prints; any status other than 0 or 1 skips printing
      printing:
      try {
         int status = this.printer.getStatus();
         if (status != 0) {
            if (status != 1) {
               // Status 2 also shows progressHelper before skipping; any other status beyond 0 and
               // 1 skips with no message.
               if (status == 2) {
                  this.progressHelper.show(this.getActivity());
               }
               break printing;
            }
         } else {
            Toast.makeText(this.getActivity(), this.getResources().getString(R.string.nopaper), Toast.LENGTH_SHORT).show();
         }

         // init runs once per receipt, before the logo and text lines; every text line uses size
         // argument 1 and the true flag.
         this.printer.init();
         String date2 = this.dateHelper.getDate();
         String time2 = this.dateHelper.getTime();
         this.printResourceImage(R.drawable.image_mobiwire);
         this.printer.printText("  قيد زواج مميكن", 1, true);
         this.printer.printText(" تكلفة الخدمة : " + this.totalCost, 1, true);
         this.printer.printText("--------------------------------", 1, true);
         this.printer.printText("الوقت                       " + time2, 1, true);
         this.printer.printText("التاريخ                 " + date2, 1, true);
         this.printer.printText("--------------------------------", 1, true);
         this.printer.printText("             خدمة العملاء", 1, true);
         this.printer.printText("           " + this.dateHelper.formatForPrint(this.clientIdHelper.getSupportPhone()), 1, true);
         this.printer.printText("         " + this.dateHelper.formatForPrint("www.payments-service.example"), 1, true);
         this.printer.printText("", 1, true);
         this.printer.printText("", 1, true);
         this.printer.printText("", 1, true);
      } catch (Exception e) {
         // Any printer exception shows progressHelper instead of propagating, and the navigation
         // below still runs.
         this.progressHelper.show(this.getActivity());
      }

      Intent i = new Intent(this.getActivity(), Result.class);
      i.putExtra("keyR", this.keyCode);
      // Clearing the task means the back key cannot return to this form after a receipt.
      i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
      this.startActivity(i);
   }

   public final void showPaymentDialog() {
      // Shows the quote in a custom dialog. sendButton is stored in a field because the click
      // handler below reaches it through the fragment.
      final Dialog dialog = new Dialog(this.getActivity());
      dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      dialog.setContentView(R.layout.diaog_adminstrative_ervices);
      TextView bill_dia = (TextView)dialog.findViewById(R.id.passport_bill);
      TextView commision_dia = (TextView)dialog.findViewById(R.id.passport_commision);
      TextView serviceCost_dia = (TextView)dialog.findViewById(R.id.passport_serviceCost);
      TextView totalCost_dia = (TextView)dialog.findViewById(R.id.passport_totalCost);
      this.sendButton = (Button)dialog.findViewById(R.id.passport_send);
      bill_dia.setText(this.bill);
      commision_dia.setText(this.commission);
      serviceCost_dia.setText(this.serviceCost);
      totalCost_dia.setText(this.totalCost);
      // Only cancelling, for example with the back key, re-enables payButton. The dismiss() call
      // on the send path does not trigger this listener, so payButton stays disabled while the
      // payment is pending.
      dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
         @Override
         public void onCancel(DialogInterface d) {
            MarriageCertificateFragment.this.payButton.setClickable(true);
         }
      });
      dialog.show();
      // canSend comes from isPayable in the quote; when it is false, the dialog shows the amounts
      // with no send button.
      if (!this.canSend) {
         this.sendButton.setVisibility(View.GONE);
      } else {
         this.sendButton.setVisibility(View.VISIBLE);
      }

      this.sendButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            // Connectivity is checked again at send time; when offline, the dialog stays open so
            // the user can retry.
            if (NetworkUtils.getInstance(MarriageCertificateFragment.this.getActivity().getApplicationContext()).isConnected()) {
               MarriageCertificateFragment.this.sendButton.setClickable(false);
               MarriageCertificateFragment.this.progressHelper.show(false);
               dialog.dismiss();
               MarriageCertificateFragment.this.submitPayment();
            } else {
               Toast.makeText(MarriageCertificateFragment.this.getActivity(), MarriageCertificateFragment.this.getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
            }

         }
      });
   }

   /**
    * Sends a drawable to the wireless printer as bytes from BitmapUtils, with its pixel width and
    * height. A missing resource or any exception is logged and swallowed, so the text lines of the
    * receipt still print.
    */
   public void printResourceImage(int drawableId) {
      try {
         Bitmap bmpPhoto = BitmapFactory.decodeResource(this.getResources(), drawableId);
         if (bmpPhoto != null) {
            byte[] data = BitmapUtils.toByteArray(bmpPhoto);
            int bmpHeight = bmpPhoto.getHeight();
            int bmpWidth = bmpPhoto.getWidth();
            this.printer.printImage(data, bmpWidth, bmpHeight);
         } else {
            Log.e("Print Photo error", "the file isn't exists");
         }
      } catch (Exception e) {
         e.printStackTrace();
         Log.e("PrintTools", "the file isn't exists");
      }

   }

   /**
    * Calls the super method and unbinds the printer service; the exception is ignored when the service was never
    * bound.
    */
   @Override
   public void onDestroy() {
      super.onDestroy();

      try {
         this.getActivity().unbindService(PrinterManager.serviceConnection);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   @Override
   public void onConnected() {
      // loadingHelper must exist before printCertificateImage runs, because
      // ResultNavigationCallback dismisses loadingHelper.dialog when printing finishes.
      this.loadingHelper = new LoadingDialog(this.getActivity());
      this.loadingHelper.show(true);
      this.printCertificateImage();
   }

   /**
    * Calls the super method and unregisters the device receiver, ignoring the error when it was never registered.
    */
   @Override
   public void onStop() {
      super.onStop();

      try {
         this.getActivity().unregisterReceiver(PrinterManager.deviceReceiver);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View rootView = inflater.inflate(R.layout.frg_mechnical_marriage, container, false);
      this.backButton = (LinearLayout)rootView.findViewById(R.id.back);
      this.titleView = (TextView)rootView.findViewById(R.id.titleToolbar);
      this.husbandMotherField = (EditText)rootView.findViewById(R.id.husbandMother);
      this.wifeMotherField = (EditText)rootView.findViewById(R.id.wifeMother);
      this.husbandNameField = (EditText)rootView.findViewById(R.id.husband_name_mar);
      this.wifeNameField = (EditText)rootView.findViewById(R.id.wife_name_mar);
      this.wifeNationalIdField = (EditText)rootView.findViewById(R.id.nationa_id_wife);
      this.husbandNationalIdField = (EditText)rootView.findViewById(R.id.national_id_husband);
      this.clientNumberField = (EditText)rootView.findViewById(R.id.clientNum_marr);
      this.dateField = (EditText)rootView.findViewById(R.id.date_marriage);
      this.payButton = (Button)rootView.findViewById(R.id.pay_marriage);
      this.titleView.setText(this.getResources().getString(R.string.mechanical_marriage_certificate));
      this.printerService = new PrinterManager(this.getActivity());
      // Set before any printer connection can start, so PrinterManager reports onConnected to this
      // fragment.
      this.printerService.callback = this;
      this.dateHelper = new DateTimeProvider();
      this.clientIdHelper = new DeviceInfo(this.getActivity());
      this.session = new SessionManager(this.getActivity());
      // Credentials and printer type are read once per view creation; a later change in the
      // session is not seen until the view is rebuilt.
      this.secretKey = this.session.getSecretKey();
      this.userName = this.session.getAgentId();
      this.paymentMethod = this.session.getPrinterType();
      this.backButton.setOnClickListener(new ClearFieldListener(this));
      this.dateField.setOnClickListener(new FirstDatePickerListener(this));
      this.payButton.setOnClickListener(new ReportSubmitListener(this));
      return rootView;
   }

   public void setListener(CertificateListener listener) {
      this.listener = listener;
   }

   public interface CertificateListener {
      void onDone2();
   }
}
