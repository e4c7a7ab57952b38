package stub.server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import static stub.server.Replies.BAD_SESSION;
import static stub.server.Replies.error;
import static stub.server.Replies.money;
import static stub.server.Replies.paid;
import static stub.server.Replies.reply;
import static stub.server.Replies.success;
import static stub.server.Replies.text;

/**
 * Part of the stand-in for the app's backend (see StubServer): the other commerce services (area
 * P). New mobile lines (ServiceApi getNewLineMobileNumbers, orderMobileNumber), products
 * (getProducts, orderProduct), pending proforma invoices (getPendingProforma, payPendingProforma),
 * company invoices (getCompanyInvoices, payCompanyInvoice) and new internet line contracts
 * (getServiceProvider, getServicePackages, addLineContract), and the broker's advertisements
 * (payAdvertisement). Ticket booking and the advertisements' quote go through BillEndpoints.
 * The keys are those of the app's BillInquiry/CompanyInfo, ProductsResponse/Product, parcel
 * InvoiceResponse/ServiceCostDetails/ProformaPackage, BillDetails, PayBillResponse,
 * ProvidersResponse/ProviderItem and ServicePackagesResponse/SpeedItem.
 *
 * <p>Rules:
 * <ul>
 * <li>Fees are BillEndpoints': ServiceCost = 2.00 + 1% of the amount, Commission 0.5%.</li>
 * <li>New lines: each operator (vodafone, orange, etisalat, we) has three free numbers at a line
 * price of {@link #LINE_PRICE}, each with the id "L" + number; ordering one (by id) charges price + fee as a transaction of service
 * "NewLine" and the number, and takes it off the list.</li>
 * <li>Products: {@link #PRODUCTS} (code, name, price); an order charges the price as a transaction
 * of service "Product" and the code.</li>
 * <li>A proforma (service {@link #PROFORMA_SERVICE}, by phone) and a company invoice (service
 * {@link #COMPANY_INVOICE_SERVICE}, by phone) are bills made on first inquiry with the amount
 * 100.00 + the number's last two digits; a number ending in "000" has none. Paying charges the
 * amount + fee and marks the bill paid. A proforma answers Response "Done", the rest "Success".</li>
 * <li>An advertisement is quoted as the bill of its service (23 Alexandria only, 24 announcement)
 * and Number; paying charges the total quoted (ActualAmount) as a transaction of that service and
 * Number (CertificateEndpoints.payQuoted).</li>
 * <li>Contracts (addLineContract, told apart from addNewContract, which PaymentEndpoints serves,
 * by ServiecProviderId) take no money: they are kept per agent ({@link #contracts}) and answered
 * "Done". The providers and their packages are {@link #PROVIDERS} and {@link #packages}.</li>
 * <li>A wrong AgentId/SecretKey answers Response "Error", Message "Invalied SecretKey "; the
 * provider and package lists answer "Invalied Secret Key , Try Again Later " and the contract
 * "Invalied Secret Key , Try Again Later", as those screens match them. A balance too low answers
 * "NotEnoughtCreditMsg".</li>
 * </ul>
 */
public final class CommerceEndpoints implements StubServer.Area {

    public static final String PROFORMA_SERVICE = "Proforma";
    public static final String COMPANY_INVOICE_SERVICE = "76";
    public static final BigDecimal LINE_PRICE = new BigDecimal("50.00");
    /** Code, name, description, price. */
    static final String[][] PRODUCTS = {
            {"P100", "Receipt paper", "Box of 50 thermal rolls", "120.00"},
            {"P200", "POS terminal", "Payment terminal with built-in printer", "900.00"},
    };
    /** Id, name. */
    static final String[][] PROVIDERS = {{"1", "WE"}, {"2", "Vodafone DSL"}};

    private static final String BAD_PROVIDER_SESSION = "Invalied Secret Key , Try Again Later ";
    private static final String[] OPERATORS = {"vodafone", "orange", "etisalat", "we"};
    private static final String[] PREFIXES = {"010", "012", "011", "015"};

    /** Each server state's ordered line numbers. */
    private static final Map<StubState, List<String>> ORDERED = new WeakHashMap<>();
    /** Each server state's contracts: agent id to the contracts' form fields. */
    private static final Map<StubState, Map<String, List<Map<String, String>>>> CONTRACTS = new WeakHashMap<>();

