/*
 * Runs the screen for buying prepaid charge cards and printing them. onCreate maps the "key_card"
 * extra to a network label and id, fills a 1 to 5 card-count spinner, and, when online, asks the
 * API for card values through CardsLoadCallback. showConfirmDialog shows amounts already held in
 * fields and, on confirm, sends payInvoice or payInvoiceByType depending on providerType. Printing
 * has two paths over the cards list: onConnected draws cards[receiptIndex] as a bitmap and prints
 * it off the main thread, while printCards prints from cardIndex on WirelessPrinter, one card
 * every five seconds, and then opens Result. The public fields are the state this activity hands,
 * with itself, to the callback and listener classes it creates.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.ChargeCards;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.util.StringHelper;
import app.wallet.core.activities.payments.chargecards.BackClickListener;
import app.wallet.core.activities.payments.chargecards.CardsLoadCallback;
import app.cache.charge.ChargeCardsCallback;
import app.cache.charge.ChargeCardsStepListener;
import app.wallet.core.activities.payments.chargecards.DetailsClickListener;
import app.wallet.core.activities.payments.chargecards.ProviderChargeCallback;
import app.wallet.core.activities.payments.chargecards.ReceiptPrintTask;
import app.adapter.SpinnerAdapter;
import app.card.CardOperation;
import app.card.list.KeyValue;
import app.network.RetrofitClient;
import app.network.ServiceApi;
import app.bluetooth.printer.PrinterManager;
import app.bluetooth.printer.ReceiptCanvas;
import app.wallet.core.printer.wireless.WirelessPrinter;
import app.utils.DateTimeProvider;
import app.utils.DeviceInfo;
import app.utils.LoadingDialog;
import app.util.NetworkUtils;
import app.wallet.core.utils.SessionManager;

import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.Activities.Result;
import com.drarevel.edfa3lywallet.R;

import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Set as the PrinterManager's callback in onCreate, so onConnected runs on this instance once the
 * printer connects.
 */
public class ChargeCards extends BaseActivity implements PrinterManager.ConnectionCallback {
    public LinearLayout backLayout;
    public Button showDetailsButton;
    public Button confirmButton;
    public TextView networkTypeText;
    /**
     * Taken from the "SpinnerPosition" intent extra, 0 when the extra is absent.
     */
    public int spinnerPosition;
    /**
     * Network selector from the "key_card" extra; 1 to 4 choose the label, networkId and receipt
     * text, while any other value, including the default 0, leaves networkId unset and networkName
     * empty.
     */
    public int cardType;
    // Toolbar
    public TextView titleText;
    public Spinner amountSpinner;
    public Spinner cardCountSpinner;

    public LoadingDialog loadingDialog;
    public PrinterManager printerService;
    public LoadingDialog progressDialog;
    /**
     * The empty default fails every provider test in the confirm handler, so that case goes to
     * payInvoice.
     */
    public String providerType = "";
    /**
     * Index into cards of the single card that onConnected draws; it is separate from cardIndex,
     * which printCards uses.
     */
    public int receiptIndex = 0;
    public boolean send = false;
    /**
     * When false, showConfirmDialog hides the confirm button and the prompt texts and relabels the
     * other button.
     */
    public boolean hasCredit;

