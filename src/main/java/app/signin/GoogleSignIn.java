package app.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import e.k.b.e.c.j.b_2;
import e.k.b.e.c.j.p_2;

public final class GoogleSignIn {
    public static SignInClient getClient(Activity activity, GoogleSignInOptions googleSignInOptions) {
        p_2.j(googleSignInOptions);
        return new SignInClient(activity, googleSignInOptions);
    }

    public static SignInClient getClient(Context context, GoogleSignInOptions googleSignInOptions) {
        p_2.j(googleSignInOptions);
        return new SignInClient(context, googleSignInOptions);
    }

    public static Task<GoogleSignInAccount> getSignInResultFromIntent(Intent intent) {
        SignInResult result = e.k.b.e.a.a.i.d.g_2.a(intent);
        if (result == null) {
            return Tasks.forException(b_2.a(Status.x));
        }
        GoogleSignInAccount signInAccount = result.getSignInAccount();
        Object succeeded = (!result.Z().r1() || signInAccount == null) ? null : 1;
        return succeeded != null ? Tasks.forResult(signInAccount) : Tasks.forException(b_2.a(result.Z()));
    }
}
