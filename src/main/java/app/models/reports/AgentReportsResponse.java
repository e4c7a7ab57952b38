/*
 * Gson reads the reply's Reports array into a list of ProcessesReportItem. No status or message
 * name is mapped, and a missing array leaves the list null.
 */
package app.models.reports;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import app.model.report.ProcessesReportItem;

/**
 * Agent report reply (getAgentReports): the processes of a period.
 */
public class AgentReportsResponse {

    @SerializedName("Reports")
    public ArrayList<ProcessesReportItem> reports;

    public ArrayList<ProcessesReportItem> getReports() {
        return reports;
    }

    @Override
    public String toString() {
        return "ClassPojo [Reports = " + reports + "]";
    }
}
