package stub.server;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the stand-in for the app's backend (see StubServer): paying a donation (ServiceApi
 * payDonation; the food bank, Tahya Misr and Beit El-Zakah screens of Donations). The keys are
 * those of the app's PayBillResponse. The agent's balance is charged the total the inquiry quoted
 * (ActualAmount) and the payment is recorded against the donor's phone.
 */
final class DonationEndpoints implements StubServer.Area {

    @Override
    public void register(StubServer.Routes routes) {
        routes.post("/api/PaymentMobServices/Donations/{ServiceID}/Pay", DonationEndpoints::pay);
    }

    private static Object pay(StubRequest request, StubState state) {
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
        StubState.Transaction transaction = state.charge(agent.id, request.param("ServiceID"), request.param("Phone"), total);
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
