package stub.server;

import java.util.Map;

import static stub.server.Replies.status;

/**
 * Part of the stand-in for the app's backend (see StubServer): sign-in and SMS activation
 * (ServiceApi loginNew, confirmLogin, reSendingActivation; Login and SendCode). The keys are
 * those of the app's NewLoginResponse, LoginConfirmationResponse and ActivationResponse.
 */
final class SignInEndpoints implements StubServer.Area {

    @Override
    public void register(StubServer.Routes routes) {
        routes.post("/api/servicesapi/newLogin", SignInEndpoints::login);
        routes.post("/api/servicesapi/LoginConfirmation", SignInEndpoints::confirm);
        routes.post("/api/servicesapi/ReSendingTheActivationCode/{centerID}", SignInEndpoints::resend);
    }

    /**
     * An activated agent signs in straight away; one that is not gets a new activation code and
     * is sent to the code screen.
     */
    private static Object login(StubRequest request, StubState state) {
        StubState.Agent agent = state.agent(request.param("Id"));
        Map<String, Object> error = refuse(agent);
        if (error != null) {
            return error;
        }
        if (!agent.userName.equals(request.param("UserName")) || !agent.password.equals(request.param("UserPassword"))) {
            return status("Error", "Wrong User Name Or Password");
        }
        // The app keeps the token it signs in with (FireBaseToken) as its secret key for later calls.
        String token = request.param("FireBaseToken");
        if (token != null && !token.isEmpty()) {
            agent.secretKey = token;
        }
        Map<String, Object> reply = status("Success");
        reply.put("IsActivated", agent.activated);
        reply.put("CenterId", agent.id);
        if (agent.activated) {
            reply.put("Phone", agent.phone);
            reply.put("UserName", agent.userName);
        } else {
            state.newActivationCode(agent);
            reply.put("AccountName", agent.accountName);
        }
        return reply;
    }

    private static Object confirm(StubRequest request, StubState state) {
        StubState.Agent agent = state.agent(request.param("CenterId"));
        Map<String, Object> error = refuse(agent);
        if (error != null) {
            return error;
        }
        String code = request.param("Code");
        if (agent.activationCode == null || !agent.activationCode.equals(code)) {
            return status("Error", "Wrong Activation Code");
        }
        agent.activated = true;
        agent.activationCode = null;
        Map<String, Object> reply = status("Success");
        reply.put("CenterId", agent.id);
        reply.put("UserName", agent.userName);
        reply.put("Phone", agent.phone);
        return reply;
    }

    private static Object resend(StubRequest request, StubState state) {
        StubState.Agent agent = state.agent(request.param("centerID"));
        Map<String, Object> error = refuse(agent);
        if (error != null) {
            return error;
        }
        state.newActivationCode(agent);
        Map<String, Object> reply = status("Success");
        reply.put("Account", agent.id);
        return reply;
    }

    /** The error for a missing or suspended agent, else null. */
    private static Map<String, Object> refuse(StubState.Agent agent) {
        if (agent == null) {
            return status("Error", "Account Not Found");
        }
        if (agent.suspended) {
            return status("Error", "Suspended Account");
        }
        return null;
    }
}
