package stub.server;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the stand-in for the app's backend (see StubServer): paying for government certificates
 * and documents (ServiceApi payPassport and the extract* methods; the fragments of
 * AdministrativeServices). The keys are those of the app's PayBillResponse. Each payment checks
 * the session, charges the agent's balance the total the inquiry quoted (ActualAmount) and records
 * it under the request's ServiceId, or the endpoint's name where the app sends none.
 */
final class CertificateEndpoints implements StubServer.Area {

    private static final String[] PAYMENTS = {
            "Pay_Passport",
            "Extractsuccessstatement",
            "CommercialRegistryExtraction",
            "ExtractFirstBirthCertificate",
            "ExtractMechanicalBirthCertificate",
            "ExtractMechanicalDeathCertificate",
            "ExtractNationalNumber",
            "ExtractPossibleDivorce",
    };

    @Override
    public void register(StubServer.Routes routes) {
        for (final String name : PAYMENTS) {
            routes.post("/api/PaymentMobServices/" + name, (request, state) -> pay(name, request, state));
        }
    }

    private static Object pay(String name, StubRequest request, StubState state) {
        StubState.Agent agent = state.session(request.param("AgentId"), request.param("SecretKey"));
        if (agent == null) {
            // The text the app logs out on, trailing space included.
            return error("Invalied SecretKey ");
        }
        BigDecimal total;
        try {
            total = new BigDecimal(request.param("ActualAmount"));
        } catch (RuntimeException e) {
            return error("Invalid Amount");
        }
        if (total.signum() <= 0) {
            return error("Invalid Amount");
        }
        String service = request.param("ServiceId") != null ? request.param("ServiceId") : name;
        String account = request.param("NationalNumber") != null ? request.param("NationalNumber")
                : request.param("CommercialRegistrationNumber") != null ? request.param("CommercialRegistrationNumber")
                : String.valueOf(request.param("Phone"));
        StubState.Transaction transaction = state.charge(agent.id, service, account, total);
        if (transaction == null) {
            return error("No Enough Balance");
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("Response", "Success");
        reply.put("Message", "Paid");
        reply.put("InvoiceId", String.valueOf(transaction.id));
        reply.put("OperationNumber", String.valueOf(transaction.id));
        return reply;
    }

    private static Map<String, Object> error(String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("Response", "Error");
        reply.put("Message", message);
        return reply;
    }
}
