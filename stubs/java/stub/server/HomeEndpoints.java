package stub.server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import static stub.server.Replies.error;
import static stub.server.Replies.reply;
import static stub.server.Replies.status;

/**
 * Part of the stand-in for the app's backend (see StubServer): what the home screens load besides
 * the balance (ServiceApi getCommunicationData, createApplicationPrivilege and getGoldenPoints;
 * MainHome and Home). The keys are those of the app's CommunicationResponse and AppInfo,
 * ApplicationPrivilegeResponse and PrivilegeItem, and GoldenPointsResponse.
 */
public final class HomeEndpoints implements StubServer.Area {

    /** The company's contact data that every agent's app shows. */
    static final String COMPANY_NAME = "Wallet";
    static final String CUSTOMER_SERVICE_NUMBER = "01000000000";
    static final String TEXT_BELOW = "Customer service is open every day";

    /**
     * Each server state's privileges: agent id to (service id to allowed), in the order set. A
     * service without an entry is allowed, so a new agent has none.
     */
    private static final Map<StubState, Map<String, Map<String, Boolean>>> PRIVILEGES = new WeakHashMap<>();

    @Override
    public void register(StubServer.Routes routes) {
        routes.get("/api/GetCommunicationData/{userID}/{token}", HomeEndpoints::communicationData);
        routes.post("/api/ApplicationPrivilages/new", HomeEndpoints::privileges);
        routes.post("/api/servicesapi/GetNumberGoldenPoints", HomeEndpoints::goldenPoints);
    }

    /** Allows or forbids one service for the agent (what the backend's administrators set). */
    public static void setPrivilege(StubState state, String agentId, String serviceId, boolean allowed) {
        Map<String, Boolean> privileges = privileges(state, agentId);
        synchronized (privileges) {
            privileges.put(serviceId, allowed);
        }
    }

    private static Object communicationData(StubRequest request, StubState state) {
        if (state.session(request.param("userID"), request.param("token")) == null) {
            return error("Invalied SecretKey");
        }
        Map<String, String> company = new LinkedHashMap<>();
        company.put("Id", "1");
        company.put("CompanyName", COMPANY_NAME);
        company.put("CustomerServiceNumber", CUSTOMER_SERVICE_NUMBER);
        company.put("TextBelow", TEXT_BELOW);
        Map<String, Object> reply = reply("Success", "");
        reply.put("CommunicationData", Collections.singletonList(company));
        return reply;
    }

    /** The agent's privileges as "service id" (PrivilegeType) and "true"/"false" (PrivilegeName). */
    private static Object privileges(StubRequest request, StubState state) {
        String agentId = request.param("AgentId");
        if (state.agent(agentId) == null) {
            return error("Agent Not Found");
        }
        if (state.session(request) == null) {
            return error("Invalied SecretKey");
        }
        List<Map<String, String>> data = new ArrayList<>();
        Map<String, Boolean> privileges = privileges(state, agentId);
        synchronized (privileges) {
            for (Map.Entry<String, Boolean> e : privileges.entrySet()) {
                Map<String, String> item = new LinkedHashMap<>();
                item.put("PrivilegeType", e.getKey());
                item.put("PrivilegeName", String.valueOf(e.getValue()));
                data.add(item);
            }
        }
        Map<String, Object> reply = reply("Success", "");
        reply.put("Data", data);
        return reply;
    }

    /** One golden point for each payment the agent has made. */
    private static Object goldenPoints(StubRequest request, StubState state) {
        StubState.Agent agent = state.session(request.param("UserId"), request.param("token"));
        if (agent == null) {
            return status("Error", "Invalied SecretKey");
        }
        int points = 0;
        for (StubState.Transaction transaction : state.transactions(agent.id)) {
            if (transaction.amount.compareTo(BigDecimal.ZERO) > 0) {
                points++;
            }
        }
        Map<String, Object> reply = status("Success", "");
        reply.put("points", String.valueOf(points));
        return reply;
    }

    private static Map<String, Boolean> privileges(StubState state, String agentId) {
        synchronized (PRIVILEGES) {
            return PRIVILEGES.computeIfAbsent(state, s -> new LinkedHashMap<>())
                    .computeIfAbsent(agentId, id -> new LinkedHashMap<>());
        }
    }
}
