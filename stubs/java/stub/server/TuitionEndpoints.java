package stub.server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stub.server.Replies.BAD_SESSION;
import static stub.server.Replies.error;
import static stub.server.Replies.success;

/**
 * Part of the stand-in for the app's backend (see StubServer): tuition fees (area O). Paying the
 * Ministry of Education's school fees (ServiceApi payMinistryOfEducation) and the preparatory and
 * secondary exam fees (payPreparatoryExamFees), and the list of universities (getUniversities).
 * The inquiries and the other tuition payments go through BillEndpoints (GetInvoce, PayInvoice);
 * a university's bill (service 293) also carries InvoiceDetails, made here.
 *
 * <p>Rules: a school payment pays the bill inquired for (ServiceId, NationalNumber); the agent
 * (CenterId, with SecretKey) is charged the bill's amount plus its service cost, as the inquiry
 * quoted (BillEndpoints' fee), and ReceiptNumber is the transaction id. No bill answers "No Due
 * Invoices", a balance too low "NotEnoughtCreditMsg", a wrong session "Invalied SecretKey ". The
 * keys are those of the app's TuitionResponse and UniversityListItem.
 */
final class TuitionEndpoints implements StubServer.Area {

    /** The university fees service the university screens inquire and pay. */
    static final String UNIVERSITY_SERVICE = "293";

    /** The universities: service id, name and the faculty their bills are for. */
    private static final String[][] UNIVERSITIES = {
            {"2931", "Cairo University", "التجارة"},
            {"2932", "Ain Shams University", "الهندسة"},
    };

    @Override
    public void register(StubServer.Routes routes) {
        routes.post("/api/TuitionExpenses/PayMinistryofEducation", TuitionEndpoints::pay);
        routes.post("/api/TuitionExpenses/FeesForThePreparatoryAndSecondarySchoolExams", TuitionEndpoints::pay);
        routes.get("/api/InqueryMobServices/University/GetList", TuitionEndpoints::universities);
    }

    private static Object pay(StubRequest request, StubState state) {
        StubState.Agent agent = state.session(request.param("CenterId"), request.param("SecretKey"));
        if (agent == null) {
            return error(BAD_SESSION);
        }
        String nationalNumber = request.param("NationalNumber");
        StubState.Bill bill = state.bill(String.valueOf(request.param("ServiceId")), String.valueOf(nationalNumber));
        if (bill == null) {
            return error("No Due Invoices");
        }
        BigDecimal total = bill.amount.add(BillEndpoints.serviceCost(bill.amount));
        StubState.Transaction transaction = state.charge(agent.id, bill.serviceId, bill.account, total);
        if (transaction == null) {
            return error("NotEnoughtCreditMsg");
        }
        bill.paid = true;
        Map<String, Object> reply = success();
        reply.put("ReceiptNumber", String.valueOf(transaction.id));
        return reply;
    }

    /** A bare JSON array, as the app reads it. */
    private static Object universities(StubRequest request, StubState state) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] university : UNIVERSITIES) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("ServiceId", university[0]);
            item.put("ServiceName", university[1]);
            list.add(item);
        }
        return list;
    }

    /**
     * The description of a university bill, for the university (its service id) the inquiry names:
     * "كلية faculty/الفرقة year-الفصل الدراسي term-academic year-kind", as the pay screen reads it;
     * null for another university.
     */
    static String universityInvoice(String universityId) {
        for (String[] university : UNIVERSITIES) {
            if (university[0].equals(universityId)) {
                Calendar now = Calendar.getInstance();
                int year = now.get(Calendar.MONTH) >= Calendar.SEPTEMBER ? now.get(Calendar.YEAR) : now.get(Calendar.YEAR) - 1;
                String term = now.get(Calendar.MONTH) >= Calendar.SEPTEMBER ? "الأول" : "الثاني";
                return "كلية " + university[2] + "/الفرقة الأولى-الفصل الدراسي " + term + "-" + year + "-" + (year + 1) + "-انتظام";
            }
        }
        return null;
    }
}
