/*
 * Holds a user profile that Gson decodes from the short keys "mob", "namear", "namen", "email" and
 * "status".
 */
package app.user;

import com.google.gson.annotations.SerializedName;

public class UserData {

    @SerializedName("mob")
    public String mobile;
    /**
     * Read from "namear"; unlike the other fields it has no getter, so outside code reads the
     * public field directly.
     */
    @SerializedName("namear")
    public String nameAr;
    @SerializedName("namen")
    public String nameEn;
    @SerializedName("email")
    public String email;
    @SerializedName("status")
    public String status;

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNameEn() {
        return nameEn;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Prints each value under its JSON key, showing unset fields as 'null', with the prefix
     * ModelUserData.
     */
    @Override
    public String toString() {
        return
                "ModelUserData{" +
                        "mob='" + mobile + '\'' +
                        ", namear='" + nameAr + '\'' +
                        ", namen='" + nameEn + '\'' +
                        ", email='" + email + '\'' +
                        ", status='" + status + '\'' +
                        '}';
    }
}
