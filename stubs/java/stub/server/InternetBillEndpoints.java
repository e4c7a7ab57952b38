package stub.server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stub.server.Replies.BAD_SESSION;
import static stub.server.Replies.error;
import static stub.server.Replies.money;
import static stub.server.Replies.option;
import static stub.server.Replies.reply;
import static stub.server.Replies.success;
import static stub.server.Replies.text;

/**
 * Part of the stand-in for the app's backend (see StubServer): the calls of the mobile, internet,
 * landline and utility bill screens that the shared bill endpoints (BillEndpoints) don't serve.
 * <ul>
 * <li>ServiceApi getTeDataPackages (AddGigatEnquiry): the data packages ("Gigat") a WE line can
 * add, keys of the app's PackagesResponse and PackageInfo. Three packages, whatever the
 * governorate; "value" is the package code the inquiry (service 35) sends, "GIGA" + its size in
 * GB, and the package costs {@link #GIGA_PRICE} a GB (GIGA20: 200.00), which BillEndpoints' inquiry
 * quotes ({@link #gigatPrice}).</li>
 * <li>ServiceApi getElectricityBills (GeneralFacilitiesCompanies, category 25): the electricity
 * companies, keys of the app's GeneralServicesList, ids "251" and "252" as getBills gives for the
 * water and gas categories.</li>
 * <li>The WE upgrade/downgrade steps (UpDownStep1 to 3 and PayUpDown, Volley JSON posts to
 * /api/UpgradDowngrad/GetStep1, GetStep2, GetStep3 and Pay): the status is Response.RequestState
 * ("200" good, "503" a wrong AgentId/Secretkey, anything else shows Response.Message). Step 1
 * finds the customer of CustomerPhone (a number ending in "000" has no line); its Promotions
 * start with a "choose" entry, which the app leaves out. Step 2 lists the speeds, limits and
 * durations of the promotion (UP or DOWN), each led by a "choose" entry of value "-1". Step 3
 * prices the choice: per month, the speed in Mega plus a tenth of the limit in GB (70 Mega and
 * 140 GB for 3 months: 3 x 84 = 252.00), with the fee of BillEndpoints (2.00 + 1%). Pay charges
 * that total to the agent as service 34 (the Result key of the screen) and answers Message
 * "Done"; a low balance answers "NotEnoughtCreditMsg", a wrong session "Invalied SecretKey".</li>
 * </ul>
 */
final class InternetBillEndpoints implements StubServer.Area {

    /** The service id the upgrade/downgrade payments are recorded under. */
    static final String UP_DOWN_SERVICE = "34";
    /** The service id of the Gigat packages' inquiry and payment. */
    static final String GIGAT_SERVICE = "35";
    static final BigDecimal GIGA_PRICE = new BigDecimal("10.00");

    @Override
    public void register(StubServer.Routes routes) {
        routes.get("/api/InqueryServices/GetTeDataPackages/{token}/{userID}/{gov}/{phone}", InternetBillEndpoints::packages);
        routes.get("/api/InqueryMobServices/GetListOfElectricityBills/{token}/{userID}", InternetBillEndpoints::electricityCompanies);
        routes.post("/api/UpgradDowngrad/GetStep1", InternetBillEndpoints::upDownStep1);
        routes.post("/api/UpgradDowngrad/GetStep2", InternetBillEndpoints::upDownStep2);
        routes.post("/api/UpgradDowngrad/GetStep3", InternetBillEndpoints::upDownStep3);
        routes.post("/api/UpgradDowngrad/Pay", InternetBillEndpoints::upDownPay);
    }

