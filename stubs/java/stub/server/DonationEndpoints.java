package stub.server;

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
        return CertificateEndpoints.payQuoted(request, state, request.param("ServiceID"), request.param("Phone"));
    }
}
