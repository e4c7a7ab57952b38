package stub.server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;

import static stub.server.Replies.error;
import static stub.server.Replies.reply;

/**
 * Part of the stand-in for the app's backend (see StubServer): the reports, all made from the
 * agent's transactions in {@link StubState} (ServiceApi getAgentReports and reprintReport:
 * ProcessesReportsResults and CollectedCommission; getNumberReports: Search; getDailyTransactions:
 * DailyCredit; getProcessReports: ReturnedReportsResults), the uploaded deposit receipts
 * (submitBeneficiaryDeposit: ViewReceipts) and the support tickets with their comments
 * (getTicketsByPeriod, getTicketComments, addTicketComment: TicketsResults); the receipts and
 * tickets are those SellerEndpoints keeps (UploadReceipt, AddTicket), which also serves the ticket
 * categories. The keys are those of the app's AgentReportsResponse, ProcessesReportItem,
 * ReprintResponse, ReportDetails, SearchResponse, ReportItem, DailyTransactionResponse,
 * DailyCreditData, ProcessReportResponse, ReturnedReportItem, ReceiptItem, TicketsResponse,
 * CommentsResponse, TicketComment and AddCommentResponse.
 *
 * <p>How the backend reads a transaction: a payment (a positive amount) is a "BillsCompany"
 * record earning the agent {@link #COMMISSION_RATE} of its amount; a credit (a negative amount) of
 * the same service and number as an earlier payment returns that payment ("BillsCompany-Return",
 * its commission taken back); one whose number is another centre's id is a transfer between
 * centres; any other credit is a deposit.
 */
final class ReportEndpoints implements StubServer.Area {

    static final BigDecimal COMMISSION_RATE = new BigDecimal("0.01");

    static final String PAYMENT = "BillsCompany";
    static final String RETURN = "BillsCompany-Return";
    static final String TRANSFER = "Transfer";
    static final String DEPOSIT = "Deposit";

    /** The comments on each ticket of SellerEndpoints (opened by AddTicket), oldest first. */
    private static final Map<SellerEndpoints.Ticket, List<Comment>> COMMENTS = new WeakHashMap<>();

    /** One comment on a ticket. */
    private static final class Comment {
        final String userName;
        final String text;
        final long time = System.currentTimeMillis();

        Comment(String userName, String text) {
            this.userName = userName;
            this.text = text;
        }
    }

    @Override
    public void register(StubServer.Routes routes) {
        routes.post("/api/Agents/GetAgentNewReports", ReportEndpoints::agentReports);
        routes.post("/api/MobReports/Reprinting", ReportEndpoints::reprint);
        routes.get("/api/Agents/NumberReports/{userID}/{token}/{num}", ReportEndpoints::dayReport);
        routes.post("/api/Agents/GetDailyTransaction", ReportEndpoints::dailyTransactions);
        routes.post("/api/Agents/ReportAllProcessesRetrieved", ReportEndpoints::returnedReports);
        routes.post("/api/servicesapi/benDeposit", ReportEndpoints::deposits);
        routes.post("/api/servicesapi/TicketsbyPerresult", ReportEndpoints::tickets);
        routes.post("/api/Tickts/Comment/GetAll", ReportEndpoints::comments);
        routes.post("/api/Tickts/Comment/AddNew", ReportEndpoints::addComment);
    }

    /** One transaction as the reports see it. */
    private static final class Entry {
        StubState.Transaction transaction;
        String type;
        /** The amount, positive whichever way it went. */
        BigDecimal amount;
        /** Earned (payments) or taken back (returns); zero for the rest. */
        BigDecimal commission = BigDecimal.ZERO;
        BigDecimal balanceBefore;
        BigDecimal balanceAfter;
    }

    /** The agent's transactions, oldest first, with their type, commission and balances. */
    private static List<Entry> entries(StubState state, String agentId) {
        List<StubState.Transaction> transactions = state.transactions(agentId);
        List<Entry> entries = new ArrayList<>();
        List<StubState.Transaction> unreturned = new ArrayList<>();
        for (StubState.Transaction t : transactions) {
            Entry entry = new Entry();
            entry.transaction = t;
            entry.amount = t.amount.abs();
            if (t.amount.signum() > 0) {
                entry.type = state.agent(t.account) != null ? TRANSFER : PAYMENT;
                if (entry.type.equals(PAYMENT)) {
                    entry.commission = commission(entry.amount);
                    unreturned.add(t);
                }
            } else {
                StubState.Transaction paid = null;
                for (StubState.Transaction p : unreturned) {
                    if (Objects.equals(p.serviceId, t.serviceId) && Objects.equals(p.account, t.account)) {
                        paid = p;
                        break;
                    }
                }
                if (paid != null) {
                    unreturned.remove(paid);
                    entry.type = RETURN;
                    entry.commission = commission(paid.amount);
                } else {
                    entry.type = state.agent(t.account) != null ? TRANSFER : DEPOSIT;
                }
            }
            entries.add(entry);
        }
        // The balance now, walked back through the transactions.
        BigDecimal balance = state.balance(agentId);
        for (int i = entries.size() - 1; i >= 0; i--) {
            Entry entry = entries.get(i);
            entry.balanceAfter = balance;
            balance = balance.add(entry.transaction.amount);
            entry.balanceBefore = balance;
        }
        return entries;
    }

