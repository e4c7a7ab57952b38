/*
 * Gson reads the Reports array into a List of ReturnedReportItem. No status or message is mapped,
 * and the list is null when Reports is absent.
 */
package app.models.reports.returned;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Returned (refunded) processes of a period (getProcessReports).
 */
public class ProcessReportResponse {

    @SerializedName("Reports")
    public List<ReturnedReportItem> reports;

    public List<ReturnedReportItem> getReports() {
        return reports;
    }

    @Override
    public String toString() {
        return "ClassPojo [Reports = " + reports + "]";
    }
}
