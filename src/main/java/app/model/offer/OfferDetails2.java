/*
 * Carries one offer's title, details text and image URL as Gson reads them from each element of
 * the Offers array in an offers reply.
 */
package app.model.offer;

import com.google.gson.annotations.SerializedName;

public class OfferDetails2 {
    @SerializedName("Details")
    public String details;

    @SerializedName("Title")
    public String title;
    @SerializedName("ImgUrl")
    public String imgUrl;


    public String getDetails() {
        return details;
    }

    public String getImgUrl() {
        return imgUrl;
    }


    public String getTitle() {
        return title;
    }

    /**
     * A field missing from the JSON stays null and prints as "null" here.
     */
    @Override
    public String toString() {
        return "ClassPojo [Details = " + details + ", Title = " + title + ", ImgUrl = " + imgUrl + "]";
    }

}
