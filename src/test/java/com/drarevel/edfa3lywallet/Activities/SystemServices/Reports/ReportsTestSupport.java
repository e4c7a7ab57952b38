package com.drarevel.edfa3lywallet.Activities.SystemServices.Reports;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drarevel.edfa3lywallet.TestSupport;

import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import stub.server.StubServer;
import stub.server.StubState;

/**
 * What the reports tests share: a centre of their own on the stand-in server (the server's state
 * outlives a test and other tests pay with the seeded agent, so each report test reads a centre
 * whose transactions it made itself), signed in as Login leaves the session.
 */
final class ReportsTestSupport {

    private static int next = 7001;

    private ReportsTestSupport() {
    }

    /** A new activated centre with a balance of 1500.00, signed in. */
    static StubState.Agent newAgent(Context context) throws Exception {
        StubState state = TestSupport.server();
        String id;
        synchronized (ReportsTestSupport.class) {
            while (state.agent(String.valueOf(next)) != null) {
                next++;
            }
            id = String.valueOf(next++);
        }
        StubState.Agent agent = state.addAgent(new StubState.Agent(id, "sk-" + id, "agent" + id, "Centre " + id,
                "0100000" + id, "1234"), new BigDecimal("1500.00"));
        agent.activated = true;
        return TestSupport.signIn(context, agent);
    }

    /**
     * A day of the centre's operations: two payments (100.00 and 50.00), the second returned, a
     * deposit of 200.00 and 100.00 sent to centre 1001. The balance goes 1500, 1400, 1350, 1400,
     * 1600, 1500; the commission earned is 1.00 + 0.50 - 0.50.
     */
    static void dayOfOperations(StubState state, StubState.Agent agent) {
        state.charge(agent.id, "12", "01011112222", new BigDecimal("100.00"));
        state.charge(agent.id, "7", "01033334444", new BigDecimal("50.00"));
        state.charge(agent.id, "7", "01033334444", new BigDecimal("-50.00"));
        state.charge(agent.id, "deposit", "55501", new BigDecimal("-200.00"));
        state.charge(agent.id, "transfer", "1001", new BigDecimal("100.00"));
    }

    /**
     * Sends a form to the stand-in server as the app's other screens do (UploadReceipt's deposit,
     * AddTicket's ticket), name and value in turn; the reply's text.
     */
    static String post(String path, String... form) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < form.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(URLEncoder.encode(form[i], "UTF-8")).append('=')
                    .append(URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(StubServer.baseUrl() + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The row view at this position, laid out as the screen would. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
