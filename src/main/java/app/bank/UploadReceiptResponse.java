/*
 * Holds the single "status" string of a JSON reply, which Gson leaves null when the key is absent;
 * toString prints it for logging.
 */
package app.bank;

import com.google.gson.annotations.SerializedName;

public class UploadReceiptResponse {

    @SerializedName("status")
    public String status;

    public String getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return
                "ModelUploadReciept{" +
                        "status='" + status + '\'' +
                        '}';
    }
}
