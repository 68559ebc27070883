/*
 * Static entry point for sign-in: the two getClient overloads reject null options and wrap an
 * Activity or a Context in a SignInClient. getSignInResultFromIntent turns the Intent returned by
 * the sign-in screen into a completed Task holding either the account or an ApiException built
 * from the result status.
 */
package app.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import com.google.android.gms.common.internal.ApiExceptionUtil;
import com.google.android.gms.common.internal.Preconditions;

public final class GoogleSignIn {
    public static SignInClient getClient(Activity activity, GoogleSignInOptions googleSignInOptions) {
        // A null options object fails here with a NullPointerException before any client is
        // constructed.
        Preconditions.checkNotNull(googleSignInOptions);
        return new SignInClient(activity, googleSignInOptions);
    }

    public static SignInClient getClient(Context context, GoogleSignInOptions googleSignInOptions) {
        Preconditions.checkNotNull(googleSignInOptions);
        return new SignInClient(context, googleSignInOptions);
    }

    public static Task<GoogleSignInAccount> getSignInResultFromIntent(Intent intent) {
        GoogleSignInResult result = com.google.android.gms.auth.api.Auth.GoogleSignInApi.getSignInResultFromIntent(intent);
        // A missing result is reported as an internal-error failure rather than as a null account.
        if (result == null) {
            return Tasks.forException(ApiExceptionUtil.fromStatus(Status.RESULT_INTERNAL_ERROR));
        }
        GoogleSignInAccount signInAccount = result.getSignInAccount();
        // This is non-null only when the status is successful and an account is present, so a
        // successful status without an account still becomes a failure carrying that status.
        Object succeeded = (!result.getStatus().isSuccess() || signInAccount == null) ? null : 1;
        return succeeded != null ? Tasks.forResult(signInAccount) : Tasks.forException(ApiExceptionUtil.fromStatus(result.getStatus()));
    }
}
