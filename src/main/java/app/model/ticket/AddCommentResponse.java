/*
 * Holds the "Response" string of a JSON reply; toString prints it under the label status with the
 * prefix ModelAddComment.
 */
package app.model.ticket;

import com.google.gson.annotations.SerializedName;

public class AddCommentResponse {

    @SerializedName("Response")
    public String response;

    public String getResponse() {
        return response;
    }

    @Override
    public String toString() {
        return
                "ModelAddComment{" +
                        "status='" + response + '\'' +
                        '}';
    }
}
