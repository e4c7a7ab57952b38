package models.notifications;

/**
 * One notification of NotificationResponse, shown by NotificationList's adapter (which reads its members).
 */
public class NotificationItem {
}
