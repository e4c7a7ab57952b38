package stub.server;

import java.math.BigDecimal;

import static stub.server.Replies.BAD_SESSION;
import static stub.server.Replies.error;
import static stub.server.Replies.paid;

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
        String service = request.param("ServiceId") != null ? request.param("ServiceId") : name;
        String account = request.param("NationalNumber") != null ? request.param("NationalNumber")
                : request.param("CommercialRegistrationNumber") != null ? request.param("CommercialRegistrationNumber")
                : String.valueOf(request.param("Phone"));
        return payQuoted(request, state, service, account);
    }

    /**
     * Charges the agent in session the total the inquiry quoted (ActualAmount) as one transaction
     * of service and account (DonationEndpoints' payment too).
     */
    static Object payQuoted(StubRequest request, StubState state, String service, String account) {
        StubState.Agent agent = state.session(request);
        if (agent == null) {
            // The text the app logs out on, trailing space included.
            return error(BAD_SESSION);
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
        StubState.Transaction transaction = state.charge(agent.id, service, account, total);
        if (transaction == null) {
            return error("No Enough Balance");
        }
        return paid(transaction, "Success", "Paid");
    }
}
