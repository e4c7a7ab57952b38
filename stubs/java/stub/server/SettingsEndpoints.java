package stub.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import static stub.server.Replies.error;
import static stub.server.Replies.reply;
import static stub.server.Replies.status;

/**
 * Part of the stand-in for the app's backend (see StubServer): the agent's profile and password
 * (ServiceApi getResaleData, updatePassword; ProfileUser), the shop's location (getUserMap;
 * SendMyPlace) and the points of sale near a place (the Volley POST listusermapapi;
 * LocationNearest), offers (getOfferCategories, getOffers; OffersCategory, Offers) and the
 * agent's notifications (getNotifications; NotificationList). The keys are those of the app's
 * UserData, UserStatusResponse, UserMapResponse, CategoryOffers/Category,
 * OffersResponse/OfferDetails2 and NotificationResponse/NotificationItem.
 */
public final class SettingsEndpoints implements StubServer.Area {

    /** What this area keeps of one server state. */
    private static final class Data {
        /** Agent id to {latitude, longitude} of the shop. */
        final Map<String, double[]> locations = new LinkedHashMap<>();
        /** Agent id to its notifications, {title, description}, oldest first. */
        final Map<String, List<String[]>> notifications = new LinkedHashMap<>();
        /** Offer category id to name, and each category's offers {title, details, image}. */
        final Map<String, String> categories = new LinkedHashMap<>();
        final Map<String, List<String[]>> offers = new LinkedHashMap<>();

        Data() {
            categories.put("1", "Mobile phones");
            categories.put("2", "Electronics");
            categories.put("3", "Travel");
            offers.put("1", new ArrayList<>(List.of(
                    new String[]{"Phone discount", "10% off every phone this month", "offer1.jpg"},
                    new String[]{"Free cover", "A free cover with each phone", "offer2.jpg"})));
            offers.put("2", new ArrayList<>(Collections.singletonList(
                    new String[]{"Television instalments", "Pay in 12 months without interest", "offer3.jpg"})));
            offers.put("3", new ArrayList<>());
        }
    }

    private static final Map<StubState, Data> DATA = new WeakHashMap<>();

    private static final String BAD_TOKEN = "tookeen not found";

    @Override
    public void register(StubServer.Routes routes) {
        routes.post("/api/servicesapi/resladata", SettingsEndpoints::profile);
        routes.post("/api/servicesapi/updatepass", SettingsEndpoints::updatePassword);
        routes.post("/api/servicesapi/usermapapi", SettingsEndpoints::saveLocation);
        routes.post("/api/servicesapi/listusermapapi", SettingsEndpoints::nearest);
        routes.post("/api/Offers/Category/GetAll", SettingsEndpoints::offerCategories);
        routes.post("/api/Offers/GetAll", SettingsEndpoints::offers);
        routes.post("/api/Agent/GetNotification/true", SettingsEndpoints::notifications);
    }

