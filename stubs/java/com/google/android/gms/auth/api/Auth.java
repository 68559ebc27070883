// Stand-in for play-services-auth com.google.android.gms.auth.api.Auth (play-services-auth is not served; the
// served play-services-base already carries GoogleSignInOptions and GoogleSignInAccount, which this uses).
// GoogleSignInApi is a local sign-in service with no Google account behind it:
// - getSignInIntent returns a plain Intent (action com.google.android.gms.auth.GOOGLE_SIGN_IN) for the app to start
//   for result; nothing answers it on its own, a test delivers the result;
// - getSignInResultFromIntent turns any non-null result Intent into a LOCAL TEST IDENTITY: e-mail
//   reader@example.com (or the result Intent's "authAccount" extra) and idToken "local-test-google-<e-mail>", which the
//   API stand-in's OAuth login accepts. A null result Intent means the user backed out: status 12501
//   (SIGN_IN_CANCELLED) and no account;
// - signOut / revokeAccess complete at once with success (the local identity keeps no session).
// GOOGLE_SIGN_IN_API exists so GoogleApi-based clients can be declared; connecting it fails, there are no Play
// services (its client builder is the library's default, which throws UnsupportedOperationException).
package com.google.android.gms.auth.api;

import android.accounts.AccountManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class Auth {
    private static final String TAG = "GoogleSignInStandIn";
    private static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    public static final Api<GoogleSignInOptions> GOOGLE_SIGN_IN_API = new Api<>("Auth.GOOGLE_SIGN_IN_API",
            new Api.AbstractClientBuilder<Api.Client, GoogleSignInOptions>() {
            }, new Api.ClientKey<Api.Client>());

    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi() {
        @Override
        public Intent getSignInIntent(GoogleApiClient client) {
            return new Intent(ACTION_SIGN_IN);
        }

        @Override
        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            if (data == null) {
                Log.i(TAG, "sign-in cancelled (no result intent)");
                return new GoogleSignInResult(null, new Status(12501, "Sign-in cancelled"));
            }
            String email = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
            if (TextUtils.isEmpty(email)) {
                email = "reader@example.com";
            }
            Log.i(TAG, "signed in local test account " + email);
            return new GoogleSignInResult(localAccount(email), Status.RESULT_SUCCESS);
        }

        @Override
        public PendingResult<Status> signOut(GoogleApiClient client) {
            Log.i(TAG, "signOut");
            return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
        }

        @Override
        public PendingResult<Status> revokeAccess(GoogleApiClient client) {
            Log.i(TAG, "revokeAccess");
            return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
        }
    };

    private Auth() {
    }

    /** Builds the served GoogleSignInAccount through its public parcel form (field numbers of its SafeParcel). */
    private static GoogleSignInAccount localAccount(String email) {
        String localPart = email.contains("@") ? email.substring(0, email.indexOf('@')) : email;
        String name = localPart.isEmpty() ? "Reader"
                : localPart.substring(0, 1).toUpperCase(Locale.US) + localPart.substring(1);
        String id = String.valueOf(100000000000000000L + (email.toLowerCase(Locale.US).hashCode() & 0x7fffffffL));
        List<Scope> scopes = new ArrayList<>(Arrays.asList(new Scope("openid"), new Scope("email"), new Scope("profile")));
        Parcel parcel = Parcel.obtain();
        try {
            int header = SafeParcelWriter.beginObjectHeader(parcel);
            SafeParcelWriter.writeInt(parcel, 1, 3);
            SafeParcelWriter.writeString(parcel, 2, id, false);
            SafeParcelWriter.writeString(parcel, 3, "local-test-google-" + email, false);
            SafeParcelWriter.writeString(parcel, 4, email, false);
            SafeParcelWriter.writeString(parcel, 5, name, false);
            SafeParcelWriter.writeParcelable(parcel, 6, (Uri) null, 0, false);
            SafeParcelWriter.writeString(parcel, 7, null, false);
            SafeParcelWriter.writeLong(parcel, 8, System.currentTimeMillis() / 1000L + 3600L);
            SafeParcelWriter.writeString(parcel, 9, id, false);
            SafeParcelWriter.writeTypedList(parcel, 10, scopes, false);
            SafeParcelWriter.writeString(parcel, 11, name, false);
            SafeParcelWriter.writeString(parcel, 12, null, false);
            SafeParcelWriter.finishObjectHeader(parcel, header);
            parcel.setDataPosition(0);
            return GoogleSignInAccount.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }
}
