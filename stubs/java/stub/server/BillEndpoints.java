package stub.server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stub.server.Replies.BAD_SESSION;
import static stub.server.Replies.entry;
import static stub.server.Replies.error;
import static stub.server.Replies.money;
import static stub.server.Replies.status;
import static stub.server.Replies.success;
import static stub.server.Replies.text;

/**
 * Part of the stand-in for the app's backend (see StubServer): the calls many payment screens
 * share. Inquiry (ServiceApi getShippingInvoice, getInvoiceSummary, getInvoice: all post to
 * GetInvoce), payment (payInvoice, payInvoiceByType, payInvoiceWithDate, payInvoiceWithCompany,
 * payInvoiceWithNote: all post to PayInvoice), the fee of an amount (getServiceCost) and the
 * lists the screens' spinners and lists show (getServiceList, getCardTypes, getBills,
 * getOnlinePaymentServices). The keys are those of the app's BillDetails, InvoiceSummaryResponse,
 * tuition InvoiceResponse, PayBillResponse, PayCardsResponse, PayEgyptResponse, ServiceList,
 * GeneralServicesList and ServiceListPayload.
 *
 * <p>Rules:
 * <ul>
 * <li>Fee of an amount A: ServiceCost = 2.00 + 1% of A, Commission = 0.5% of A (both rounded to
 * 2 places); EndUserPay = A + ServiceCost; BalancePayable (and HasEnoughCredit) = the agent's
 * balance is at least EndUserPay.</li>
 * <li>Inquiry: the bill's number is the Phone key. With a Phone but no ServiceId (government
 * services), shhipping_val is the chosen service's id, and the bill and its payment are of that
 * service. With a Phone, the unpaid bill of (ServiceId, Phone) is answered; when there is none, one is made for
 * that number with the amount 100.00 + the number's last two digits (e.g. 01000000042 gives
 * 142.00), except that a number ending in "000" has no bill ("No Due Invoices"). Invoices lists
 * every unpaid bill of (ServiceId, that number), oldest first, each an invoice: Number its place,
 * Amount, ServiceCost (the fee), OperationNumber (BillReference + "-" + Number), DocumentNumber the
 * number. For the services whose value the user types or picks (mobile bills 4, 5, 6, 71, 109,
 * WE 195, and the vouchers Skype 253, Google Play 254 and iTunes 257, whose package's value is
 * its price) a numeric shhipping_val is that amount, and for WE Gigat (35) the package code's price
 * (InternetBillEndpoints.gigatPrice). Without a Phone, shhipping_val is the amount when it is a
 * number below 100000 (a card's or donation's value), and for the Alexandria national-ID card (22)
 * it is the card's type, priced {@link #ALEX_ID_CARD_PRICES} (0 ordinary, 1 urgent); otherwise (an
 * id such as a national or card number, or nothing) the bill of (ServiceId, shhipping_val) is
 * answered as above.</li>
 * <li>Payment: the amount is AmountInServiceProvider (else the bill's amount); Count cards
 * (default 1) of it are charged, Count x EndUserPay, as one transaction of ServiceId (without one,
 * the service cType names) and the Phone (else CustomerPhone). The bill of (that service, that
 * number) is then paid: of its unpaid invoices, the one of that amount, else the oldest. A balance
 * too low answers "NotEnoughtCreditMsg". InvoiceId and OperationNumber are the transaction id;
 * each card gets a ChargeCode and CardSerial (the first at the top level, the rest in
 * CardCollection).</li>
 * <li>A wrong AgentId/SecretKey answers Response "Error", Message "Invalied SecretKey " (trailing
 * space, as the screens match it); getServiceCost answers status and message "tookeen not found"
 * instead, and nothing but Commission and ServiceCost when the session is good.</li>
 * </ul>
 * Tests may add their own bills with StubServer.state().addBill(...).
 */
final class BillEndpoints implements StubServer.Area {

