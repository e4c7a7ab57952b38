package app.model.speed;

/**
 * One speed package of ServicePackagesResponse, shown by SpeedAdapter (which reads its members).
 */
public class SpeedItem {
}
