package app.signin;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public class SignInResult implements e.k.b.e.c.g.i_2 {
    public GoogleSignInAccount account;
    public Status status;

    public SignInResult(GoogleSignInAccount googleSignInAccount, Status status) {
        this.account = googleSignInAccount;
        this.status = status;
    }

    @Override
    public Status Z() {
        return this.status;
    }

    public GoogleSignInAccount getSignInAccount() {
        return this.account;
    }
}