    private static BigDecimal commission(BigDecimal amount) {
        return amount.multiply(COMMISSION_RATE).setScale(2, RoundingMode.HALF_UP);
    }

    /** The entries from the start of day "from" to the end of day "to" (M-d-yyyy or M/d/yyyy); null when unreadable. */
    private static List<Entry> period(StubState state, String agentId, String from, String to) {
        Date start = day(from);
        Date end = day(to);
        if (start == null || end == null) {
            return null;
        }
        Calendar next = Calendar.getInstance();
        next.setTime(end);
        next.add(Calendar.DAY_OF_MONTH, 1);
        List<Entry> result = new ArrayList<>();
        for (Entry entry : entries(state, agentId)) {
            long time = entry.transaction.time;
            if (time >= start.getTime() && time < next.getTimeInMillis()) {
                result.add(entry);
            }
        }
        return result;
    }

    private static Date day(String text) {
        if (text == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("M-d-yyyy");
        format.setLenient(false);
        try {
            return format.parse(text.trim().replace('/', '-'));
        } catch (ParseException e) {
            return null;
        }
    }

    private static String dateTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
    }

    private static String notes(StubState.Transaction t) {
        return "Service: " + t.serviceId + ";Number: " + t.account;
    }

    /** The processes of a period (ProcessesReportItem); none for a bad session or dates. */
    private static Object agentReports(StubRequest request, StubState state) {
        StubState.Agent agent = state.session(request);
        List<Map<String, Object>> reports = new ArrayList<>();
        List<Entry> entries = agent == null ? null
                : period(state, agent.id, request.param("From"), request.param("To"));
        if (entries != null) {
            for (Entry entry : entries) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("Type", entry.type);
                item.put("RecordType", entry.type);
                item.put("TransactionId", entry.transaction.id);
                item.put("Amount", entry.amount);
                item.put("Commission", entry.commission);
                item.put("BalanceBefore", entry.balanceBefore);
                item.put("BalanceAfter", entry.balanceAfter);
                item.put("Date", dateTime(entry.transaction.time));
                item.put("Notes", notes(entry.transaction));
                reports.add(item);
            }
        }
        return Collections.singletonMap("Reports", reports);
    }

    /** One operation's receipt data (ReportDetails), by its transaction id. */
    private static Object reprint(StubRequest request, StubState state) {
        StubState.Agent agent = state.session(request);
        if (agent == null) {
            return reply("Invalied SecretKey");
        }
        for (Entry entry : entries(state, agent.id)) {
            StubState.Transaction t = entry.transaction;
            if (String.valueOf(t.id).equals(request.param("ResellerCreditId"))) {
                StubState.Bill bill = state.paidBill(t.serviceId, t.account);
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("Value", entry.amount);
                data.put("CustomerName", bill != null && bill.customerName != null ? bill.customerName : "-");
                data.put("ServiceName", "Service " + t.serviceId);
                data.put("ResponseCode", 200);
                data.put("Telephone", t.account);
                data.put("DateTime", dateTime(t.time));
                data.put("OperationId", String.valueOf(t.id));
                data.put("Description", notes(t));
                Map<String, Object> reply = reply("Success");
                reply.put("Data", data);
                return reply;
            }
        }
        return reply("Operation not found");
    }

    /** The operations of one day of this month (ReportItem), num being the day. */
    private static Object dayReport(StubRequest request, StubState state) {
        StubState.Agent agent = state.session(request.param("userID"), request.param("token"));
        if (agent == null) {
            return reply("tookeen not found");
        }
        Calendar today = Calendar.getInstance();
        int day;
        try {
            day = Integer.parseInt(request.param("num").trim());
        } catch (NumberFormatException e) {
            day = 0;
        }
        if (day < 1 || day > today.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            return reply("Invalid day");
        }
        String date = (today.get(Calendar.MONTH) + 1) + "-" + day + "-" + today.get(Calendar.YEAR);
        List<Map<String, Object>> report = new ArrayList<>();
        for (Entry entry : period(state, agent.id, date, date)) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("Type", entry.type);
            item.put("Amount", entry.amount);
            item.put("Time", new SimpleDateFormat("HH:mm:ss").format(new Date(entry.transaction.time)));
            item.put("RecordId", entry.transaction.id);
            // What the operation took from the balance, less the commission it earned.
            item.put("Net", entry.transaction.amount.subtract(
                    entry.type.equals(RETURN) ? entry.commission.negate() : entry.commission));
            item.put("Notes", notes(entry.transaction));
            report.add(item);
        }
        Map<String, Object> reply = reply("Success");
        reply.put("Username", agent.userName);
        reply.put("FullName", agent.accountName);
        reply.put("Report", report);
        return reply;
    }

    /**
     * The period's totals (DailyCreditData): the balance at its start, payments (Consumer),
     * returns (Retrieve), credit received (Convert: deposits and transfers in), credit sent to
     * other centres (Transformer) and the commission earned less the commission taken back
     * (Profit).
     */
    private static Object dailyTransactions(StubRequest request, StubState state) {
        StubState.Agent agent = state.session(request);
        if (agent == null) {
            return error("Invalied SecretKey");
        }
        List<Entry> entries = period(state, agent.id, request.param("From"), request.param("To"));
        if (entries == null) {
            return error("Invalid date");
        }
        BigDecimal consumer = BigDecimal.ZERO;
        BigDecimal retrieve = BigDecimal.ZERO;
        BigDecimal convert = BigDecimal.ZERO;
        BigDecimal transformer = BigDecimal.ZERO;
        BigDecimal profit = BigDecimal.ZERO;
        for (Entry entry : entries) {
            if (entry.type.equals(PAYMENT)) {
                consumer = consumer.add(entry.amount);
                profit = profit.add(entry.commission);
            } else if (entry.type.equals(RETURN)) {
                retrieve = retrieve.add(entry.amount);
                profit = profit.subtract(entry.commission);
            } else if (entry.transaction.amount.signum() < 0) {
                convert = convert.add(entry.amount);
            } else {
                transformer = transformer.add(entry.amount);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("Consumer", consumer);
        data.put("Retrieve", retrieve);
        data.put("Balance", entries.isEmpty() ? state.balance(agent.id) : entries.get(0).balanceBefore);
        data.put("Convert", convert);
        data.put("Transformer", transformer);
        data.put("Profit", profit);
        Map<String, Object> reply = reply("Done");
        reply.put("Data", data);
        return reply;
    }

    /** The returned payments of a period (ReturnedReportItem); none for a bad session or dates. */
    private static Object returnedReports(StubRequest request, StubState state) {
        StubState.Agent agent = state.session(request);
        List<Map<String, Object>> reports = new ArrayList<>();
        List<Entry> entries = agent == null ? null
                : period(state, agent.id, request.param("From"), request.param("To"));
        if (entries != null) {
            for (Entry entry : entries) {
                if (entry.type.equals(RETURN)) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("Type", entry.type);
                    item.put("Amount", entry.amount);
                    item.put("Commission", entry.commission);
                    item.put("Date", dateTime(entry.transaction.time));
                    item.put("Notes", notes(entry.transaction));
                    reports.add(item);
                }
            }
        }
        return Collections.singletonMap("Reports", reports);
    }

    /**
     * The agent's deposit receipts sent with UploadReceipt (ReceiptItem), each waiting for the
     * back office; the body is [{Id, tooken}]. The photo is named by the receipt's place in the list.
     */
    private static Object deposits(StubRequest request, StubState state) {
        StubState.Agent agent = state.session(request.param("Id"), request.param("tooken"));
        List<Map<String, Object>> receipts = new ArrayList<>();
        if (agent == null) {
            return receipts;
        }
        List<SellerEndpoints.Deposit> deposits = SellerEndpoints.deposits(state);
        for (int i = 0; i < deposits.size(); i++) {
            SellerEndpoints.Deposit deposit = deposits.get(i);
            if (deposit.agentId.equals(agent.id)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("Name", deposit.name);
                item.put("AgentId", deposit.agentId);
                item.put("OrderNo", deposit.orderNo);
                item.put("Value", deposit.amount.toPlainString());
                item.put("Photo", (i + 1) + ".jpg");
                item.put("Status", "Pending");
                receipts.add(item);
            }
        }
        return receipts;
    }

    /** The number of each ticket is its place in the list of tickets opened. */
    private static String ticketId(List<SellerEndpoints.Ticket> tickets, SellerEndpoints.Ticket ticket) {
        return String.valueOf(tickets.indexOf(ticket) + 1);
    }

    private static List<Comment> comments(SellerEndpoints.Ticket ticket) {
        synchronized (COMMENTS) {
            return new ArrayList<>(COMMENTS.getOrDefault(ticket, Collections.emptyList()));
        }
    }

    /**
     * The agent's tickets opened in the period (from, to as M/d/yyyy) of the category, with the
     * status ("all" for any; the back office has answered none, so all are "Pending") and, when
     * given, the search term in their title (the bill number).
     */
    private static Object tickets(StubRequest request, StubState state) {
        StubState.Agent agent = state.session(request.param("usid"), request.param("tooken"));
        List<Map<String, Object>> result = new ArrayList<>();
        Date start = day(request.param("from"));
        Date end = day(request.param("to"));
        if (agent == null || start == null || end == null) {
            return result;
        }
        long endTime = end.getTime() + 24L * 60 * 60 * 1000;
        String status = request.param("Status");
        String term = request.param("SearchTerm");
        String category = request.param("categoryName");
        List<SellerEndpoints.Ticket> tickets = SellerEndpoints.tickets(state);
        for (SellerEndpoints.Ticket ticket : tickets) {
            if (!ticket.agentId.equals(agent.id) || ticket.time < start.getTime() || ticket.time >= endTime
                    || (status != null && !status.equalsIgnoreCase("all") && !status.equalsIgnoreCase("Pending"))
                    || (term != null && !term.isEmpty() && (ticket.title == null || !ticket.title.contains(term)))
                    || (category != null && !category.equals(ticket.categoryKey))) {
                continue;
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("ID", ticketId(tickets, ticket));
            item.put("Title", ticket.title);
            item.put("Des", ticket.description);
            item.put("Status", "Pending");
            item.put("Note", "");
            item.put("CommentCount", String.valueOf(comments(ticket).size()));
            item.put("user", agent.userName);
            item.put("Date", dateTime(ticket.time));
            item.put("typeaval", String.valueOf(ticket.complaint));
            result.add(item);
        }
        return result;
    }

    /** The agent's ticket with this number, or null. */
    private static SellerEndpoints.Ticket ticket(StubState state, StubState.Agent agent, String id) {
        List<SellerEndpoints.Ticket> tickets = SellerEndpoints.tickets(state);
        for (SellerEndpoints.Ticket ticket : tickets) {
            if (ticket.agentId.equals(agent.id) && ticketId(tickets, ticket).equals(id)) {
                return ticket;
            }
        }
        return null;
    }

    private static Object comments(StubRequest request, StubState state) {
        StubState.Agent agent = state.session(request.param("AgentId"), request.param("tooken"));
        SellerEndpoints.Ticket ticket = agent == null ? null : ticket(state, agent, request.param("TicketID"));
        if (ticket == null) {
            Map<String, Object> reply = error(agent == null ? "tookeen not found" : "Ticket not found");
            reply.put("Comments", new ArrayList<>());
            return reply;
        }
        List<Map<String, Object>> items = new ArrayList<>();
        List<Comment> comments = comments(ticket);
        for (int i = 0; i < comments.size(); i++) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("Comment", comments.get(i).text);
            item.put("UserName", comments.get(i).userName);
            item.put("TicketId", Integer.parseInt(request.param("TicketID")));
            item.put("Title", ticket.title);
            item.put("Id", i + 1);
            item.put("DateTime", dateTime(comments.get(i).time));
            items.add(item);
        }
        Map<String, Object> reply = reply("Success", "");
        reply.put("Comments", items);
        return reply;
    }

    private static Object addComment(StubRequest request, StubState state) {
        StubState.Agent agent = state.session(request.param("AgentId"), request.param("tooken"));
        if (agent == null) {
            return reply("tookeen not found");
        }
        SellerEndpoints.Ticket ticket = ticket(state, agent, request.param("TicketID"));
        String text = request.param("Comment");
        if (ticket == null || text == null || text.isEmpty()) {
            return reply("Error");
        }
        synchronized (COMMENTS) {
            COMMENTS.computeIfAbsent(ticket, t -> new ArrayList<>()).add(new Comment(agent.userName, text));
        }
        return reply("Success");
    }
}
