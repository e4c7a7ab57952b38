package stub.server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import static stub.server.Replies.amount;
import static stub.server.Replies.error;
import static stub.server.Replies.option;
import static stub.server.Replies.reply;
import static stub.server.Replies.status;

/**
 * Part of the stand-in for the app's backend (see StubServer): the seller services. Bank
 * categories and banks and the deposit receipt (ServiceApi getBankCategories, bindBanks,
 * saveDeposit; UploadReceipt), support tickets (getTicketCategories, addTicket; AddTicket), credit
 * transfer to another centre (getAgent, transferCredit; CreditTransfer), the credit of the centres
 * an agent created (getAgentCredit; CreditAgents) and creating a centre (createAgent;
 * CreateNewCenter). The keys are those of the app's BankCategoryResponse, BankItem,
 * UploadReceiptResponse, TicketCategoryResponse, AddTicketResponse, AgentNameResponse,
 * ConvertCreditResponse, AgentCreditResponse and CreateAgentResponse.
 */
public final class SellerEndpoints implements StubServer.Area {

    /** A deposit receipt sent for review (it does not change the balance until reviewed). */
    public static final class Deposit {
        public final String agentId;
        public final BigDecimal amount;
        public final String name;
        public final String orderNo;
        public final int bankId;
        public final byte[] image;

        Deposit(String agentId, BigDecimal amount, String name, String orderNo, int bankId, byte[] image) {
            this.agentId = agentId;
            this.amount = amount;
            this.name = name;
            this.orderNo = orderNo;
            this.bankId = bankId;
            this.image = image;
        }
    }

    /** A support ticket: its title is the bill number, complaint true or false (a suggestion). */
    public static final class Ticket {
        public final String agentId;
        public final String title;
        public final String description;
        public final String categoryKey;
        public final boolean complaint;
        /** When it was opened (the tickets report searches by it). */
        public final long time = System.currentTimeMillis();

        Ticket(String agentId, String title, String description, String categoryKey, boolean complaint) {
            this.agentId = agentId;
            this.title = title;
            this.description = description;
            this.categoryKey = categoryKey;
            this.complaint = complaint;
        }
    }

    /** What this area keeps beside StubState, for one server state. */
    private static final class Records {
        final List<Deposit> deposits = new ArrayList<>();
        final List<Ticket> tickets = new ArrayList<>();
        /** Centre id to the id of the agent that created it. */
        final Map<String, String> parents = new LinkedHashMap<>();
        /** Centre id to its owner's national id number. */
        final Map<String, String> nationalIds = new LinkedHashMap<>();
    }

    private static final Map<StubState, Records> RECORDS = new WeakHashMap<>();

    /** Bank categories (id, name) and the banks (id, name) of each. */
    private static final Map<Integer, String> CATEGORIES = new LinkedHashMap<>();
    private static final Map<Integer, Map<Integer, String>> BANKS = new LinkedHashMap<>();
    /** Ticket departments (key, name). */
    private static final Map<String, String> DEPARTMENTS = new LinkedHashMap<>();

    static {
        CATEGORIES.put(1, "Banks");
        CATEGORIES.put(2, "Post offices");
        BANKS.put(1, new LinkedHashMap<>());
        BANKS.get(1).put(11, "Banque Misr");
        BANKS.get(1).put(12, "National Bank of Egypt");
        BANKS.put(2, Collections.singletonMap(21, "Egypt Post"));
        DEPARTMENTS.put("1", "Technical support");
        DEPARTMENTS.put("2", "Accounts");
        DEPARTMENTS.put("3", "Sales");
    }

    @Override
    public void register(StubServer.Routes routes) {
        routes.post("/api/servicesapi/bankscategory", SellerEndpoints::bankCategories);
        routes.post("/api/servicesapi/bindddlbanks", SellerEndpoints::banks);
        routes.post("/api/servicesapi/SaveDeposite", SellerEndpoints::saveDeposit);
        routes.get("/api/Ticket/Category/GetAll", SellerEndpoints::ticketCategories);
        routes.post("/api/servicesapi/addTicket", SellerEndpoints::addTicket);
        routes.post("/api/Agents/Get", SellerEndpoints::agent);
        routes.post("/api/servicesapi/transformationCredit", SellerEndpoints::transferCredit);
        routes.post("/api/Agents/GetMyAgentsCredit", SellerEndpoints::agentsCredit);
        routes.post("/api/Agents/Create", SellerEndpoints::createAgent);
    }