    /** The services whose shhipping_val is the amount (or picks it) even with a Phone. */
    private static final List<String> TYPED_AMOUNT_SERVICES = Arrays.asList("4", "5", "6", "71", "109", "195",
            "253", "254", "257", InternetBillEndpoints.GIGAT_SERVICE);
    private static final String ALEX_ID_CARD_SERVICE = "22";
    /** The Alexandria national-ID card's price by its type: 0 ordinary, 1 urgent. */
    private static final List<BigDecimal> ALEX_ID_CARD_PRICES = Arrays.asList(new BigDecimal("125.00"), new BigDecimal("250.00"));
    private static final BigDecimal AMOUNT_LIMIT = new BigDecimal("100000");

    @Override
    public void register(StubServer.Routes routes) {
        routes.post("/api/{VersionNum}/InqueryMobServices/GetInvoce", BillEndpoints::inquire);
        routes.post("/api/PaymentMobServices/PayInvoice", BillEndpoints::pay);
        routes.post("/api/servicesapi/getserviceCost/{token}", BillEndpoints::serviceCost);
        routes.get("/api/InqueryMobServices/Mard/{company}/ServiceList", BillEndpoints::serviceList);
        routes.get("/api/InqueryMobServices/Mard/Vodafone/CardType", BillEndpoints::cardTypes);
        routes.get("/api/InqueryMobServices/service/{billsID}/GetListOfBills/{token}/{userID}", BillEndpoints::bills);
        // An empty billsID leaves "service//GetListOfBills", read as one slash.
        routes.get("/api/InqueryMobServices/service/GetListOfBills/{token}/{userID}", BillEndpoints::bills);
        routes.get("/api/InqueryMobServices/GetOnlinePaymentsServicesList/{ServiceID}", BillEndpoints::onlinePaymentServices);
    }

    private static Object inquire(StubRequest request, StubState state) {
        StubState.Agent agent = state.session(request);
        if (agent == null) {
            return error(BAD_SESSION);
        }
        String serviceId = text(request.param("ServiceId"));
        String phone = text(request.param("Phone"));
        String value = text(request.query.get("shhipping_val"));
        if (serviceId.isEmpty() && !phone.isEmpty()) {
            serviceId = value;
            value = "";
        }
        BigDecimal typed = valueAmount(serviceId, value);
        BigDecimal amount;
        String customerName = "";
        List<Map<String, Object>> unpaid = Collections.emptyList();
        String account = phone.isEmpty() ? value : phone;
        if (typed != null && (phone.isEmpty() ? typed.compareTo(AMOUNT_LIMIT) < 0 : TYPED_AMOUNT_SERVICES.contains(serviceId))) {
            amount = typed;
            account = phone;
        } else {
            StubState.Bill bill = findBill(state, serviceId, account);
            if (bill == null) {
                return error("No Due Invoices");
            }
            amount = bill.amount;
            customerName = bill.customerName;
            unpaid = invoices(state, serviceId, account);
        }
        BigDecimal serviceCost = serviceCost(amount);
        BigDecimal total = amount.add(serviceCost);
        boolean payable = state.balance(agent.id).compareTo(total) >= 0;
        Map<String, Object> reply = success();
        reply.put("AmountInServiceProvider", money(amount));
        reply.put("ServiceCost", money(serviceCost));
        reply.put("ServiceFee", money(serviceCost));
        reply.put("Commission", money(commission(amount)));
        reply.put("EndUserPay", money(total));
        reply.put("BalancePayable", payable);
        reply.put("HasEnoughCredit", payable);
        reply.put("CustomerName", customerName);
        reply.put("CustomerId", account);
        reply.put("Number", account);
        reply.put("BillReference", serviceId + "-" + account);
        if (serviceId.equals(TuitionEndpoints.UNIVERSITY_SERVICE)) {
            // The university (shhipping_val) names what the fees are for.
            reply.put("InvoiceDetails", TuitionEndpoints.universityInvoice(value));
        }
        reply.put("Details", Collections.emptyList());
        reply.put("Invoices", unpaid);
        reply.put("Offers", Collections.emptyList());
        reply.put("Packages", Collections.emptyList());
        return reply;
    }

