package app.models.reports.returned;

/**
 * One returned process of ProcessReportResponse, shown by ReturnedReportsAdapter (which reads its members).
 */
public class ReturnedReportItem {
}