    /** PaymentEndpoints' routes, for the addNewContract calls that share the contract path. */
    private final StubServer.Routes payments = new StubServer.Routes();

    @Override
    public void register(StubServer.Routes routes) {
        new PaymentEndpoints().register(payments);
        routes.get("/api/InqueryMobServices/GetNewLineMobileNumbers/{userID}/{token}/{company}", CommerceEndpoints::lineNumbers);
        routes.post("/api/PaymentMobServices/OrderMobileNumber", CommerceEndpoints::orderLine);
        routes.post("/api/Products/GetAll", CommerceEndpoints::products);
        routes.post("/api/Product/{code}/Order", CommerceEndpoints::orderProduct);
        routes.post("/api/DisterMob/GetPendingProforma", CommerceEndpoints::proforma);
        routes.post("/api/DisterMob/PayPendingProforma", CommerceEndpoints::payProforma);
        routes.post("/api/CompanyInvoices/get", CommerceEndpoints::companyInvoice);
        routes.post("/api/CompanyInvoices/pay", CommerceEndpoints::payCompanyInvoice);
        routes.get("/api/GetServicesProvider/{userID}/{token}", CommerceEndpoints::providers);
        routes.get("/api/GetServicePackagesInServicProvider/{speedID}/{userID}/{token}", CommerceEndpoints::speeds);
        routes.post("/api/AddNewContract", this::contract);
        routes.post("/api/PaymentMobServices/Advertisement/{ServiceID}/Pay", (request, state) ->
                CertificateEndpoints.payQuoted(request, state, request.param("ServiceID"), request.param("Number")));
    }

    /** The contracts an agent has sent (addLineContract's form fields), oldest first. */
    public static List<Map<String, String>> contracts(StubState state, String agentId) {
        synchronized (CONTRACTS) {
            return CONTRACTS.computeIfAbsent(state, s -> new LinkedHashMap<>())
                    .computeIfAbsent(agentId, a -> Collections.synchronizedList(new ArrayList<>()));
        }
    }

    /** The packages of a provider: id, name, price. */
    static String[][] packages(String providerId) {
        if ("1".equals(providerId)) {
            return new String[][]{{"11", "30 Mbps", "250.00"}, {"12", "70 Mbps", "400.00"}};
        }
        if ("2".equals(providerId)) {
            return new String[][]{{"21", "50 Mbps", "350.00"}};
        }
        return new String[0][];
    }

    private static Object lineNumbers(StubRequest request, StubState state) {
        StubState.Agent agent = state.session(request.param("userID"), request.param("token"));
        if (agent == null) {
            return error(BAD_SESSION);
        }
        int operator = operator(request.param("company"));
        if (operator < 0) {
            return error("Company not found");
        }
        List<Map<String, Object>> free = new ArrayList<>();
        for (String number : numbers(operator)) {
            if (!ordered(state).contains(number)) {
                Map<String, Object> line = new LinkedHashMap<>();
                line.put("Number", number);
                line.put("Id", "L" + number);
                line.put("CompanyType", OPERATORS[operator]);
                free.add(line);
            }
        }
        if (free.isEmpty()) {
            return error("No numbers available");
        }
        BigDecimal total = LINE_PRICE.add(BillEndpoints.serviceCost(LINE_PRICE));
        Map<String, Object> reply = success();
        reply.put("Price", money(LINE_PRICE));
        reply.put("ServiceCost", money(BillEndpoints.serviceCost(LINE_PRICE)));
        reply.put("Commission", money(BillEndpoints.commission(LINE_PRICE)));
        reply.put("EndUserPay", money(total));
        reply.put("WillBeDeducted", money(total));
        reply.put("BalancePayable", state.balance(agent.id).compareTo(total) >= 0);
        reply.put("Data", free);
        return reply;
    }

    private static Object orderLine(StubRequest request, StubState state) {
        StubState.Agent agent = state.session(request);
        if (agent == null) {
            return error(BAD_SESSION);
        }
        String id = text(request.param("NumberId"));
        String number = id.startsWith("L") ? id.substring(1) : "";
        boolean known = false;
        for (int i = 0; i < OPERATORS.length; i++) {
            known |= numbers(i).contains(number);
        }
        if (!known || ordered(state).contains(number)) {
            return error("Number not available");
        }
        if (text(request.param("CustomerName")).isEmpty() || text(request.param("NationalNumber")).isEmpty()
                || text(request.param("SerialNumber")).isEmpty()) {
            return error("Customer data required");
        }
        StubState.Transaction transaction = state.charge(agent.id, "NewLine", number,
                LINE_PRICE.add(BillEndpoints.serviceCost(LINE_PRICE)));
        if (transaction == null) {
            return error("NotEnoughtCreditMsg");
        }
        ordered(state).add(number);
        return paid(transaction, "Success", "Line " + number + " ordered");
    }

