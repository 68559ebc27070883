// Stand-in for play-services-auth com.google.android.gms.auth.api.signin.GoogleSignInClient (not served).
// Holds the options it was made with; getSignInIntent returns the plain sign-in Intent of Auth.GoogleSignInApi, which
// the app starts for result (no activity answers it; a test delivers the result).
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.Auth;

public class GoogleSignInClient {
    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    public Intent getSignInIntent() {
        Intent intent = Auth.GoogleSignInApi.getSignInIntent(null);
        intent.putExtra("serverClientId", options.getServerClientId());
        intent.putExtra("idTokenRequested", options.isIdTokenRequested());
        intent.putExtra("callingPackage", context.getPackageName());
        return intent;
    }
}
