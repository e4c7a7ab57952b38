/*
 * Maps a search reply carrying Response, Username and FullName strings, plus a "Report" array that
 * Gson decodes into ReportItem rows.
 */
package app.model.report;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchResponse {

    @SerializedName("Response")
    public String response;
    @SerializedName("Username")
    public String username;
    /**
     * Null when the key is absent, while an empty JSON array gives an empty list instead.
     */
    @SerializedName("Report")
    public List<ReportItem> report;
    @SerializedName("FullName")
    public String fullName;

    public List<ReportItem> getReport() {
        return report;
    }

    public String getResponse() {
        return response;
    }

    /**
     * Includes every ReportItem's text, so the output grows with the length of the report.
     */
    @Override
    public String toString() {
        return "ModelSearch{" +
                "response = '" + response + '\'' +
                ",username = '" + username + '\'' +
                ",report = '" + report + '\'' +
                ",fullName = '" + fullName + '\'' +
                "}";
    }
}
