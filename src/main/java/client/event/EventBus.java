package client.event;

/**
 * Posts events to the objects registered on it. Modules are registered while they are on, so their
 * {@code @Subscribe} methods only run then.
 */
public class EventBus {
    private static final com.google.common.eventbus.EventBus BUS = new com.google.common.eventbus.EventBus("client");

    public static void register(Object listener) {
        BUS.register(listener);
    }

    public static void unSubscribe(Object listener) {
        try {
            BUS.unregister(listener);
        } catch (IllegalArgumentException notRegistered) {
            // Unregistering something that is not registered is a no-op.
        }
    }

    public static void callEvent(Object event) {
        BUS.post(event);
    }
}
