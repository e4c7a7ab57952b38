package app.wallet.main.data.favorites.model.response;

/**
 * One favourite service of FavoriteListResponse, shown by Favorites' ServiceAdapter (which reads its members).
 */
public class FavoriteItem {
}
