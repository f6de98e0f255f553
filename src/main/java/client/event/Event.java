package client.event;

/**
 * Base class of the client's events.
 */
public class Event {
}
