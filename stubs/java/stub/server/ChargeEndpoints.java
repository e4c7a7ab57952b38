package stub.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static stub.server.Replies.entry;
import static stub.server.Replies.option;
import static stub.server.Replies.reply;

/**
 * Part of the stand-in for the app's backend (see StubServer): the lists of air charge, bundles
 * and charge cards. The bundles RenewBundles reads with Volley (Vodafone Flex for service 605,
 * Etisalat Hekia otherwise: Key is shown, Value is the bundle's code sent as cType on payment,
 * Amount its price sent as shhipping_val on inquiry) and the scratch cards of a network
 * (ServiceApi getNewCard, read into the app's CardListResponse: Type names the provider, and
 * "Cp" cards are paid with their Key as cType; Value is the card's price). Inquiry and payment
 * of all of these are BillEndpoints' GetInvoce and PayInvoice.
 *
 * <p>Rules: every network's cards come from the provider "Cp" but WE's (44), which are sold
 * directly; a wrong token/user id answers Response "Error" and no CardList.
 */
final class ChargeEndpoints implements StubServer.Area {

    private static final String WE_NETWORK = "44";

    @Override
    public void register(StubServer.Routes routes) {
        routes.get("/api/InqueryMobServices/Mard/Vodafone/Flex/ServiceList", (request, state) ->
                bundles("Flex", new String[]{"13", "20", "30"}));
        routes.get("/api/InqueryMobServices/Mard/etisalat/HekiaServiceList", (request, state) ->
                bundles("Hekia", new String[]{"15", "25", "35"}));
        routes.get("/api/InqueryMobServices/GetNewCard/{token}/{userID}/{serviceID}/null", ChargeEndpoints::cards);
    }

    private static Object bundles(String name, String[] prices) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String price : prices) {
            list.add(entry(name + " " + price, name.toUpperCase() + "-" + price, price));
        }
        return Collections.singletonMap("ServiceList", list);
    }

    private static Object cards(StubRequest request, StubState state) {
        if (state.session(request.param("userID"), request.param("token")) == null) {
            return reply("Error");
        }
        String network = request.param("serviceID");
        List<Map<String, Object>> list = new ArrayList<>();
        for (String price : new String[]{"5", "10", "15", "25"}) {
            list.add(option(network + "-" + price, price));
        }
        Map<String, Object> reply = reply("Success");
        reply.put("Type", WE_NETWORK.equals(network) ? "Direct" : "Cp");
        reply.put("CardList", list);
        return reply;
    }
}
