package client.notifications;

import client.event.EventBus;
import client.event.impl.RenderEvent;
import client.utils.mapper.transformers.etc.impl.helpers.FontRenderer;
import client.utils.render.RenderUtil;

import com.google.common.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the posted notifications and draws them in the bottom right corner each frame until
 * their time is up.
 */
public class NotificationManager {
    private static final List<Notification> notifications = new ArrayList<>();

    static {
        EventBus.register(new NotificationManager());
    }

    public static void post(Notification.NotificationType type, String title, String message, float seconds) {
        synchronized (notifications) {
            notifications.add(new Notification(type, title, message, seconds));
        }
    }

    /**
     * The notifications still on screen, newest last.
     */
    public static List<Notification> getNotifications() {
        synchronized (notifications) {
            notifications.removeIf(Notification::isExpired);
            return new ArrayList<>(notifications);
        }
    }

    @Subscribe
    public void onRender(RenderEvent e) {
        int y = e.getScreenHeight() - 5;
        for (Notification n : getNotifications()) {
            int w = Math.max(FontRenderer.getStringWidth(n.title), FontRenderer.getStringWidth(n.message)) + 10;
            int x = e.getScreenWidth() - w - 5;
            y -= 26;
            RenderUtil.drawRect(x, y, x + w, y + 24, 0xC0101010);
            RenderUtil.drawRect(x, y, x + 2, y + 24, n.type == Notification.NotificationType.ERROR ? 0xFFE04040 : 0xFFE0C040);
            FontRenderer.drawText(n.title, x + 6, y + 3, 0xFFFFFFFF);
            FontRenderer.drawText(n.message, x + 6, y + 13, 0xFFAAAAAA);
        }
    }
}
