package app.model.flag;

/**
 * Posted when a push message arrives: the Discover and Me tabs show the inbox dot.
 */
public class PushMessageEvent {
}
