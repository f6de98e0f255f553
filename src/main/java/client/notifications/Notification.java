package client.notifications;

/**
 * A message shown on screen for a number of seconds.
 */
public class Notification {
    public enum NotificationType {
        WARNING, ERROR
    }

    public final NotificationType type;
    public final String title;
    public final String message;
    private final long start = System.currentTimeMillis();
    private final long durationMs;

    public Notification(NotificationType type, String title, String message, float seconds) {
        this.type = type;
        this.title = title;
        this.message = message;
        this.durationMs = (long) (seconds * 1000);
    }

    public boolean isExpired() {
        return System.currentTimeMillis() - start >= durationMs;
    }
}
