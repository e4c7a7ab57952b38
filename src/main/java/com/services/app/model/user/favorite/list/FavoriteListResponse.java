/*
 * Gson reply holding a status and the list of favourite entries, each mapped from the favorites
 * array into a FavoriteItem; the getters return the fields unchanged.
 */
package com.services.app.model.user.favorite.list;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.wallet.main.data.favorites.model.response.FavoriteItem;

/**
 * The agent's favourite services (getFavoriteList).
 */
public class FavoriteListResponse {

    @SerializedName("status")
    public String status;

    /**
     * Null, not an empty list, when the reply has no favorites key.
     */
    @SerializedName("favorites")
    public List<FavoriteItem> favorites;

    public String getStatus() {
        return status;
    }

    public List<FavoriteItem> getFavorites() {
        return favorites;
    }

    @Override
    public String toString() {
        return "ClassPojo [status = " + status + ", favorites = " + favorites + "]";
    }
}
