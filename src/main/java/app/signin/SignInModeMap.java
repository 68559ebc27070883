/*
 * Holds a lookup from sign-in mode to switch case, filled once when the class loads.
 */
package app.signin;

// Maps each sign-in mode to its case in SignInClient.getSignInIntent.
public final class SignInModeMap {
    /**
     * The array has four entries, one per mode, and the entries for unset and unavailable stay at
     * their default of 0.
     */
    public static final int[] modeOrdinals = new int[SignInClient.SignInMode.values().length];

    static {
        try {
            modeOrdinals[SignInClient.SignInMode.fallback - 1] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            modeOrdinals[SignInClient.SignInMode.service - 1] = 2;
        } catch (NoSuchFieldError unused) {
        }
    }
}
