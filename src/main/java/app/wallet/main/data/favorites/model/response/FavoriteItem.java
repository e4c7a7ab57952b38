package app.wallet.main.data.favorites.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * One favourite service of FavoriteListResponse, shown by Favorites' ServiceAdapter (which reads its members).
 */
public class FavoriteItem {

    // the same key addFavorite and deleteFavorite send the service id under
    @SerializedName("Serviceid")
    public String serviceId;

    @SerializedName("ServiceName")
    public String serviceName;

    public String getServiceId() {
        return serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }
}
