package client.notifications;

public class TimeHelper {
}
