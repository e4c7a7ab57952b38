package stub.server;

import java.math.BigDecimal;
import java.util.Map;

import static stub.server.Replies.BAD_SESSION;
import static stub.server.Replies.amount;
import static stub.server.Replies.error;
import static stub.server.Replies.paid;
import static stub.server.Replies.reply;
import static stub.server.Replies.text;

/**
 * Part of the stand-in for the app's backend (see StubServer): financial transactions and
 * insurance (areas I, J and K). A transfer to a customer's mobile wallet (ServiceApi
 * addFinancialTransaction), charging a Fawry or Aman payment machine (payMachineManager), a bank
 * installment contract (addNewContract), an Allianz-style insurance payment by document number
 * (payYanz) and an Orange Money wallet activation (submitExamFees, as ActiveOrangeMoney sends it).
 * The inquiries, fees and other payments of these screens go through BillEndpoints. The keys are
 * those of the app's PayBillResponse.
 *
 * <p>Rules:
 * <ul>
 * <li>A transfer or machine charge charges the agent the base amount plus its service cost
 * (BillEndpoints' fee: 2.00 + 1%), as one transaction of its service and the customer's (or
 * machine's) number; the base is the transfer's ActualAmount (the app sends the total as Amount),
 * the machine's Amount. A contract (the bank installment of PayEgyptBank) charges the total the
 * screen sent, ActualAmount (its Amount plus the commission it was quoted), as one transaction of
 * its ServiceId, else of the path's name "AddNewContract", and the Phone. InvoiceId and
 * OperationNumber are the transaction id.</li>
 * <li>An insurance payment pays the bill inquired for (ServiceId, DocumentId): its amount plus its
 * service cost; no such bill answers "No Due Invoices".</li>
 * <li>An activation takes no money: it records a transaction of 0.00 (its InvoiceId) for the
 * customer's Mobile. The same path serves ServiceApi payPreparatoryExamFees (area O, with
 * CenterId), which is handed to TuitionEndpoints.</li>
 * <li>Success is Response "Done" for the transfer, contract and activation and "Success" for the
 * machine and insurance, as the screens read them. A balance too low answers "NotEnoughtCreditMsg";
 * a wrong AgentId (CenterId) and SecretKey "Invalied SecretKey " ("Invalied SecretKey" without the
 * trailing space for the transfer, as FinancialTransaction matches it).</li>
 * </ul>
 */
final class PaymentEndpoints implements StubServer.Area {

    private static final String EXAM_FEES = "/api/TuitionExpenses/FeesForThePreparatoryAndSecondarySchoolExams";

    /** The tuition area's endpoints, for the exam fees calls that share the activation's path. */
    private final StubServer.Routes tuition = new StubServer.Routes();

    @Override
    public void register(StubServer.Routes routes) {
        new TuitionEndpoints().register(tuition);
        routes.post("/api/FinancialTransactions/Add", PaymentEndpoints::transfer);
        routes.post("/api/FinancialTransactions/MachineManager", PaymentEndpoints::machine);
        routes.post("/api/AddNewContract", PaymentEndpoints::contract);
        routes.post("/api/Insurances/PayYanz", PaymentEndpoints::insurance);
        routes.post(EXAM_FEES, this::activation);
    }

    private static Object transfer(StubRequest request, StubState state) {
        StubState.Agent agent = state.session(request);
        if (agent == null) {
            return error(BAD_SESSION.trim());
        }
        return charge(state, agent, request.param("ServiceId"), request.param("Mobile"),
                amount(request.param("ActualAmount")), "Done");
    }

    private static Object machine(StubRequest request, StubState state) {
        StubState.Agent agent = state.session(request);
        if (agent == null) {
            return error(BAD_SESSION);
        }
        return charge(state, agent, request.param("ServiceId"), request.param("MachineNumber"),
                amount(request.param("Amount")), "Success");
    }

    private static Object contract(StubRequest request, StubState state) {
        StubState.Agent agent = state.session(request);
        if (agent == null) {
            return error(BAD_SESSION);
        }
        String service = request.param("ServiceId") != null ? request.param("ServiceId") : "AddNewContract";
        BigDecimal total = amount(request.param("ActualAmount"));
        if (total == null) {
            return error("Invalid Amount");
        }
        return chargeTotal(state, agent, service, request.param("Phone"), total, "Done");
    }

    private static Object insurance(StubRequest request, StubState state) {
        StubState.Agent agent = state.session(request.param("CenterId"), request.param("SecretKey"));
        if (agent == null) {
            return error(BAD_SESSION);
        }
        StubState.Bill bill = state.bill(text(request.param("ServiceId")), text(request.param("DocumentId")));
        if (bill == null) {
            return error("No Due Invoices");
        }
        Map<String, Object> reply = charge(state, agent, bill.serviceId, bill.account, bill.amount, "Success");
        if ("Success".equals(reply.get("Response"))) {
            bill.paid = true;
        }
        return reply;
    }

    private Object activation(StubRequest request, StubState state) throws Exception {
        if (request.param("AgentId") == null) {
            return tuition.dispatch(request, state);
        }
        StubState.Agent agent = state.session(request);
        if (agent == null) {
            return error(BAD_SESSION);
        }
        if (text(request.param("FirstAttachment")).isEmpty() || text(request.param("SecondAttachment")).isEmpty()) {
            return error("Attachments required");
        }
        StubState.Transaction transaction = state.charge(agent.id, "OrangeMoneyActivation", request.param("Mobile"),
                BigDecimal.ZERO.setScale(2));
        Map<String, Object> reply = reply("Done", "Done");
        reply.put("InvoiceId", String.valueOf(transaction.id));
        return reply;
    }

    /** Charges amount plus its service cost as one transaction; the reply carries its id. */
    private static Map<String, Object> charge(StubState state, StubState.Agent agent, String serviceId, String account,
                                 BigDecimal amount, String success) {
        if (amount == null) {
            return error("Invalid Amount");
        }
        return chargeTotal(state, agent, serviceId, account, amount.add(BillEndpoints.serviceCost(amount)), success);
    }

    /** Charges the total as one transaction; the reply carries its id. */
    private static Map<String, Object> chargeTotal(StubState state, StubState.Agent agent, String serviceId, String account,
                                      BigDecimal total, String success) {
        StubState.Transaction transaction = state.charge(agent.id, text(serviceId), text(account), total);
        if (transaction == null) {
            return error("NotEnoughtCreditMsg");
        }
        return paid(transaction, success, success);
    }
}