    /** The amount shhipping_val stands for: a Gigat package's or ID card type's price, else the number itself. */
    private static BigDecimal valueAmount(String serviceId, String value) {
        if (serviceId.equals(InternetBillEndpoints.GIGAT_SERVICE)) {
            return InternetBillEndpoints.gigatPrice(value);
        }
        if (serviceId.equals(ALEX_ID_CARD_SERVICE)) {
            return value.matches("[0-9]") && Integer.parseInt(value) < ALEX_ID_CARD_PRICES.size()
                    ? ALEX_ID_CARD_PRICES.get(Integer.parseInt(value)) : null;
        }
        return amount(value);
    }

    /** The unpaid bills of this service and number as the invoices an inquiry lists. */
    private static List<Map<String, Object>> invoices(StubState state, String serviceId, String account) {
        List<Map<String, Object>> invoices = new ArrayList<>();
        for (StubState.Bill bill : state.bills(serviceId, account)) {
            Map<String, Object> invoice = new LinkedHashMap<>();
            String number = String.valueOf(invoices.size() + 1);
            invoice.put("Number", number);
            invoice.put("Name", bill.customerName);
            invoice.put("Amount", money(bill.amount));
            invoice.put("ServiceCost", money(serviceCost(bill.amount)));
            invoice.put("OperationNumber", serviceId + "-" + account + "-" + number);
            invoice.put("DocumentNumber", account);
            invoices.add(invoice);
        }
        return invoices;
    }

    /** The unpaid bill of this service and number, made on first inquiry; null for a number ending in "000". */
    static StubState.Bill findBill(StubState state, String serviceId, String account) {
        StubState.Bill bill = state.bill(serviceId, account);
        if (bill != null) {
            return bill;
        }
        if (account.endsWith("000")) {
            return null;
        }
        int lastTwo = 0;
        String digits = account.length() > 2 ? account.substring(account.length() - 2) : account;
        if (digits.matches("[0-9]+")) {
            lastTwo = Integer.parseInt(digits);
        }
        return state.addBill(new StubState.Bill(serviceId, account, "Customer " + account,
                new BigDecimal(100 + lastTwo).setScale(2, RoundingMode.HALF_UP)));
    }

    private static Object pay(StubRequest request, StubState state) {
        StubState.Agent agent = state.session(request);
        if (agent == null) {
            return error(BAD_SESSION);
        }
        String serviceId = text(request.param("ServiceId"));
        if (serviceId.isEmpty()) {
            serviceId = text(request.param("cType"));
        }
        String phone = text(request.param("Phone"));
        String account = phone.isEmpty() ? text(request.param("CustomerPhone")) : phone;
        BigDecimal amount = amount(text(request.param("AmountInServiceProvider")));
        StubState.Bill bill = state.bill(serviceId, account);
        for (StubState.Bill invoice : state.bills(serviceId, account)) {
            if (amount != null && invoice.amount.compareTo(amount) == 0) {
                bill = invoice;
                break;
            }
        }
        if (amount == null && bill != null) {
            amount = bill.amount;
        }
        if (amount == null) {
            return error("Invalid Amount");
        }
        int count = 1;
        String countText = text(request.param("Count"));
        if (countText.matches("[0-9]+") && Integer.parseInt(countText) > 0) {
            count = Integer.parseInt(countText);
        }
        BigDecimal total = amount.add(serviceCost(amount)).multiply(BigDecimal.valueOf(count));
        StubState.Transaction transaction = state.charge(agent.id, serviceId, account, total);
        if (transaction == null) {
            return error("NotEnoughtCreditMsg");
        }
        if (bill != null) {
            bill.paid = true;
        }
        Map<String, Object> reply = card(transaction, 1, count);
        List<Map<String, Object>> others = new ArrayList<>();
        for (int i = 2; i <= count; i++) {
            others.add(card(transaction, i, count));
        }
        // Every payment here issues its code at once.
        reply.put("Paytype", "Direct");
        reply.put("CardCollection", others);
        reply.put("NumberOfSuccessfulOperations", String.valueOf(count));
        reply.put("NumberOfUnSuccessfulOperations", "0");
        return reply;
    }

