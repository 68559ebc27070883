/*
 * Wraps the Google Sign-In API in a GoogleApi client built from an Activity or a Context plus
 * options. resolveMode decides whether Play services, a local fallback module or neither can serve
 * sign-in, and caches the first answer in a static field shared by every client. getSignInIntent,
 * revokeAccess and signOut call it first and then delegate to Auth.GoogleSignInApi through
 * asGoogleApiClient.
 */
package app.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.dynamite.DynamiteModule;
import com.google.android.gms.tasks.Task;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.internal.PendingResultUtil;

public class SignInClient extends com.google.android.gms.common.api.GoogleApi<GoogleSignInOptions> {
    /**
     * Starts as unset so the first resolveMode call runs the availability checks, and afterwards
     * holds one of the other three modes.
     */
    public static int cachedMode = SignInMode.unset;

    /**
     * Integer constants for the four modes are numbered 1 to 4, so a mode minus 1 indexes arrays
     * such as SignInModeMap.modeOrdinals.
     */
    public static final class SignInMode {
        public static final int fallback = 3;
        public static final int service = 4;
        public static final int unavailable = 2;
        public static final int unset = 1;
        public static final int[] modes = new int[]{unset, unavailable, fallback, service};

        public static int[] values() {
            // Returns a copy so callers cannot change the shared modes array.
            return (int[]) modes.clone();
        }
    }

    public SignInClient(Activity activity, GoogleSignInOptions googleSignInOptions) {
        super(activity, com.google.android.gms.auth.api.Auth.GOOGLE_SIGN_IN_API, googleSignInOptions, new com.google.android.gms.common.api.internal.ApiExceptionMapper());
    }

    public SignInClient(Context context, GoogleSignInOptions googleSignInOptions) {
        super(context, com.google.android.gms.auth.api.Auth.GOOGLE_SIGN_IN_API, googleSignInOptions, new com.google.android.gms.common.api.internal.ApiExceptionMapper());
    }

    // Determines once whether sign-in goes through the services, the fallback module, or is unavailable.
    public final synchronized int resolveMode() {
        // The checks run only while the mode is still unset.
        if (cachedMode == SignInMode.unset) {
            Context applicationContext = getApplicationContext();
            GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
            int statusCode = availability.isGooglePlayServicesAvailable(applicationContext, 12451000);
            // Status 0 is ConnectionResult.SUCCESS, meaning Play services can be used directly.
            if (statusCode == 0) {
                cachedMode = SignInMode.service;
            } else if (availability.getErrorResolutionIntent(applicationContext, statusCode, null) != null || DynamiteModule.getLocalVersion(applicationContext, "com.google.android.gms.auth.api.fallback") == 0) {
                cachedMode = SignInMode.unavailable;
            } else {
                cachedMode = SignInMode.fallback;
            }
        }
        return cachedMode;
    }

    public Intent getSignInIntent() {
        Context applicationContext = getApplicationContext();
        // Modes 1 to 4 map to indexes 0 to 3: fallback (3) gives 1, service (4) gives 2, and unset
        // and unavailable give 0.
        int modeOrdinals = SignInModeMap.modeOrdinals[resolveMode() - 1];
        if (modeOrdinals == 1) {
            return com.google.android.gms.auth.api.Auth.GoogleSignInApi.getSignInIntent(asGoogleApiClient());
        }
        if (modeOrdinals != 2) {
            return com.google.android.gms.auth.api.Auth.GoogleSignInApi.getSignInIntent(asGoogleApiClient());
        }
        return com.google.android.gms.auth.api.Auth.GoogleSignInApi.getSignInIntent(asGoogleApiClient());
    }

    public Task<Void> revokeAccess() {
        boolean useFallback = resolveMode() == SignInMode.fallback;
        return PendingResultUtil.toVoidTask(com.google.android.gms.auth.api.Auth.GoogleSignInApi.revokeAccess(asGoogleApiClient()));
    }

    public Task<Void> signOut() {
        boolean useFallback = resolveMode() == SignInMode.fallback;
        return PendingResultUtil.toVoidTask(com.google.android.gms.auth.api.Auth.GoogleSignInApi.signOut(asGoogleApiClient()));
    }
}
