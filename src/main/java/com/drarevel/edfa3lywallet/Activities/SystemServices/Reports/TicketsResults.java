/*
 * Searches tickets by period, status, category and text, lists them, and lets the user read or add
 * comments per ticket. onCreate binds the views, takes the agent id and secret key from
 * SessionManager, fills the status spinner with four fixed labels and, when online, requests
 * ticket categories through TicketsCallback. loadTickets sends whatever fromDate, toDate,
 * selectedStatus, selectedCategory and searchText hold when it is called; this class only reads
 * those fields. showTickets makes this activity the adapter's action listener, so the rows drive
 * onAddComment and onShowComments. The single loadingDialog is created in onCreate and dismissed
 * by every network callback.
 */
package com.drarevel.edfa3lywallet.Activities.SystemServices.Reports;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.ServerError;
import app.reports.listeners.TicketsCallback;
import app.reports.listeners.TicketsFromDatePickerListener;
import app.reports.listeners.TicketsResultsMainListener;
import app.reports.listeners.TicketsSearchListener;
import app.reports.listeners.TicketsToDatePickerListener;
import app.adapter.CommentAdapter;
import app.adapter.SpinnerAdapter;
import app.adapter.TicketsAdapter;
import app.model.ticket.AddCommentResponse;
import app.model.ticket.TicketsResponse;
import app.ticket.category.TicketCategoryEntry;
import app.ticket.comment.CommentsResponse;
import app.ticket.comment.TicketComment;
import app.network.RetrofitClient;
import app.utils.LoadingDialog;
import app.util.NetworkUtils;
import app.wallet.core.utils.SessionManager;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.R;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TicketsResults extends BaseActivity implements TicketsAdapter.TicketActionListener {
    public EditText billNumberInput;
    public TextView startPeriodView;
    public TextView endPeriodView;
    public TextView titleView;
    public LinearLayout backButton;
    public Button addCommentButton;
    public LinearLayout progressBar;
    public LinearLayout resultsLayout;
    public Spinner categorySpinner;
    public Spinner statusSpinner;
    public Button searchButton;
    public RecyclerView ticketsList;
    public LinearLayout listContainer;
    public CardView searchCard;
    public LoadingDialog loadingDialog;
    public List<TicketCategoryEntry> ticketCategories;
    public String fromDate;
    public String toDate;
    public String userToken;
    public String userId;
    public SessionManager sessionManager;
    public ArrayList<String> categoryNames;
    public ArrayList<String> statuses;
    /**
     * Both filters start as empty strings, so a search made before anything is picked sends empty
     * status and category values.
     */
    public String selectedCategory = "";
    public String selectedStatus = "";
    public String searchText;
    /**
     * Holds the last non-empty result of loadTickets; an empty result leaves it unchanged.
     */
    public ArrayList<TicketsResponse> tickets;
    public SpinnerAdapter categoryAdapter;
    /**
     * Kept as a field because addComment's callbacks close it. Each onAddComment replaces it with
     * a new dialog.
     */
    public Dialog commentDialog;


    /**
     * Builds a new adapter on every call and registers this activity as its listener, which routes
     * row actions to onAddComment and onShowComments. It then shows the list container and hides
     * the search card, swapping the search form for the results.
     */
    public final void showTickets(ArrayList<TicketsResponse> tickets) {
        TicketsAdapter adapter = new TicketsAdapter(this, tickets);
        adapter.listener = TicketsResults.this;
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        ticketsList.setLayoutManager(mLayoutManager);
        ticketsList.setItemAnimator(new DefaultItemAnimator());
        ticketsList.setAdapter(adapter);
        listContainer.setVisibility(View.VISIBLE);
        searchCard.setVisibility(View.GONE);
    }

    public final void loadTickets() {
        // Passes the period, credentials, status, free text and category, in that order, to
        // getTicketsByPeriod. Every callback re-enables the search button and dismisses
        // loadingDialog, undoing whatever was done to them before the call.
        RetrofitClient.getInstance().createService().getTicketsByPeriod(fromDate, toDate, userId, userToken, selectedStatus, searchText, selectedCategory).enqueue(new Callback<ArrayList<TicketsResponse>>() {
            @Override
            public void onFailure(Call<ArrayList<TicketsResponse>> call, Throwable t) {
                loadingDialog.dialog.dismiss();
                searchButton.setClickable(true);
                if (t instanceof SocketTimeoutException)
                    Toast.makeText(TicketsResults.this, getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
                else if (t instanceof ServerError)
                    Toast.makeText(TicketsResults.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                else
                    Toast.makeText(TicketsResults.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(Call<ArrayList<TicketsResponse>> call, Response<ArrayList<TicketsResponse>> response) {
                loadingDialog.dialog.dismiss();
                searchButton.setClickable(true);
                if (response.isSuccessful() && response.body() != null) {
                    // An empty list keeps the search card on screen and only shows a toast, so the
                    // user can change the filters and search again.
                    if (response.body().size() == 0)
                        Toast.makeText(TicketsResults.this, getResources().getString(R.string.no_ticket), Toast.LENGTH_LONG).show();
                    else {
                        tickets = response.body();
                        showTickets(tickets);
                    }
                } else if (response.code() >= 500) {
                    Toast.makeText(TicketsResults.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(TicketsResults.this, getResources().getString(R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
                }
            }
        });
    }


    @Override
    public void onAddComment(String ticketId) {
        // Builds a full-screen, title-less dialog with a transparent window. Android requires
        // window features to be requested before setContentView, so requestWindowFeature must stay
        // first.
        commentDialog = new Dialog(this);
        commentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        commentDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        commentDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        commentDialog.setContentView(R.layout.dialog_add_comment);
        commentDialog.show();

        TextView commentInput = commentDialog.findViewById(R.id.comment);
        // Stored in the field so that addComment's callbacks can make it clickable again.
        addCommentButton = commentDialog.findViewById(R.id.add);

        addCommentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order: connectivity first, then an empty comment. Only when
                // both pass is the button disabled, the loader shown and the request sent, which
                // blocks a second tap until a callback re-enables the button.
                if (NetworkUtils.getInstance(getApplicationContext()).isConnected()) {
                    if (commentInput.getText().toString().isEmpty())
                        Toast.makeText(TicketsResults.this, getResources().getString(R.string.fill_all_f), Toast.LENGTH_SHORT).show();
                    else {
                        addCommentButton.setClickable(false);
                        loadingDialog.show(Boolean.valueOf(false));
                        addComment(ticketId, commentInput.getText().toString());
                    }
                } else
                    Toast.makeText(TicketsResults.this, getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onShowComments(String ticketId) {
        // The loader is shown before the request and dismissed on every callback path. A
        // successful body goes straight to showComments, with no check on how many comments it
        // holds.
        loadingDialog.show(Boolean.valueOf(false));
        RetrofitClient.getInstance().createService().getTicketComments(userId, userToken, ticketId)
                .enqueue(new Callback<CommentsResponse>() {
                    @Override
                    public void onFailure(Call<CommentsResponse> call, Throwable t) {
                        loadingDialog.dialog.dismiss();
                        if (t instanceof SocketTimeoutException)
                            Toast.makeText(TicketsResults.this, getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
                        else if (t instanceof ServerError)
                            Toast.makeText(TicketsResults.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                        else
                            Toast.makeText(TicketsResults.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onResponse(Call<CommentsResponse> call, Response<CommentsResponse> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            loadingDialog.dialog.dismiss();
                            List<TicketComment> comments = response.body().getComments();
                            showComments(comments);
                        } else {
                            loadingDialog.dialog.dismiss();
                            // Picks err_try for codes of 500 and above and pleaseTryagain for the
                            // rest; for example, a 404 gives the retry message.
                            Toast.makeText(TicketsResults.this, getResources().getString(response.code() >= 500 ? R.string.err_try : R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * Posts the comment for the given ticket id together with the user's credentials. A failure
     * closes the comment dialog. A non-2xx response leaves that dialog open with the button
     * re-enabled, so the same text can be sent again.
     */
    public final void addComment(String id, String comment) {
        RetrofitClient.getInstance().createService().addTicketComment(userId, userToken, id, comment).enqueue(new Callback<AddCommentResponse>() {
            @Override
            public void onFailure(Call<AddCommentResponse> call, Throwable t) {
                loadingDialog.dialog.dismiss();
                commentDialog.dismiss();
                addCommentButton.setClickable(true);
                if (t instanceof SocketTimeoutException)
                    Toast.makeText(TicketsResults.this, getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
                else if (t instanceof ServerError)
                    Toast.makeText(TicketsResults.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                else
                    Toast.makeText(TicketsResults.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(Call<AddCommentResponse> call, Response<AddCommentResponse> response) {
                // With a 2xx body, the comment dialog closes whatever the status. The exact status
                // text then chooses between the success toast, the logout path and the failure
                // toast.
                if (response.isSuccessful() && response.body() != null) {
                    addCommentButton.setClickable(true);
                    commentDialog.dismiss();
                    loadingDialog.dialog.dismiss();
                    String status = response.body().getResponse();
                    if (status.equals("Success")) {
                        Toast.makeText(TicketsResults.this, getResources().getString(R.string.doneComment), Toast.LENGTH_SHORT).show();
                    } else if (status.equals("tookeen not found")) {
                        // The server rejected the session token: clear the session and return to login
                        sessionManager.logout();
                        Intent intent = new Intent(TicketsResults.this, Login.class);
                        // These flags start Login in a new task and clear the existing one, so
                        // pressing back after logout does not return to this screen.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        loadingDialog.dialog.dismiss();
                    } else {
                        Toast.makeText(TicketsResults.this, getResources().getString(R.string.failAdd), Toast.LENGTH_SHORT).show();
                        loadingDialog.dialog.dismiss();
                    }
                } else {
                    loadingDialog.dialog.dismiss();
                    addCommentButton.setClickable(true);
                    Toast.makeText(TicketsResults.this, getResources().getString(response.code() >= 500 ? R.string.err_try : R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tickets_results);
        billNumberInput = findViewById(R.id.billNumber);
        categorySpinner = findViewById(R.id.spinnerDepartment);
        progressBar = findViewById(R.id.layoutProgress);
        resultsLayout = findViewById(R.id.layoutView);
        statusSpinner = findViewById(R.id.spinnerStatus);
        startPeriodView = findViewById(R.id.startPeriod);
        endPeriodView = findViewById(R.id.endPeriod);
        searchButton = findViewById(R.id.search);
        ticketsList = findViewById(R.id.recycleTickets);
        listContainer = findViewById(R.id.viewList);
        titleView = findViewById(R.id.titleToolbar);
        backButton = findViewById(R.id.back);
        searchCard = findViewById(R.id.layoutSearch);
        titleView.setText(getResources().getString(R.string.showTicket));
        // The loader and the session must exist before any request is made, because every callback
        // dismisses loadingDialog and reads the credentials.
        loadingDialog = new LoadingDialog(this);
        sessionManager = new SessionManager(this);
        userToken = sessionManager.getSecretKey();
        userId = sessionManager.getAgentId();
        statuses = new ArrayList<>();
        // The status spinner shows four fixed labels in this order: position 0 is Pending and
        // position 3 is All.
        statuses.add("Pending");
        statuses.add("Rejected");
        statuses.add("Done");
        statuses.add("All");
        SpinnerAdapter statusAdapter = new SpinnerAdapter(this, statuses);
        statusSpinner.setAdapter(statusAdapter);

        // Categories are requested only when online, and the reply is handled by TicketsCallback,
        // which is given this activity. When offline only a toast is shown, but the listeners
        // below are attached either way.
        if (NetworkUtils.getInstance(getApplicationContext()).isConnected())
            RetrofitClient.getInstance().createService().getTicketCategories().enqueue(new TicketsCallback(this));
        else
            Toast.makeText(this, getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
        backButton.setOnClickListener(new TicketsResultsMainListener(this));
        startPeriodView.setOnClickListener(new TicketsFromDatePickerListener(this));
        endPeriodView.setOnClickListener(new TicketsToDatePickerListener(this));
        searchButton.setOnClickListener(new TicketsSearchListener(this));
    }

    /**
     * Opens a second full-screen dialog listing the given comments vertically. It is held only in
     * a local variable, so nothing in this class closes it.
     */
    public final void showComments(List<TicketComment> comments) {
        Dialog comDia = new Dialog(this);
        comDia.requestWindowFeature(Window.FEATURE_NO_TITLE);
        comDia.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        comDia.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        comDia.setContentView(R.layout.dialog_show_comments);
        comDia.show();

        RecyclerView commentList = comDia.findViewById(R.id.recycleComments);

        CommentAdapter adapter = new CommentAdapter(this, comments);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        commentList.setLayoutManager(mLayoutManager);
        commentList.setAdapter(adapter);
    }
}