    /** One paid card (or the bill's receipt): its charge code and serial follow the transaction id. */
    private static Map<String, Object> card(StubState.Transaction transaction, int number, int count) {
        Map<String, Object> card = success();
        card.put("ChargeCode", String.format("%04d-%04d-%04d", Long.parseLong(transaction.agentId) % 10000,
                transaction.id % 10000, number));
        card.put("CardSerial", "SN" + transaction.id + "-" + number);
        card.put("OperationNumber", String.valueOf(transaction.id));
        card.put("InvoiceId", String.valueOf(transaction.id));
        card.put("NumberOfCount", String.valueOf(count));
        return card;
    }

    private static Object serviceCost(StubRequest request, StubState state) {
        StubState.Agent agent = state.session(request.param("usid"), request.param("token"));
        if (agent == null) {
            return status("tookeen not found", "tookeen not found");
        }
        BigDecimal amount = amount(text(request.param("Amount")));
        if (amount == null) {
            return status("Error", "Invalid Amount");
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("Commission", commission(amount).doubleValue());
        reply.put("ServiceCost", serviceCost(amount).doubleValue());
        return reply;
    }

    /** The card values of a mobile company: Key is shown, Value is the code, Amount the price. */
    private static Object serviceList(StubRequest request, StubState state) {
        String company = text(request.param("company"));
        List<Map<String, Object>> list = new ArrayList<>();
        if (company.equalsIgnoreCase("Vodafone")) {
            // Vodafone lists its channels; getCardTypes lists each channel's cards.
            list.add(entry("Flex", "VF-FLEX", "0"));
            list.add(entry("Units", "VF-UNITS", "0"));
        } else if (company.equalsIgnoreCase("Orange") || company.equalsIgnoreCase("Etisalat")) {
            String code = company.substring(0, 2).toUpperCase();
            for (String price : new String[]{"10", "25", "50"}) {
                list.add(entry(company + " " + price, code + price, price));
            }
        }
        return Collections.singletonMap("ServiceList", list);
    }

    /** The cards of a Vodafone channel (ServiceId): Key is shown, Value is the code, Amount the price. */
    private static Object cardTypes(StubRequest request, StubState state) {
        String channel = text(request.param("ServiceId"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (String price : new String[]{"10", "25", "50"}) {
            list.add(entry(channel + " " + price, channel + "-" + price, price));
        }
        return Collections.singletonMap("ServiceList", list);
    }

    /** The companies of a bill category (billsID): two per category, ids billsID + "1" and + "2". */
    private static Object bills(StubRequest request, StubState state) {
        if (state.session(request.param("userID"), request.param("token")) == null) {
            return error(BAD_SESSION);
        }
        String category = request.pathParams.containsKey("billsID") ? request.param("billsID") : "";
        String[] names;
        switch (category) {
            case "234":
                names = new String[]{"Cairo Water", "Alexandria Water"};
                break;
            case "232":
                names = new String[]{"Town Gas", "Natural Gas"};
                break;
            case "322":
                names = new String[]{"First Term", "Second Term"};
                break;
            case "":
                names = new String[]{"Traffic Fines", "Real Estate Tax"};
                category = "90";
                break;
            default:
                names = new String[]{"Company " + category + "1", "Company " + category + "2"};
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            Map<String, Object> service = new LinkedHashMap<>();
            service.put("ServiceName", names[i]);
            service.put("ServiceId", category + (i + 1));
            list.add(service);
        }
        Map<String, Object> reply = success();
        reply.put("List", list);
        return reply;
    }

    /** The packages of an online-payment or games service: Value is the price sent on inquiry. */
    private static Object onlinePaymentServices(StubRequest request, StubState state) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String price : new String[]{"50", "100", "200"}) {
            list.add(entry("Package " + price, price, price));
        }
        return Collections.singletonMap("ServiceList", list);
    }

    static BigDecimal serviceCost(BigDecimal amount) {
        return new BigDecimal("2.00").add(amount.multiply(new BigDecimal("0.01"))).setScale(2, RoundingMode.HALF_UP);
    }

    static BigDecimal commission(BigDecimal amount) {
        return amount.multiply(new BigDecimal("0.005")).setScale(2, RoundingMode.HALF_UP);
    }

    /** The amount in text, or null when it is not a non-negative number. */
    private static BigDecimal amount(String text) {
        try {
            BigDecimal amount = new BigDecimal(text.trim());
            return amount.signum() < 0 ? null : amount;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