    /** The deposit receipts sent, oldest first. */
    public static List<Deposit> deposits(StubState state) {
        synchronized (RECORDS) {
            return new ArrayList<>(records(state).deposits);
        }
    }

    /** The tickets opened, oldest first. */
    public static List<Ticket> tickets(StubState state) {
        synchronized (RECORDS) {
            return new ArrayList<>(records(state).tickets);
        }
    }

    /**
     * Adds a centre as createAgent does: a new id, not yet activated (it activates with an SMS
     * code at its first sign-in), no balance; parentId is the agent that created it, or null when
     * it was requested from the sign-in screen.
     */
    public static StubState.Agent addCentre(StubState state, String parentId, String userName, String password,
                                            String centreName, String phone, String nationalId) {
        synchronized (RECORDS) {
            int id = 1001;
            for (StubState.Agent agent : state.agents()) {
                try {
                    id = Math.max(id, Integer.parseInt(agent.id) + 1);
                } catch (NumberFormatException e) {
                    // not a numbered centre
                }
            }
            StubState.Agent agent = state.addAgent(new StubState.Agent(String.valueOf(id), "sk-" + UUID.randomUUID(),
                    userName, centreName, phone, password), BigDecimal.ZERO);
            Records records = records(state);
            if (parentId != null) {
                records.parents.put(agent.id, parentId);
            }
            records.nationalIds.put(agent.id, nationalId);
            return agent;
        }
    }

    private static Records records(StubState state) {
        return RECORDS.computeIfAbsent(state, s -> new Records());
    }

