package app.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.dynamite.DynamiteModule;
import com.google.android.gms.tasks.Task;

import e.k.b.e.c.b_2;
import e.k.b.e.c.j.o_2;

public class SignInClient extends e.k.b.e.c.g.c_2<GoogleSignInOptions> {
    public static int cachedMode = SignInMode.unset;

    public static final class SignInMode {
        public static final int fallback = 3;
        public static final int service = 4;
        public static final int unavailable = 2;
        public static final int unset = 1;
        public static final int[] modes = new int[]{unset, unavailable, fallback, service};

        public static int[] values() {
            return (int[]) modes.clone();
        }
    }

    public SignInClient(Activity activity, GoogleSignInOptions googleSignInOptions) {
        super(activity, e.k.b.e.a.a.a.e_4, googleSignInOptions, new e.k.b.e.c.g.l.a());
    }

    public SignInClient(Context context, GoogleSignInOptions googleSignInOptions) {
        super(context, e.k.b.e.a.a.a.e_4, googleSignInOptions, new e.k.b.e.c.g.l.a());
    }

    // Determines once whether sign-in goes through the services, the fallback module, or is unavailable.
    public final synchronized int resolveMode() {
        if (cachedMode == SignInMode.unset) {
            Context applicationContext = getApplicationContext();
            b_2 availability = b_2.n();
            int statusCode = availability.h(applicationContext, 12451000);
            if (statusCode == 0) {
                cachedMode = SignInMode.service;
            } else if (availability.b(applicationContext, statusCode, null) != null || DynamiteModule.a(applicationContext, "com.google.android.gms.auth.api.fallback") == 0) {
                cachedMode = SignInMode.unavailable;
            } else {
                cachedMode = SignInMode.fallback;
            }
        }
        return cachedMode;
    }

    public Intent getSignInIntent() {
        Context applicationContext = getApplicationContext();
        int modeOrdinals = SignInModeMap.modeOrdinals[resolveMode() - 1];
        if (modeOrdinals == 1) {
            return e.k.b.e.a.a.i.d.g_2.e(applicationContext, getApiOptions());
        }
        if (modeOrdinals != 2) {
            return e.k.b.e.a.a.i.d.g_2.g(applicationContext, getApiOptions());
        }
        return e.k.b.e.a.a.i.d.g_2.b(applicationContext, getApiOptions());
    }

    public Task<Void> revokeAccess() {
        boolean useFallback = resolveMode() == SignInMode.fallback;
        return o_2.b(e.k.b.e.a.a.i.d.g_2.f(asGoogleApiClient(), getApplicationContext(), useFallback));
    }

    public Task<Void> signOut() {
        boolean useFallback = resolveMode() == SignInMode.fallback;
        return o_2.b(e.k.b.e.a.a.i.d.g_2.c(asGoogleApiClient(), getApplicationContext(), useFallback));
    }
}