    // Setter used by the callbacks of this screen
    public static boolean setSend(ChargeCards activity, boolean send) {
        activity.send = send;
        return send;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_cards);
        backLayout = (LinearLayout) findViewById(R.id.back);
        titleText = (TextView) findViewById(R.id.titleToolbar);
        showDetailsButton = (Button) findViewById(R.id.btn_showDetails_cardCh);
        networkTypeText = (TextView) findViewById(R.id.typeNetwork);
        amountSpinner = (Spinner) findViewById(R.id.spinner_value_cardCh);
        cardCountSpinner = (Spinner) findViewById(R.id.spinnerNumCards);
        // The service, dialogs, formatter and session values are made once here and read later by
        // the confirm handler and both print paths.
        apiService = RetrofitClient.getInstance().createService();
        loadingDialog = new LoadingDialog(this);
        printFormatter = new DateTimeProvider();
        supportInfo = new DeviceInfo(this);
        printerService = new PrinterManager(this);
        // Without this assignment onConnected would never be called on this activity.
        printerService.callback = this;
        userInfo = new SessionManager(this);
        // Token and agent id are read once at creation and sent with every API call on this
        // screen.
        sessionToken = userInfo.getSecretKey();
        msisdn = userInfo.getAgentId();
        centerName = userInfo.getCenterName();
        merchantId = userInfo.getPrinterType();
        spinnerPosition = getIntent().getIntExtra("SpinnerPosition", 0);
        cardType = getIntent().getIntExtra("key_card", 0);
        // Get network specific card info
        if (cardType == 1) {
            networkTypeText.setText(getResources().getString(R.string.card_vod));
            networkId = "10";
        } else if (cardType == 2) {
            networkTypeText.setText(getResources().getString(R.string.card_orange));
            networkId = "42";
        } else if (cardType == 3) {
            networkTypeText.setText(getResources().getString(R.string.card_etislat));
            networkId = "43";
        } else if (cardType == 4) {
            networkTypeText.setText(getResources().getString(R.string.card_we));
            networkId = "44";
        }
        titleText.setText(getResources().getString(R.string.Shipping_Cards));
        // Counts "1" to "5" are stored as text; the confirm handler turns the chosen one back into
        // an int with Integer.parseInt.
        ArrayList<String> cardCounts = new ArrayList<>();
        for (int i = 1; i <= 5; i++)
            cardCounts.add(i + "");
        SpinnerAdapter cardCountAdapter = new SpinnerAdapter(this, cardCounts);
        cardCountSpinner.setAdapter(cardCountAdapter);
        //fill payCharge spinner values form api//////
        if (NetworkUtils.getInstance(getApplicationContext()).isConnected()) {
            progressDialog = new LoadingDialog(ChargeCards.this);
            progressDialog.show(false);
            // CardsLoadCallback receives this activity so it can fill the screen once the card
            // values arrive.
            apiService.getNewCard(sessionToken, msisdn, networkId).enqueue(new CardsLoadCallback(ChargeCards.this));
        } else {
            StringHelper.showToast(ChargeCards.this, R.string.notConnect_internet, ChargeCards.this, Toast.LENGTH_SHORT);
        }
        backLayout.setOnClickListener(new BackClickListener(ChargeCards.this));
        // DetailsClickListener gets this activity too.
        showDetailsButton.setOnClickListener(new DetailsClickListener(ChargeCards.this));
    }

    @Override
    public void onConnected() {
        // A fresh dialog is shown before drawing; printCards dismisses loadingDialog.dialog after
        // its last card.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show(true);
        // cardValueText and totalCostText both come from getTotalAmount of the same card, so the
        // receipt shows the same figure on both rows.
        cardCode = cards.get(receiptIndex).getChargeCode();
        cardSerial = cards.get(receiptIndex).getCardSerial();
        cardValueText = cards.get(receiptIndex).getTotalAmount();
        operationNumber = cards.get(receiptIndex).getOperationId();
        totalCostText = cards.get(receiptIndex).getTotalAmount();
        buildReceiptImage();
    }

    public void buildReceiptImage() {
        // The receipt takes the drawable's width and a fixed height of 900 pixels; ARGB_4444 uses
        // two bytes per pixel.
        Bitmap bitmapLine = BitmapFactory.decodeResource(this.getResources(), R.drawable.newimage);
        Bitmap bitmap = Bitmap.createBitmap(bitmapLine.getWidth(), 900, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);

        ReceiptCanvas imageCanvas = new ReceiptCanvas(canvas, this);
        imageCanvas.setBitmap(bitmap);
        imageCanvas.setWidth(bitmap.getWidth());


        ////// Receipt middle ///////
        String purchaseDateText = printFormatter.getDate();
        String purchaseTimeText = printFormatter.getTime();
        String networkName = "";
        String chargeText = "";
        String offerText = "";
        String offerCodeText = "";
        String minutesText = "";
        String minutesCodeText = "";
        // For card type 1, offer lines are filled only for denomination 5 or 10, and for type 3
        // only for 5, 7 or 10; every other case sets chargeText alone, so the offer strings stay
        // empty.
        if (cardType == 1) // Vodafone
        {
            networkName = "كارت فودافون";
            if (denomination == 5) {
                chargeText = "*858*code# لشحن رصيد";
                offerText = "لشحن 160د قيقة لكل الشبكات صالحة";
                offerCodeText = "*858*1*code# لمدة 3 ايام";
                minutesText = "لشحن 160 فلكس صالحة لمدة 3 ايام";
                minutesCodeText = "*858*2*code#";
            } else if (denomination == 10) {
                chargeText = "*858*code# لشحن رصيد";
                offerText = "لشحن 450د قيقة لكل الشبكات صالحة";
                offerCodeText = "*858*1*code# لمدة 7 ايام";
                minutesText = "لشحن 450 فلكس صالحة لمدة 7 ايام";
                minutesCodeText = "*858*2*code#";
            } else {
                chargeText = "*858*code# : للشحن اضغط ";
            }
        } else if (cardType == 4) //WE
        {
            networkName = "كارت وي";
            chargeText = "للشحن اضغط : # كود الشحن *555* ";
        } else if (cardType == 2) //Orange
        {
            networkName = "كارت أورنج";
            chargeText = "للشحن اضغط : # كود الشحن *102# ";
        } else if (cardType == 3) //Etisalat
        {
            networkName = "كارت اتصالات";
            if (denomination == 5) {
                chargeText = "*556*code# لشحن رصيد";
                offerText = "لشحن 160 مكس صالحة لمدة 3 ايام";
                offerCodeText = "*556*1*code#";
                minutesText = "لشحن 160 دقيقة صالحة لمدة 3 ايام";
                minutesCodeText = "*556*2*code#";
            } else if (denomination == 3 || denomination == 3.5) {
                chargeText = "*556*code# لشحن رصيد";
            } else if (denomination == 7) {
                chargeText = "*556*code# لشحن رصيد";
                offerText = "لشحن 300 مكس صالحة لمدة 3 ايام";
                offerCodeText = "*556*1*code#";
                minutesText = "لشحن 300 دقيقة صالحة لمدة 3 ايام";
                minutesCodeText = "*556*2*code#";
            } else if (denomination == 10) {
                chargeText = "*556*code# لشحن رصيد";
                offerText = "لشحن 450 مكس صالحة لمدة 7 ايام";
                offerCodeText = "*556*1*code#";
                minutesText = "لشحن 450 دقيقة صالحة لمدة 7 ايام";
                minutesCodeText = "*556*2*code#";
            } else {
                chargeText = "*556*code# : للشحن اضغط ";
            }
        }

        // Each draw moves the y position down before drawing: network name at 30+140=170, code
        // label at 220, code at 270, serial at 320, and card value at 375.
        int line = 30;
        imageCanvas.setTextSize(line);
        imageCanvas.drawText(networkName, (line += 140));
        imageCanvas.setTextSize(25);
        imageCanvas.drawRow("كود الشحن : ", (line += 50));
        imageCanvas.setTextSize(35);
        imageCanvas.drawText(cardCode, (line += 50));
        imageCanvas.setTextSize(25);
        imageCanvas.drawRow("رقم المسلسل : " + cardSerial, (line += 50));
        imageCanvas.setTextSize(45);
        imageCanvas.drawText("قيمة الكارت : " + cardValueText, (line += 55));
        imageCanvas.setTextSize(25);
        ///// Total cost /////
        ReceiptCanvas.drawField(ReceiptCanvas.appendField(new StringBuilder().append("اجمالي التكلفة : "), totalCostText, imageCanvas, (line += 50), "رقم العملية : "), operationNumber, imageCanvas, (line += 50));

        // Bundle denominations also print their offer lines and codes
        if (cardType == 3) {
            // These denominations match the ones that filled offer text above; with them the lines
            // land at 525, 560, 595, 630 and 665.
            if (denomination == 10 || denomination == 5 || denomination == 7) {
                imageCanvas.drawText(chargeText, (line += 50));
                imageCanvas.drawText(offerText, (line += 35));
                imageCanvas.drawText(offerCodeText, (line += 35));
                imageCanvas.drawText(minutesText, (line += 35));
                imageCanvas.drawText(minutesCodeText, (line += 35));
            } else {
                imageCanvas.drawText(chargeText, (line += 50));
            }
        } else if (cardType == 1) {
            if (denomination == 5 || denomination == 10) {
                imageCanvas.drawText(chargeText, (line += 50));
                imageCanvas.drawText(offerText, (line += 35));
                imageCanvas.drawText(offerCodeText, (line += 35));
                imageCanvas.drawText(minutesText, (line += 35));
                imageCanvas.drawText(minutesCodeText, (line += 35));
            } else {
                imageCanvas.drawText(chargeText, (line += 50));
            }
        } else {
            imageCanvas.drawText(chargeText, (line += 50));
        }
        ///////////////////////
        imageCanvas.drawText("-----------------------------------------", (line += 35));
        ////////////////////////
        imageCanvas.drawRow("الوقت : " + purchaseTimeText, (line += 40));
        imageCanvas.drawRow("التاريخ : " + purchaseDateText, (line += 40));

        ///////////////////////

        imageCanvas.drawRow(StringHelper.newBuilder("اسم المركز : ").append(centerName).toString(), (line += 40));
        ///////////////////////
        imageCanvas.drawText("-----------------------------------------", (line += 40));
        ////////////////////////

        imageCanvas.drawText("خدمة العملاء", (line += 40));
        imageCanvas.drawText(supportInfo.getSupportPhone(), (line += 40));
        imageCanvas.drawText("www.mobile-recharge.example", (line += 40));

        // The output of applyThreshold, not the drawn bitmap, is what gets printed.
        Bitmap receiptImage = printerService.applyThreshold(bitmap);


        // ReceiptPrintTask runs on an io thread, and ChargeCardsStepListener gets its result back
        // on the main thread, where it can touch views.
        Observable.fromCallable(new ReceiptPrintTask(this, receiptImage))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ChargeCardsStepListener(this));
    }


    /**
     * Advanced only by the runnable that printCards posts, so each run reads the next card.
     */
    public int cardIndex = 0;
    public String operationNumber, cardValueText, centerName;

    /**
     * Prints cards[cardIndex] on the built-in printer, then runs again for the next card. When
     * the last card is done, it opens Result.
     */
    public final void printCards() {
        WirelessPrinter printerManager = WirelessPrinter.getInstance();
        try {
            // Status 0 shows the dialog and a no-paper toast and then still prints; 1 prints; 2
            // only shows the dialog; any other value prints nothing.
            int paperStatus = printerManager.getStatus();
            switch (paperStatus) {
                case 0:
                    progressDialog.show(this);
                    Toast.makeText(this, getResources().getString(R.string.nopaper), Toast.LENGTH_SHORT).show();
                    // no break: printing is still attempted
                case 1:
                    String purchaseDateText = printFormatter.getDate();
                    String purchaseTimeText = printFormatter.getTime();
                    String networkName = "";
                    String chargeInstructions = "";
                    // Multi-line instructions for bundle denominations are built with newline
                    // characters, and the whole text is sent as one printText call.
                    if (cardType == 1) {
                        networkName = "كارت فودافون";
                        if (denomination == 5) {
                            chargeInstructions = "لشحن رصيد   # كود الشحن *858* \n" +
                                    "لشحن 160 مكس صالحة لمدة 3 ايام \n" +
                                    "# كود الشحن *1*858* \n" +
                                    "لشحن 160 دقيقة صالحة لمدة 3 ايام \n" +
                                    "# كود الشحن *2*858* \n";
                        } else if (denomination == 10) {
                            chargeInstructions = "لشحن رصيد   # كود الشحن *858* \n" +
                                    "لشحن 450 مكس صالحة لمدة 3 ايام \n" +
                                    "# كود الشحن *1*858* \n" +
                                    "لشحن 450 دقيقة صالحة لمدة 3 ايام \n" +
                                    "# كود الشحن *2*858* \n";
                        } else {
                            chargeInstructions = "للشحن اضغط : # كود الشحن *858* ";
                        }
                    } else if (cardType == 2) {
                        networkName = "كارت أورنج";
                        chargeInstructions = "للشحن اضغط : # كود الشحن *102# ";
                    } else if (cardType == 3) {
                        networkName = "كارت اتصالات";
                        if (denomination == 5) {
                            chargeInstructions = "لشحن رصيد   # كود الشحن *556* \n" +
                                    "لشحن 160 مكس صالحة لمدة 2 ايام \n" +
                                    "# كود الشحن *1*556* \n" +
                                    "لشحن 160 دقيقة صالحة لمدة 2 ايام \n" +
                                    "# كود الشحن *2*556* \n";
                        } else if (denomination == 7) {
                            chargeInstructions = "لشحن رصيد   # كود الشحن *556* \n" +
                                    "لشحن 300 مكس صالحة لمدة 7 ايام \n" +
                                    "# كود الشحن *1*556* \n" +
                                    "لشحن 300 دقيقة صالحة لمدة 7 ايام \n" +
                                    "# كود الشحن *2*556* \n";
                        } else if (denomination == 10) {
                            chargeInstructions = "لشحن رصيد   # كود الشحن *556* \n" +
                                    "لشحن 450 مكس صالحة لمدة 7 ايام \n" +
                                    "# كود الشحن *1*556* \n" +
                                    "لشحن 450 دقيقة صالحة لمدة 7 ايام \n" +
                                    "# كود الشحن *2*556* \n";

                        } else {
                            chargeInstructions = "للشحن اضغط : # كود الشحن *556* ";
                        }
                    } else if (cardType == 4) {
                        networkName = "كارت  وي";
                        chargeInstructions = "للشحن اضغط : # كود الشحن *555* ";
                    }
                    // These fields are overwritten for each card, so after the last run they hold
                    // the final card's values.
                    cardCode = cards.get(cardIndex).getChargeCode();
                    cardSerial = cards.get(cardIndex).getCardSerial();
                    cardValueText = cards.get(cardIndex).getTotalAmount();
                    totalCostText = cards.get(cardIndex).getTotalAmount();
                    operationNumber = cards.get(cardIndex).getOperationId();
                    printerManager.printImage(R.drawable.image_mobiwire, ChargeCards.this);
                    printerManager.printLine(networkName, false);
                    printerManager.printText("رقم الكارت", 1, true);
                    printerManager.printText(cardCode, 2, false);
                    printerManager.printText("رقم المسلسل : " + cardSerial, 1, true);
                    printerManager.printText("قيمة الشحن : " + cardValueText, 1, true);
                    printerManager.printText("اجمالي التكلفة : " + totalCostText, 1, true);
                    // The operation row is left out when the id is the literal text "null".
                    if (!operationNumber.equals("null"))
                        printerManager.printText("رقم العملية : " + operationNumber, 1, true);
                    printerManager.printText("--------------------------------", 1, true);
                    printerManager.printText("الوقت : " + purchaseTimeText, 1, true);
                    printerManager.printText("التاريخ : " + purchaseDateText, 1, true);
                    printerManager.printText("اسم المركز : " + centerName, 1, true);
                    printerManager.printText(chargeInstructions, 1, true);
                    printerManager.printText("--------------------------------", 1, true);
                    printerManager.printLine("خدمة العملاء", false);
                    printerManager.printLine(printFormatter.formatForPrint(supportInfo.getSupportPhone()), true);
                    printerManager.printLine(printFormatter.formatForPrint("www.mobile-recharge.example"), true);
                    // Three empty lines feed paper past the end of the receipt.
                    printerManager.printText("", 1, true);
                    printerManager.printText("", 1, true);
                    printerManager.printText("", 1, true);
                    break;
                case 2:
                    progressDialog.show(this);
                    break;
            }
        } catch (Exception e) {
            // On any exception the dialog is shown and the error logged, and the code below still
            // moves on to the next card.
            progressDialog.show(this);
            Log.e("**err", e.toString());
        }
        // Print the next card after a short pause, then open the result screen
        if (cardIndex < cards.size() - 1) {
            // The pause is posted to the main looper, so the UI thread is never held: with 5
            // cards the last one prints 4 × 5 s = 20 s after the first.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The index is raised before the call, so with 3 cards the runs use 0, 1 and
                    // 2, and the third run reaches the else branch.
                    cardIndex++;
                    printCards();
                }
            }, 5000);
        } else {
            // Closes the dialog that onConnected opened before moving on to the result screen.
            loadingDialog.dialog.dismiss();
            Intent intentResult = new Intent(this, Result.class);
            // Clearing the task means the back button on Result cannot return to this screen.
            intentResult.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intentResult);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver was never
            // registered, and that is caught here.
            unregisterReceiver(PrinterManager.deviceReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // unbindService likewise throws when the service is not bound, so the exception is
            // caught rather than ending teardown.
            unbindService(PrinterManager.serviceConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /////////// New Confirm now
    public Double denomination;
    public String totalCostText, serviceCostText, commissionText, countText, cardCode, cardSerial;
    public SessionManager userInfo;
    public DeviceInfo supportInfo;
    public DateTimeProvider printFormatter;
    public String selectedProviderId;
    public String networkId, merchantId, sessionToken, msisdn;
    public ArrayList<String> countChoices;
    /**
     * Indexed by the amount spinner's selected position when a provider-specific payment is sent.
     */
    public ArrayList<KeyValue> providerOptions;
    public ServiceApi apiService;
    public Dialog confirmDialog;
    /**
     * Purchased cards read by position in onConnected and printCards.
     */
    public ArrayList<CardOperation> cards;

    /**
     * Builds a dialog from the layout and fills it with the amount fields already set on this
     * activity.
     */
    public final void showConfirmDialog() {
        confirmDialog = new android.app.Dialog(this);
        confirmDialog.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT));
        confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        confirmDialog.setContentView(R.layout.diaolg_evriza);

        TextView billText = (TextView) confirmDialog.findViewById(R.id.passport_bill);
        TextView commissionView = (TextView) confirmDialog.findViewById(R.id.passport_commision);
        TextView serviceCostView = (TextView) confirmDialog.findViewById(R.id.passport_serviceCost);
        TextView totalCostView = (TextView) confirmDialog.findViewById(R.id.passport_totalCost);
        TextView spaceText = (TextView) confirmDialog.findViewById(R.id.textSpace);
        TextView sureText = (TextView) confirmDialog.findViewById(R.id.textSure);
        Button noButton = (Button) confirmDialog.findViewById(R.id.no);
        confirmButton = (Button) confirmDialog.findViewById(R.id.yes);

        // The dialog shows whatever the fields hold when it opens; later changes to them do not
        // update it.
        billText.setText(cardValueText);
        serviceCostView.setText(serviceCostText);
        totalCostView.setText(totalCostText);
        commissionView.setText(commissionText);
        confirmDialog.show();
        if (!hasCredit) {
            confirmButton.setVisibility(View.GONE);
            spaceText.setVisibility(View.GONE);
            sureText.setVisibility(View.GONE);
            noButton.setText(getResources().getString(R.string.notenough_credit));
        }
        // The count is read when the dialog opens, so changing the spinner while the dialog is
        // showing has no effect on this purchase.
        countText = cardCountSpinner.getSelectedItem().toString();
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.getInstance(ChargeCards.this.getApplicationContext()).isConnected()) {
                    // Blocking further clicks and closing the dialog stops a second tap from
                    // sending a second payment.
                    confirmButton.setClickable(false);
                    progressDialog.show(false);
                    confirmDialog.dismiss();
                    // Each of the five listed provider types goes to payInvoiceByType with a
                    // provider key; any other value, including the empty default, goes to
                    // payInvoice.
                    if (!providerType.equals("Cp") && !providerType.equals("BEE")
                            && !providerType.equals("Momken") && !providerType.equals("Masary")
                            && !providerType.equals("Smart")) {
                        apiService.payInvoice(msisdn, sessionToken, networkId, "", cardValueText, totalCostText, commissionText, Integer.parseInt(countText))
                                .enqueue(new ChargeCardsCallback(ChargeCards.this));
                    } else {
                        // The provider is taken from the spinner position
                        int position = Integer.parseInt("" + amountSpinner.getSelectedItemId());
                        selectedProviderId = providerOptions.get(position).getKey();
                        apiService.payInvoiceByType(selectedProviderId, msisdn, sessionToken, networkId, "", cardValueText, totalCostText, commissionText,
                                Integer.parseInt(countText)).enqueue(new ProviderChargeCallback(ChargeCards.this));
                    }
                } else {
                    StringHelper.showToast(ChargeCards.this, R.string.notConnect_internet, ChargeCards.this, Toast.LENGTH_SHORT);
                }
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing this way sends no request and leaves the screen's state unchanged.
                confirmDialog.dismiss();
            }
        });
    }
}