    /** A good session gets the profile without a status; a bad one only the status. */
    private static Object profile(StubRequest request, StubState state) {
        StubState.Agent agent = state.session(request.param("Id"), request.param("tooken"));
        if (agent == null) {
            return status(BAD_TOKEN);
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("mob", agent.phone);
        reply.put("namear", agent.accountName);
        reply.put("namen", agent.accountName);
        return reply;
    }

    private static Object updatePassword(StubRequest request, StubState state) {
        StubState.Agent agent = state.session(request.param("Id"), request.param("tooken"));
        if (agent == null) {
            return status(BAD_TOKEN);
        }
        synchronized (state) {
            if (!agent.password.equals(request.param("oldnewpassword"))) {
                return status("Wrong old password");
            }
            agent.password = request.param("newpassword");
        }
        return status("updated");
    }

    private static Object saveLocation(StubRequest request, StubState state) {
        StubState.Agent agent = state.session(request.param("userid"), request.param("tooken"));
        if (agent == null) {
            return status(BAD_TOKEN);
        }
        double[] place = place(request);
        if (place == null) {
            return status("Location not found");
        }
        Data data = data(state);
        synchronized (data) {
            data.locations.put(agent.id, place);
        }
        return status("done");
    }

    /** The other agents' shops, nearest to the given place first, each as {"p": {"lut", "lang"}}. */
    private static Object nearest(StubRequest request, StubState state) {
        StubState.Agent agent = state.session(request.param("userid"), request.param("tooken"));
        if (agent == null) {
            return Collections.singletonList(BAD_TOKEN);
        }
        double[] here = place(request);
        List<double[]> shops = new ArrayList<>();
        Data data = data(state);
        synchronized (data) {
            for (Map.Entry<String, double[]> e : data.locations.entrySet()) {
                if (!e.getKey().equals(agent.id)) {
                    shops.add(e.getValue());
                }
            }
        }
        if (here != null) {
            shops.sort(Comparator.comparingDouble(s -> Math.hypot(s[0] - here[0], s[1] - here[1])));
        }
        List<Object> reply = new ArrayList<>();
        for (double[] shop : shops) {
            Map<String, String> p = new LinkedHashMap<>();
            p.put("lut", String.valueOf(shop[0]));
            p.put("lang", String.valueOf(shop[1]));
            reply.add(Collections.singletonMap("p", p));
        }
        return reply;
    }

    private static Object offerCategories(StubRequest request, StubState state) {
        if (state.session(request) == null) {
            return error(BAD_TOKEN);
        }
        List<Map<String, String>> categories = new ArrayList<>();
        Data data = data(state);
        synchronized (data) {
            for (Map.Entry<String, String> e : data.categories.entrySet()) {
                Map<String, String> category = new LinkedHashMap<>();
                category.put("ID", e.getKey());
                category.put("Name", e.getValue());
                categories.add(category);
            }
        }
        Map<String, Object> reply = reply("Success", "");
        reply.put("Category", categories);
        return reply;
    }

    private static Object offers(StubRequest request, StubState state) {
        if (state.session(request) == null) {
            return error(BAD_TOKEN);
        }
        Data data = data(state);
        List<Map<String, String>> offers = new ArrayList<>();
        synchronized (data) {
            List<String[]> ofCategory = data.offers.get(request.param("CategoryId"));
            if (ofCategory == null) {
                return error("Category not found");
            }
            for (String[] o : ofCategory) {
                Map<String, String> offer = new LinkedHashMap<>();
                offer.put("Title", o[0]);
                offer.put("Details", o[1]);
                offer.put("ImgUrl", o[2]);
                offers.add(offer);
            }
        }
        Map<String, Object> reply = reply("Success", "");
        Map<String, String> credentials = new LinkedHashMap<>();
        credentials.put("SecretKey", request.param("SecretKey"));
        credentials.put("AgentId", request.param("AgentId"));
        reply.put("Obj", credentials);
        reply.put("Offers", offers);
        return reply;
    }

    private static Object notifications(StubRequest request, StubState state) {
        StubState.Agent agent = state.session(request.param("UserId"), request.param("token"));
        if (agent == null) {
            return error(BAD_TOKEN);
        }
        List<Map<String, String>> items = new ArrayList<>();
        Data data = data(state);
        synchronized (data) {
            for (String[] n : data.notifications.getOrDefault(agent.id, Collections.emptyList())) {
                Map<String, String> item = new LinkedHashMap<>();
                item.put("Title", n[0]);
                item.put("Description", n[1]);
                items.add(item);
            }
        }
        Map<String, Object> reply = reply("Success", "");
        reply.put("Data", items);
        return reply;
    }

    /** Sends the agent a notification, as the backend does, for tests to set up. */
    public static void notify(StubState state, String agentId, String title, String description) {
        Data data = data(state);
        synchronized (data) {
            data.notifications.computeIfAbsent(agentId, a -> new ArrayList<>()).add(new String[]{title, description});
        }
    }

    /** The agent's shop location {latitude, longitude} as last sent, or null; for tests. */
    public static double[] location(StubState state, String agentId) {
        Data data = data(state);
        synchronized (data) {
            return data.locations.get(agentId);
        }
    }

    /** Places an agent's shop, as SendMyPlace would, for tests to set up. */
    public static void setLocation(StubState state, String agentId, double latitude, double longitude) {
        Data data = data(state);
        synchronized (data) {
            data.locations.put(agentId, new double[]{latitude, longitude});
        }
    }

    /** The place sent as "lut" (latitude) and "lang" (longitude), or null when either is missing. */
    private static double[] place(StubRequest request) {
        try {
            return new double[]{Double.parseDouble(request.param("lut")), Double.parseDouble(request.param("lang"))};
        } catch (NullPointerException | NumberFormatException e) {
            return null;
        }
    }

    private static Data data(StubState state) {
        synchronized (DATA) {
            return DATA.computeIfAbsent(state, s -> new Data());
        }
    }
}
