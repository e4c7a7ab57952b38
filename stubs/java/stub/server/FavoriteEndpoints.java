package stub.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import static stub.server.Replies.status;

/**
 * Part of the stand-in for the app's backend (see StubServer): the agent's favourite services
 * (ServiceApi addFavorite, used by the service screens' add-to-favourites buttons; getFavoriteList
 * and deleteFavorite, used by Favorites). The keys are those of the app's InquiryResponse (the
 * screens read either status or message, so both carry the answer), FavoriteListResponse and
 * FavoriteItem.
 */
public final class FavoriteEndpoints implements StubServer.Area {

    /** Each server state's favourites: agent id to (service id to service name), in the order added. */
    private static final Map<StubState, Map<String, Map<String, String>>> FAVORITES = new WeakHashMap<>();

    @Override
    public void register(StubServer.Routes routes) {
        routes.post("/api/servicesapi/addFavorite", FavoriteEndpoints::add);
        routes.post("/api/servicesapi/Favoritelist", FavoriteEndpoints::list);
        routes.post("/api/servicesapi/deleteFavoritelist", FavoriteEndpoints::delete);
    }

    private static Object add(StubRequest request, StubState state) {
        String refused = refuse(request, state);
        if (refused != null) {
            return status(refused, refused);
        }
        String serviceId = request.param("Serviceid");
        if (serviceId == null || serviceId.isEmpty()) {
            return status("service not found", "service not found");
        }
        favorites(state, request.param("userid")).put(serviceId, "Service " + serviceId);
        return status("Saved", "Saved");
    }

    private static Object list(StubRequest request, StubState state) {
        String refused = refuse(request, state);
        if (refused != null) {
            return status(refused);
        }
        List<Map<String, String>> items = new ArrayList<>();
        Map<String, String> favorites = favorites(state, request.param("userid"));
        synchronized (favorites) {
            for (Map.Entry<String, String> e : favorites.entrySet()) {
                Map<String, String> item = new LinkedHashMap<>();
                item.put("Serviceid", e.getKey());
                item.put("ServiceName", e.getValue());
                items.add(item);
            }
        }
        // The backend's success status has a leading space, which the app matches exactly.
        Map<String, Object> reply = status(" success");
        reply.put("favorites", items);
        return reply;
    }

    private static Object delete(StubRequest request, StubState state) {
        String refused = refuse(request, state);
        if (refused != null) {
            return status(refused, refused);
        }
        if (favorites(state, request.param("userid")).remove(request.param("Serviceid")) == null) {
            return status("favorite not found", "favorite not found");
        }
        return status(" success", " success");
    }

    /** The backend's answer to a bad session, or null when the agent id and token match. */
    static String refuse(StubRequest request, StubState state) {
        String userId = request.param("userid");
        if (state.agent(userId) == null) {
            return "user not found";
        }
        if (state.session(userId, request.param("tooken")) == null) {
            return "tookeen not found";
        }
        return null;
    }

    /** The favourites of the agent, for tests to set up and check. */
    public static Map<String, String> favorites(StubState state, String agentId) {
        synchronized (FAVORITES) {
            return FAVORITES.computeIfAbsent(state, s -> new LinkedHashMap<>())
                    .computeIfAbsent(agentId, a -> Collections.synchronizedMap(new LinkedHashMap<>()));
        }
    }
}