    private static Object bankCategories(StubRequest request, StubState state) {
        if (state.session(request.param("Id"), request.param("tooken")) == null) {
            return error("Invalied SecretKey");
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map.Entry<Integer, String> e : CATEGORIES.entrySet()) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("name", e.getValue());
            item.put("ID", e.getKey());
            items.add(item);
        }
        Map<String, Object> reply = reply("Success", "");
        reply.put("TicketCategory", items);
        return reply;
    }

    /** The banks of the category in the (one-element) JSON array body; none for a bad session. */
    private static Object banks(StubRequest request, StubState state) {
        List<Map<String, Object>> items = new ArrayList<>();
        if (state.session(request.param("Id"), request.param("tooken")) == null) {
            return items;
        }
        Map<Integer, String> banks = BANKS.getOrDefault(parseInt(request.param("categryid")), Collections.emptyMap());
        for (Map.Entry<Integer, String> e : banks.entrySet()) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("BankName", e.getValue());
            item.put("ID", e.getKey());
            items.add(item);
        }
        return items;
    }

    private static Object saveDeposit(StubRequest request, StubState state) {
        StubState.Agent agent = state.session(request.param("Id"), request.param("tooken"));
        if (agent == null) {
            return status("tookeen not found");
        }
        BigDecimal amount = amount(request.param("Amount"));
        if (amount == null) {
            return status("Invalid Amount");
        }
        int bankId = parseInt(request.param("bankid"));
        if (bankName(bankId) == null) {
            return status("Bank Not Found");
        }
        byte[] image;
        try {
            image = Base64.getMimeDecoder().decode(request.param("image") == null ? "" : request.param("image"));
        } catch (IllegalArgumentException e) {
            image = new byte[0];
        }
        if (image.length == 0) {
            return status("Invalid Image");
        }
        synchronized (RECORDS) {
            records(state).deposits.add(new Deposit(agent.id, amount, request.param("Name"), request.param("OrderNo"),
                    bankId, image));
        }
        return status("saved");
    }

    private static Object ticketCategories(StubRequest request, StubState state) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map.Entry<String, String> e : DEPARTMENTS.entrySet()) {
            items.add(option(e.getKey(), e.getValue()));
        }
        Map<String, Object> reply = reply("Success", "");
        reply.put("TicketCategory", items);
        return reply;
    }

    private static Object addTicket(StubRequest request, StubState state) {
        StubState.Agent agent = state.session(request.param("usid"), request.param("tooken"));
        if (agent == null) {
            return status("tookeen not found");
        }
        String category = request.param("CategoryName");
        if (category == null || !DEPARTMENTS.containsKey(category)) {
            return status("Category Not Found");
        }
        synchronized (RECORDS) {
            records(state).tickets.add(new Ticket(agent.id, request.param("Title"), request.param("Des"), category,
                    Boolean.parseBoolean(request.param("typeaval"))));
        }
        return status("saved");
    }

    /** The centre by its number, for the agent in session (userid, SecretKey). */
    private static Object agent(StubRequest request, StubState state) {
        if (state.session(request.param("userid"), request.param("SecretKey")) == null) {
            return reply("Invalied SecretKey");
        }
        StubState.Agent centre = state.agent(request.param("CenterId"));
        if (centre == null) {
            return reply("Agent Not Found");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("FullName", centre.accountName);
        data.put("Id", centre.id);
        Map<String, Object> reply = reply("Success");
        reply.put("AgentData", data);
        return reply;
    }

    /** Takes amount from the agent's balance and adds it to the centre's (resselerid). */
    private static Object transferCredit(StubRequest request, StubState state) {
        StubState.Agent agent = state.session(request.param("Id"), request.param("tooken"));
        if (agent == null) {
            return status("tookeen not found");
        }
        StubState.Agent centre = state.agent(request.param("resselerid"));
        if (centre == null || centre.id.equals(agent.id)) {
            return status("Agent Not Found");
        }
        BigDecimal amount = amount(request.param("amount"));
        if (amount == null) {
            return status("Invalid Amount");
        }
        synchronized (state) {
            if (state.charge(agent.id, "transformationCredit", centre.id, amount) == null) {
                return status("No Enough Balance");
            }
            state.charge(centre.id, "transformationCredit", agent.id, amount.negate());
        }
        return status("Done Transformation");
    }

    /** The centres the agent created, with their balances. */
    private static Object agentsCredit(StubRequest request, StubState state) {
        StubState.Agent agent = state.session(request);
        if (agent == null) {
            return error("Invalied SecretKey");
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (StubState.Agent centre : state.agents()) {
            String parent;
            synchronized (RECORDS) {
                parent = records(state).parents.get(centre.id);
            }
            if (agent.id.equals(parent)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("CenterName", centre.accountName);
                item.put("CenterNumber", centre.id);
                item.put("Credit", state.balance(centre.id).toPlainString());
                items.add(item);
            }
        }
        Map<String, Object> reply = reply("Done", "");
        reply.put("Data", items);
        return reply;
    }

    /**
     * A centre requested by an agent (IsUserHaveAscretKey true: CenterId and SecretKey are its
     * session) or from the sign-in screen (false). Phone and national id must be new.
     */
    private static Object createAgent(StubRequest request, StubState state) {
        String parentId = null;
        if (Boolean.parseBoolean(request.param("IsUserHaveAscretKey"))) {
            StubState.Agent agent = state.session(request.param("CenterId"), request.param("SecretKey"));
            if (agent == null) {
                return error("Invalied SecretKey");
            }
            parentId = agent.id;
        }
        String phone = request.param("Mobile");
        String nationalId = request.param("NationalIdNumber");
        synchronized (RECORDS) {
            for (StubState.Agent other : state.agents()) {
                if (other.phone.equals(phone)) {
                    return error("Duplicate Phone Number");
                }
            }
            if (records(state).nationalIds.containsValue(nationalId)) {
                return error("Duplicate NationalId Number");
            }
            StubState.Agent centre = addCentre(state, parentId, request.param("UserName"), request.param("Password"),
                    request.param("CeneterName"), phone, nationalId);
            return reply("Success", "Centre " + centre.id + " created");
        }
    }

    private static String bankName(int bankId) {
        for (Map<Integer, String> banks : BANKS.values()) {
            if (banks.containsKey(bankId)) {
                return banks.get(bankId);
            }
        }
        return null;
    }

    private static int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }
}
