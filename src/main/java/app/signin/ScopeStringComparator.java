/*
 * Compares two Scope objects by their URI strings in case-sensitive lexicographic order, and any
 * non-Scope argument throws ClassCastException.
 */
package app.signin;

import com.google.android.gms.common.api.Scope;

import java.util.Comparator;

public final class ScopeStringComparator implements Comparator {
    @Override
    public final int compare(Object left, Object right) {
        Scope scope = (Scope) left;
        return scope.getScopeUri().compareTo(((Scope) right).getScopeUri());
    }
}
