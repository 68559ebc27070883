/*
 * Orders Scope objects by comparing their scope URI strings with String.compareTo, and offers one
 * shared instance for callers that need this ordering.
 */
package app.signin;

import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import java.util.Comparator;

public final class ScopeComparator implements Comparator {
    public static final Comparator instance = new ScopeComparator();

    @Override
    public final int compare(Object left, Object right) {
        Scope scope = (Scope) left;
        Parcelable.Creator<GoogleSignInAccount> creator = GoogleSignInAccount.CREATOR;
        // The order is case-sensitive and lexicographic, and a non-Scope argument fails with
        // ClassCastException.
        return scope.getScopeUri().compareTo(((Scope) right).getScopeUri());
    }
}