    private static Object products(StubRequest request, StubState state) {
        StubState.Agent agent = state.session(request);
        if (agent == null) {
            return error(BAD_SESSION);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] product : PRODUCTS) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("Code", product[0]);
            item.put("Name", product[1]);
            item.put("Description", product[2]);
            item.put("Price", product[3]);
            item.put("ImgUrl", "");
            list.add(item);
        }
        Map<String, Object> keys = new LinkedHashMap<>();
        keys.put("SecretKey", agent.secretKey);
        keys.put("AgentId", agent.id);
        Map<String, Object> reply = success();
        reply.put("Products", list);
        reply.put("Obj", keys);
        return reply;
    }

    private static Object orderProduct(StubRequest request, StubState state) {
        StubState.Agent agent = state.session(request);
        if (agent == null) {
            return error(BAD_SESSION);
        }
        for (String[] product : PRODUCTS) {
            if (product[0].equals(request.param("code"))) {
                StubState.Transaction transaction = state.charge(agent.id, "Product", product[0], new BigDecimal(product[3]));
                if (transaction == null) {
                    return error("NotEnoughtCreditMsg");
                }
                return paid(transaction, "Success", "Order of " + product[1] + " received");
            }
        }
        return error("Product not found");
    }

    private static Object proforma(StubRequest request, StubState state) {
        StubState.Agent agent = state.session(request);
        if (agent == null) {
            return error(BAD_SESSION);
        }
        StubState.Bill bill = findBill(state, PROFORMA_SERVICE, text(request.param("Phone")));
        if (bill == null) {
            return error("No Pending Proforma");
        }
        BigDecimal total = bill.amount.add(BillEndpoints.serviceCost(bill.amount));
        Map<String, Object> details = new LinkedHashMap<>();
        details.put("ServiceCost", money(BillEndpoints.serviceCost(bill.amount)));
        details.put("AmountInServiceProvider", money(bill.amount));
        details.put("Commission", money(BillEndpoints.commission(bill.amount)));
        details.put("EndUserPay", money(total));
        details.put("BalancePayable", state.balance(agent.id).compareTo(total) >= 0);
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("packadgeid", "PK" + bill.account);
        item.put("proformanumber", proformaNumber(bill));
        item.put("proformadate", "2024-01-01");
        item.put("packagenetamount", money(bill.amount));
        item.put("packadgename", "Package " + bill.account);
        Map<String, Object> reply = reply("Done", "Done");
        reply.put("InvoiceDetails", details);
        reply.put("CustomerDetails", Collections.singletonList(item));
        return reply;
    }

    private static Object payProforma(StubRequest request, StubState state) {
        StubState.Agent agent = state.session(request);
        if (agent == null) {
            return error(BAD_SESSION);
        }
        StubState.Bill bill = state.bill(PROFORMA_SERVICE, text(request.param("Phone")));
        if (bill == null || !proformaNumber(bill).equals(request.param("PerformaNumber"))) {
            return error("No Pending Proforma");
        }
        StubState.Transaction transaction = state.charge(agent.id, PROFORMA_SERVICE, bill.account,
                bill.amount.add(BillEndpoints.serviceCost(bill.amount)));
        if (transaction == null) {
            return error("NotEnoughtCreditMsg");
        }
        bill.paid = true;
        return paid(transaction, "Done", "Done");
    }

    private static Object companyInvoice(StubRequest request, StubState state) {
        StubState.Agent agent = state.session(request);
        if (agent == null) {
            return error(BAD_SESSION);
        }
        StubState.Bill bill = findBill(state, COMPANY_INVOICE_SERVICE, text(request.param("Phone")));
        if (bill == null) {
            return error("No Due Invoices");
        }
        BigDecimal total = bill.amount.add(BillEndpoints.serviceCost(bill.amount));
        boolean payable = state.balance(agent.id).compareTo(total) >= 0;
        Map<String, Object> reply = success();
        reply.put("AmountInServiceProvider", money(bill.amount));
        reply.put("ServiceCost", money(BillEndpoints.serviceCost(bill.amount)));
        reply.put("Commission", money(BillEndpoints.commission(bill.amount)));
        reply.put("EndUserPay", money(total));
        reply.put("BalancePayable", payable);
        reply.put("HasEnoughCredit", payable);
        reply.put("CustomerName", bill.customerName);
        reply.put("Number", bill.account);
        return reply;
    }

    private static Object payCompanyInvoice(StubRequest request, StubState state) {
        StubState.Agent agent = state.session(request);
        if (agent == null) {
            return error(BAD_SESSION);
        }
        StubState.Bill bill = state.bill(COMPANY_INVOICE_SERVICE, text(request.param("Phone")));
        if (bill == null) {
            return error("No Due Invoices");
        }
        StubState.Transaction transaction = state.charge(agent.id, COMPANY_INVOICE_SERVICE, bill.account,
                bill.amount.add(BillEndpoints.serviceCost(bill.amount)));
        if (transaction == null) {
            return error("NotEnoughtCreditMsg");
        }
        bill.paid = true;
        return paid(transaction, "Success", "Success");
    }

    private static Object providers(StubRequest request, StubState state) {
        String refused = refuseProviders(request, state);
        if (refused != null) {
            return error(refused);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] provider : PROVIDERS) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("Id", provider[0]);
            item.put("Name", provider[1]);
            list.add(item);
        }
        Map<String, Object> reply = success();
        reply.put("Providers", list);
        return reply;
    }

    private static Object speeds(StubRequest request, StubState state) {
        String refused = refuseProviders(request, state);
        if (refused != null) {
            return error(refused);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] speed : packages(request.param("speedID"))) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("Id", speed[0]);
            item.put("Name", speed[1]);
            item.put("Price", speed[2]);
            list.add(item);
        }
        Map<String, Object> reply = success();
        reply.put("Packages", list);
        return reply;
    }

    private Object contract(StubRequest request, StubState state) throws Exception {
        if (request.param("ServiecProviderId") == null) {
            return payments.dispatch(request, state);
        }
        StubState.Agent agent = state.session(request);
        if (agent == null) {
            return error(BAD_PROVIDER_SESSION.trim());
        }
        boolean known = false;
        for (String[] speed : packages(request.param("ServiecProviderId"))) {
            known |= speed[0].equals(request.param("ServicePackageId"));
        }
        if (!known) {
            return error("Package not found");
        }
        Map<String, String> contract = new LinkedHashMap<>();
        for (String key : new String[]{"CustomerName", "ServiecProviderId", "ServicePackageId", "LineOwner", "Gov",
                "CustomerMobile", "CustomerAddress", "ServiceMobileNumber"}) {
            contract.put(key, text(request.param(key)));
        }
        contracts(state, agent.id).add(contract);
        return reply("Done", "Done");
    }

    /** The providers' answer to a bad session, or null when the agent id and token match. */
    private static String refuseProviders(StubRequest request, StubState state) {
        StubState.Agent agent = state.agent(request.param("userID"));
        if (agent == null) {
            return "Agent Not Found ";
        }
        return agent.secretKey.equals(request.param("token")) ? null : BAD_PROVIDER_SESSION;
    }

    /** BillEndpoints' bill of this service and number, made on first inquiry; none made for no number. */
    private static StubState.Bill findBill(StubState state, String serviceId, String account) {
        return account.isEmpty() ? state.bill(serviceId, account) : BillEndpoints.findBill(state, serviceId, account);
    }

    private static String proformaNumber(StubState.Bill bill) {
        return "PF-" + bill.account;
    }

    private static int operator(String company) {
        for (int i = 0; i < OPERATORS.length; i++) {
            if (OPERATORS[i].equals(company)) {
                return i;
            }
        }
        return -1;
    }

    /** The three numbers an operator sells, e.g. 01055500001 to 01055500003. */
    private static List<String> numbers(int operator) {
        List<String> numbers = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            numbers.add(PREFIXES[operator] + "5550000" + i);
        }
        return numbers;
    }

    private static List<String> ordered(StubState state) {
        synchronized (ORDERED) {
            return ORDERED.computeIfAbsent(state, s -> Collections.synchronizedList(new ArrayList<>()));
        }
    }
}
