/*
 * Child-click handler for MainHome's expandable menu. It maps each entry, by group position and
 * the child's adapter id, to a screen, a permission request, a points load, or an external link or
 * dialer. Groups 0 to 4 cover reports, system and payment services, settings, other services and
 * help, as the inline labels mark. Most entries start an activity with CLEAR_TOP and CLEAR_TASK;
 * the location screens and the external intents open without flags. Ids or groups with no branch
 * do nothing, and the click is always reported as unhandled.
 */
package app.home.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import app.client.core.models.ChildItem;
import app.utils.LoadingDialog;
import app.util.NetworkUtils;

import com.drarevel.edfa3lywallet.Activities.MainHome;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.ChargeCards.ChargeCards;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.AdministrativeServices.AdministrativeServices;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.Channels.ChannelCategory;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.FinancialTransaction.FinancialTransactionsCategory;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.Insurances.CategoryInsurances;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.FinancialTransaction.OneCardInquiry;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.FinancialTransaction.FinancialTransactionOther;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.EvriZa.EvriZaTotalCategory;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.TuitionExpenses.CategoryTuitionExpenses;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.BookingTickets.TicketsCategory;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.BuyLines.CategoryBuyLines;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.Advertisment.Broker;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.Products.RequestProducts;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.Performa.PerformaInquiry;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.CompanyInvoices.CompanyInvoiceEnquiry;
import com.drarevel.edfa3lywallet.Activities.SystemServices.OtherServices.LocationNearest;
import com.drarevel.edfa3lywallet.Activities.SystemServices.OtherServices.SendMyPlace;
import com.drarevel.edfa3lywallet.Activities.SystemServices.Reports.ProcessesReports;
import com.drarevel.edfa3lywallet.Activities.SystemServices.Reports.Search;
import com.drarevel.edfa3lywallet.Activities.SystemServices.Reports.TicketsResults;
import com.drarevel.edfa3lywallet.Activities.SystemServices.Reports.ViewReceipts;
import com.drarevel.edfa3lywallet.Activities.SystemServices.SellerService.AddTicket;
import com.drarevel.edfa3lywallet.Activities.SystemServices.SellerService.ChargeMyAccount;
import com.drarevel.edfa3lywallet.Activities.SystemServices.SellerService.UploadReceipt;
import com.drarevel.edfa3lywallet.Activities.SystemServices.Setting.ChangeLanguage;
import com.drarevel.edfa3lywallet.Activities.SystemServices.Setting.ProfileUser;
import com.drarevel.edfa3lywallet.R;

public class MainChildClickListener implements ExpandableListView.OnChildClickListener {
    /**
     * MainHome provides startActivity, the loadingDialogHolder field, loadPoints, and the
     * groupList and childrenMap read at the end of each click.
     */
    public final MainHome activity;

