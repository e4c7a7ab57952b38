package stub.server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Part of the stand-in for the app's backend (see StubServer): its in-memory data. Agents
 * (payment centres) sign in with id, user name and password and activate with an SMS code; each
 * has a balance; bills wait to be inquired and paid; each payment is a transaction. Every method
 * is synchronized, as the server answers on its own threads while tests read here.
 */
public final class StubState {

    /** A payment centre's account. */
    public static final class Agent {
        public final String id;
        public String secretKey;
        public String userName;
        public String accountName;
        public String phone;
        public String password;
        /** The code last "sent by SMS"; null when none is pending. */
        public String activationCode;
        public boolean activated;
        public boolean suspended;

        public Agent(String id, String secretKey, String userName, String accountName, String phone, String password) {
            this.id = id;
            this.secretKey = secretKey;
            this.userName = userName;
            this.accountName = accountName;
            this.phone = phone;
            this.password = password;
        }
    }

    /** A bill of a service (by the customer's number with that service) waiting to be paid. */
    public static final class Bill {
        public final String serviceId;
        public final String account;
        public String customerName;
        public BigDecimal amount;
        public boolean paid;

        public Bill(String serviceId, String account, String customerName, BigDecimal amount) {
            this.serviceId = serviceId;
            this.account = account;
            this.customerName = customerName;
            this.amount = amount;
        }
    }

    /** One operation on an agent's balance. */
    public static final class Transaction {
        public final long id;
        public final String agentId;
        public final String serviceId;
        public final String account;
        /** Taken from the balance (negative when credited). */
        public final BigDecimal amount;
        public final long time;

        public Transaction(long id, String agentId, String serviceId, String account, BigDecimal amount, long time) {
            this.id = id;
            this.agentId = agentId;
            this.serviceId = serviceId;
            this.account = account;
            this.amount = amount;
            this.time = time;
        }
    }

    private final Map<String, Agent> agents = new LinkedHashMap<>();
    private final Map<String, BigDecimal> balances = new LinkedHashMap<>();
    private final List<Bill> bills = new ArrayList<>();
    private final List<Transaction> transactions = new ArrayList<>();
    private final Random random = new Random();

    /** The state the server starts with: one activated agent and one waiting for activation. */
    static StubState seeded() {
        StubState state = new StubState();
        Agent active = state.addAgent(new Agent("1001", "sk-1001", "agent", "Demo Centre", "01000000001", "1234"),
                new BigDecimal("1500.00"));
        active.activated = true;
        state.addAgent(new Agent("1002", "sk-1002", "newagent", "New Centre", "01000000002", "1234"),
                new BigDecimal("200.00"));
        return state;
    }

    public synchronized Agent addAgent(Agent agent, BigDecimal balance) {
        agents.put(agent.id, agent);
        balances.put(agent.id, balance);
        return agent;
    }

    /** The agent with this id, or null. */
    public synchronized Agent agent(String id) {
        return id == null ? null : agents.get(id);
    }

    /** Every agent, in the order added. */
    public synchronized List<Agent> agents() {
        return new ArrayList<>(agents.values());
    }

    /** The agent with this id and secret key, or null: how the backend checks a session. */
    public synchronized Agent session(String id, String secretKey) {
        Agent agent = agent(id);
        return agent != null && agent.secretKey.equals(secretKey) ? agent : null;
    }

    /** The session of the request's AgentId and SecretKey, the keys most calls send; null when wrong. */
    Agent session(StubRequest request) {
        return session(request.param("AgentId"), request.param("SecretKey"));
    }

    /** Makes and "sends" a new activation code for the agent. */
    public synchronized String newActivationCode(Agent agent) {
        agent.activationCode = String.format("%04d", random.nextInt(10000));
        return agent.activationCode;
    }

    public synchronized BigDecimal balance(String agentId) {
        return balances.get(agentId);
    }

    public synchronized void setBalance(String agentId, BigDecimal balance) {
        balances.put(agentId, balance);
    }

    public synchronized Bill addBill(Bill bill) {
        bills.add(bill);
        return bill;
    }

    /** The unpaid bill of this service and customer number, or null. */
    public synchronized Bill bill(String serviceId, String account) {
        List<Bill> unpaid = bills(serviceId, account);
        return unpaid.isEmpty() ? null : unpaid.get(0);
    }

    /** The unpaid bills (invoices) of this service and customer number, oldest first. */
    public synchronized List<Bill> bills(String serviceId, String account) {
        List<Bill> result = new ArrayList<>();
        for (Bill bill : bills) {
            if (!bill.paid && bill.serviceId.equals(serviceId) && bill.account.equals(account)) {
                result.add(bill);
            }
        }
        return result;
    }

    /**
     * Takes amount from the agent's balance and records it; null when the balance is too low (a
     * negative amount credits the balance).
     */
    public synchronized Transaction charge(String agentId, String serviceId, String account, BigDecimal amount) {
        BigDecimal balance = balances.get(agentId);
        if (balance == null || balance.compareTo(amount) < 0) {
            return null;
        }
        balances.put(agentId, balance.subtract(amount));
        Transaction transaction = new Transaction(transactions.size() + 1, agentId, serviceId, account, amount,
                System.currentTimeMillis());
        transactions.add(transaction);
        return transaction;
    }

    /** The agent's transactions, oldest first. */
    public synchronized List<Transaction> transactions(String agentId) {
        List<Transaction> result = new ArrayList<>();
        for (Transaction transaction : transactions) {
            if (transaction.agentId.equals(agentId)) {
                result.add(transaction);
            }
        }
        return result;
    }

    /** The last paid bill of this service and customer number, or null. */
    public synchronized Bill paidBill(String serviceId, String account) {
        for (int i = bills.size() - 1; i >= 0; i--) {
            Bill bill = bills.get(i);
            if (bill.paid && bill.serviceId.equals(serviceId) && bill.account.equals(account)) {
                return bill;
            }
        }
        return null;
    }
}
