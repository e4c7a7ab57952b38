package com.drarevel.edfa3lywallet;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.List;

import stub.server.StubState;

/**
 * Signs the seeded agent in as the test class is made (so its fields can take the agent, the
 * server's state and the balance), and after the test puts back the balance and secret key: the
 * stand-in's state outlives a test.
 */
public final class SignedInAgent extends ExternalResource {

    public final StubState.Agent agent;
    public final StubState state;
    public final BigDecimal balance;
    private final String secretKey;

    public SignedInAgent() {
        try {
            agent = TestSupport.signIn(RuntimeEnvironment.getApplication());
            state = TestSupport.server();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        balance = state.balance(agent.id);
        secretKey = agent.secretKey;
    }

    @Override
    protected void after() {
        state.setBalance(agent.id, balance);
        agent.secretKey = secretKey;
    }

    /** The agent's last transaction on the server. */
    public StubState.Transaction lastTransaction() {
        List<StubState.Transaction> transactions = state.transactions(agent.id);
        return transactions.get(transactions.size() - 1);
    }
}
