/*
 * Pairs a sign-in account with the Status of the attempt and implements Result, so it can be
 * returned wherever the Google API expects an operation result. Both values are stored exactly as
 * given.
 */
package app.signin;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public class SignInResult implements com.google.android.gms.common.api.Result {
    public GoogleSignInAccount account;
    public Status status;

    public SignInResult(GoogleSignInAccount googleSignInAccount, Status status) {
        this.account = googleSignInAccount;
        this.status = status;
    }

    @Override
    public Status getStatus() {
        return this.status;
    }

    public GoogleSignInAccount getSignInAccount() {
        return this.account;
    }
}