    private static Object packages(StubRequest request, StubState state) {
        if (state.session(request.param("userID"), request.param("token")) == null) {
            return error(BAD_SESSION);
        }
        List<Map<String, Object>> packages = new ArrayList<>();
        for (String size : new String[]{"5", "10", "20"}) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("value", "GIGA" + size);
            item.put("Name", size + " GB");
            packages.add(item);
        }
        Map<String, Object> reply = success();
        reply.put("Packages", packages);
        return reply;
    }

    /** The price of the Gigat package of this code ("GIGA" + GB); null for another code. */
    static BigDecimal gigatPrice(String code) {
        return code.matches("GIGA[0-9]+") ? GIGA_PRICE.multiply(new BigDecimal(code.substring(4))) : null;
    }

    private static Object electricityCompanies(StubRequest request, StubState state) {
        if (state.session(request.param("userID"), request.param("token")) == null) {
            return error(BAD_SESSION);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        String[] names = {"North Cairo Electricity", "Canal Electricity"};
        for (int i = 0; i < names.length; i++) {
            Map<String, Object> service = new LinkedHashMap<>();
            service.put("ServiceName", names[i]);
            service.put("ServiceId", "25" + (i + 1));
            list.add(service);
        }
        Map<String, Object> reply = success();
        reply.put("List", list);
        return reply;
    }

    private static Object upDownStep1(StubRequest request, StubState state) {
        if (state.session(request) == null) {
            return step("503", "Invalied SecretKey");
        }
        String phone = text(request.param("CustomerPhone"));
        if (phone.isEmpty() || phone.endsWith("000")) {
            return step("404", "No ADSL line for this number");
        }
        Map<String, Object> reply = step("200", "Success");
        reply.put("CustomerName", "Customer " + phone);
        reply.put("AccountNumber", "ACC" + phone.replaceAll("[^0-9]", ""));
        reply.put("Promotions", List.of(option("Choose a promotion", "-1"), option("Upgrade", "UP"),
                option("Downgrade", "DOWN")));
        return reply;
    }

    private static Object upDownStep2(StubRequest request, StubState state) {
        if (state.session(request) == null) {
            return step("503", "Invalied SecretKey");
        }
        String promotion = text(request.param("PromotionValue"));
        String[] speeds;
        if (promotion.equals("UP")) {
            speeds = new String[]{"70", "100"};
        } else if (promotion.equals("DOWN")) {
            speeds = new String[]{"10", "30"};
        } else {
            return step("400", "Unknown promotion");
        }
        List<Map<String, Object>> speedList = new ArrayList<>();
        speedList.add(option("Choose a speed", "-1"));
        for (String speed : speeds) {
            speedList.add(option(speed + " Mega", speed));
        }
        Map<String, Object> reply = step("200", "Success");
        reply.put("Adsl_Speed", speedList);
        reply.put("Adsl_Limitation", List.of(option("Choose a limit", "-1"), option("140 GB", "140"),
                option("250 GB", "250")));
        reply.put("Adsl_Duration", List.of(option("Choose a duration", "-1"), option("1 Month", "1"),
                option("3 Months", "3")));
        return reply;
    }

    private static Object upDownStep3(StubRequest request, StubState state) {
        StubState.Agent agent = state.session(request);
        if (agent == null) {
            return step("503", "Invalied SecretKey");
        }
        BigDecimal amount = upDownPrice(request);
        if (amount == null) {
            return step("400", "Choose the speed, limit and duration");
        }
        BigDecimal serviceCost = BillEndpoints.serviceCost(amount);
        BigDecimal total = amount.add(serviceCost);
        Map<String, Object> invoice = new LinkedHashMap<>();
        invoice.put("AmountInServiceProvider", money(amount));
        invoice.put("ServiceCost", money(serviceCost));
        invoice.put("Commission", money(BillEndpoints.commission(amount)));
        invoice.put("EndUserPay", money(total));
        invoice.put("BalancePayable", state.balance(agent.id).compareTo(total) >= 0);
        LocalDate start = LocalDate.now();
        Map<String, Object> reply = step("200", "Success");
        reply.put("StartDate", start.toString());
        reply.put("EndDate", start.plusMonths(Long.parseLong(request.param("Adsl_Duration"))).toString());
        reply.put("InvoiceDetails", invoice);
        return reply;
    }

    private static Object upDownPay(StubRequest request, StubState state) {
        StubState.Agent agent = state.session(request);
        if (agent == null) {
            return error("Invalied SecretKey");
        }
        BigDecimal amount = upDownPrice(request);
        if (amount == null) {
            return error("Choose the speed, limit and duration");
        }
        BigDecimal total = amount.add(BillEndpoints.serviceCost(amount));
        StubState.Transaction transaction = state.charge(agent.id, UP_DOWN_SERVICE,
                text(request.param("CustomerPhone")), total);
        if (transaction == null) {
            return error("NotEnoughtCreditMsg");
        }
        Map<String, Object> reply = reply("Success", "Done");
        reply.put("OperationNumber", String.valueOf(transaction.id));
        return reply;
    }

    /** The monthly price (speed + limit / 10) times the months, or null when a choice is missing. */
    private static BigDecimal upDownPrice(StubRequest request) {
        String speed = text(request.param("Adsl_Speed"));
        String limit = text(request.param("Adsl_Limitation"));
        String months = text(request.param("Adsl_Duration"));
        if (!speed.matches("[1-9][0-9]*") || !limit.matches("[1-9][0-9]*") || !months.matches("[1-9][0-9]*")) {
            return null;
        }
        return new BigDecimal(speed).add(new BigDecimal(limit).divide(BigDecimal.TEN))
                .multiply(new BigDecimal(months)).setScale(2, RoundingMode.HALF_UP);
    }

    private static Map<String, Object> step(String requestState, String message) {
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("RequestState", requestState);
        response.put("Message", message);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("Response", response);
        return reply;
    }
}
