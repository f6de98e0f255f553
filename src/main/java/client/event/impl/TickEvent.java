package client.event.impl;

import client.event.Event;

/**
 * An event that is fired every game tick.
 */
public class TickEvent extends Event {
}
