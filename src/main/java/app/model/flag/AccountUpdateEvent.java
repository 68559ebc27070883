package app.model.flag;

/**
 * Posted after the account figures were saved (profile fetch, payment): the Me tab redraws from the preferences.
 */
public class AccountUpdateEvent {
}