    public MainChildClickListener(MainHome activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        if (groupPosition == 0) {// Reports
            // Entries are chosen by id, the adapter's child id, not by childPosition, so the
            // mapping below depends on the ids the adapter hands out.
            if (id == 0) {
                Intent intent = new Intent(activity, ProcessesReports.class);
                // The same two flags are set on every screen this listener opens inside the app,
                // except the two location screens.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);

            } else if (id == 1) {
                Intent intent = new Intent(activity, Search.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            }
        } else if (groupPosition == 1) {// System Services
            // This group mixes system services (ids 0 to 5) with payment-service screens (ids 6 to
            // 23); ids above 23 open nothing.
            if (id == 0) {
                Intent intent = new Intent(activity, UploadReceipt.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);

            } else if (id == 1) {
                Intent intent = new Intent(activity, AddTicket.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);

            }else if (id == 2) {
                Intent intent = new Intent(activity, TicketsResults.class);
                // Id 2 opens a ticket results report even though it sits in the services group.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);

            }
            else if (id == 3) {
                // Id 3 opens no screen itself. It shows a loading dialog, stored in MainHome's
                // loadingDialogHolder so other MainHome code can reach it, then calls loadPoints.
                // The dialog is shown first so it is visible while the load runs.
                activity.loadingDialogHolder = new LoadingDialog(activity);
                activity.loadingDialogHolder.show(true);
                activity.loadPoints();
            }
            else if (id == 4) {
                Intent intent = new Intent(activity, ChargeMyAccount.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);

            }else if (id == 5) {
                        Intent intent = new Intent(activity, ViewReceipts.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        activity.startActivity(intent);

            }
            else if (id == 6) {
                // From id 6 up, each branch opens a payment-service category or inquiry screen
                // with no extras, except id 11 and ids 20 to 23.
                Intent intent = new Intent(activity, AdministrativeServices.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            }
            else if (id == 7) {
                Intent intent = new Intent(activity, ChannelCategory.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            }
            else if (id == 8) {
                Intent intent = new Intent(activity, FinancialTransactionsCategory.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            }
            else if (id == 9) {
                Intent intent = new Intent(activity, CategoryInsurances.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            }
            else if (id == 10) {
                Intent intent = new Intent(activity, OneCardInquiry.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            }
            else if (id == 11) {
                // Id 11 reuses the generic FinancialTransactionOther screen and selects the
                // service through the extras set below.
                Intent intent = new Intent(activity, FinancialTransactionOther.class);
                // The one service this screen's code names.
                intent.putExtra("ServiceID", "455");
                // ServiceID is passed as a String, not an int, and ServiceName is the localized
                // text of R.string.cashU, so the target receives both as strings.
                intent.putExtra("ServiceName", activity.getResources().getString(R.string.cashU));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            }
            else if (id == 12) {
                Intent intent = new Intent(activity, EvriZaTotalCategory.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            }
            else if (id == 13) {
                Intent intent = new Intent(activity, CategoryTuitionExpenses.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            }
            else if (id == 14) {
                Intent intent = new Intent(activity, TicketsCategory.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            }
            else if (id == 15) {
                Intent intent = new Intent(activity, CategoryBuyLines.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            }
            else if (id == 16) {
                Intent intent = new Intent(activity, Broker.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            }
            else if (id == 17) {
                Intent intent = new Intent(activity, RequestProducts.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            }
            else if (id == 18) {
                Intent intent = new Intent(activity, PerformaInquiry.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            }
            else if (id == 19) {
                Intent intent = new Intent(activity, CompanyInvoiceEnquiry.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            }
            else if (id >= 20 && id <= 23) {
                // Scratch cards of one network: key_card 1 to 4 is Vodafone, Orange, Etisalat, WE.
                Intent intent = new Intent(activity, ChargeCards.class);
                // The cast binds before the subtraction, so (int) id - 19 is an int and putExtra
                // stores an int extra: id 20 gives key_card 1 and id 23 gives key_card 4.
                intent.putExtra("key_card", (int) id - 19);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            }
        } else if (groupPosition == 2) {// Settings
            // Settings ids are 0 and 1 only; other ids in this group open nothing.
            if (id == 0) {
                Intent intent = new Intent(activity, ProfileUser.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);

            } else if (id == 1) {
                Intent intent = new Intent(activity, ChangeLanguage.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);

            }
        } else if (groupPosition == 3) {// Other services
            if (id == 0) {
                // Started without flags, so SendMyPlace is stacked above MainHome and Back returns
                // to MainHome.
                Intent intent = new Intent(activity, SendMyPlace.class);
                activity.startActivity(intent);

            } else if (id == 1) {
                // Nearest points of sale: the same screen Home's drawer opens for this entry,
                // stacked above MainHome like SendMyPlace.
                Intent intent = new Intent(activity, LocationNearest.class);
                activity.startActivity(intent);

            } else if (id == 2) {
                // A static MainHome method given the activity; the storage-permission flow runs
                // there, not in this listener.
                MainHome.requestStoragePermission(activity);
            }
        } else if (groupPosition == 4) {// Help
            // Help entries leave the app: id 0 opens a link in an external viewer, and id 1 opens
            // the phone dialer.
            if (id == 0) {
                // The link is opened only when NetworkUtils reports a connection; offline, the
                // user gets the same not-connected toast as the refresh button.
                if (NetworkUtils.getInstance(activity.getApplicationContext()).isConnected()) {
                    // Any exception from startActivity, such as ActivityNotFoundException when no
                    // installed app handles the link, is caught and the click ends with no
                    // message.
                    try {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/example_channel"));
                        activity.startActivity(browserIntent);

                    } catch (Exception e) {

                    }
                } else {
                    // The toast text comes from resources, so it follows the app's current
                    // language.
                    Toast.makeText(activity, activity.getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
                }

            } else if (id == 1) {

                // The dialer is also gated on connectivity. ACTION_DIAL only opens the dialer with
                // the number filled in, so no CALL_PHONE permission is needed and nothing is
                // dialled until the user confirms.
                if (NetworkUtils.getInstance(activity.getApplicationContext()).isConnected()) {
                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    callIntent.setData(Uri.parse("tel:01000000000" ));
                    activity.startActivity(callIntent);
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
                }
            }
        }
        // The clicked group's children are looked up in childrenMap by groupList's element at
        // groupPosition; a group with no entry skips the child read.
        if (activity.childrenMap.get(activity.groupList.get(groupPosition)) != null) {
            ChildItem c = activity.childrenMap.get(activity.groupList.get(groupPosition)).get(childPosition);
        }
        // Returning false leaves the click unconsumed for ExpandableListView, matching the Home
        // menu's handler.
        return false;
    }
}
