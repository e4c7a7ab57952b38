package com.drarevel.edfa3lywallet.Activities.SystemServices.Reports;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drarevel.edfa3lywallet.TestSupport;

import java.math.BigDecimal;
import java.net.BindException;

import app.wallet.core.utils.SessionManager;
import stub.printer.BuiltinPrinterStandIn;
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
        SessionManager session = new SessionManager(context);
        session.saveUser(agent.userName, agent.id, agent.phone, "NoNeed");
        session.saveToken(agent.secretKey);
        return agent;
    }

    /** The built-in printer's stand-in; another test run may hold its port for a moment. */
    static BuiltinPrinterStandIn startPrinter() throws Exception {
        for (int i = 0; ; i++) {
            try {
                return BuiltinPrinterStandIn.start();
            } catch (BindException e) {
                if (i == 100) {
                    throw e;
                }
                Thread.sleep(200);
            }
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
