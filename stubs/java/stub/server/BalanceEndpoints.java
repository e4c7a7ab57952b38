package stub.server;

import java.math.BigDecimal;
import java.util.Collections;

/**
 * Part of the stand-in for the app's backend (see StubServer): the agent's balance (ServiceApi
 * getAccountData; MainHome and Home). The keys are those of the app's AccountDataResponse: a
 * good session gets only balance, a bad one only the message the app logs out on.
 */
final class BalanceEndpoints implements StubServer.Area {

    @Override
    public void register(StubServer.Routes routes) {
        routes.post("/api/servicesapi/ACCOUNTDATA", BalanceEndpoints::accountData);
    }

    private static Object accountData(StubRequest request, StubState state) {
        StubState.Agent agent = state.session(request.param("Id"), request.param("tooken"));
        if (agent == null) {
            return Collections.singletonMap("message", "tookeen not found");
        }
        BigDecimal balance = state.balance(agent.id);
        return Collections.singletonMap("balance", balance.toPlainString());
    }
}
