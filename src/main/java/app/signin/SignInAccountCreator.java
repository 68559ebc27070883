/*
 * Rebuilds a SignInAccount from a SafeParcelable-encoded Parcel, reading only field ids 4, 7 and 8
 * and skipping every other id. The two string fields default to the empty string when absent,
 * while the nested account defaults to null.
 */
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.SignInAccount;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SignInAccountCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Empty-string defaults mean a parcel lacking field 4 or field 8 still yields non-null
        // strings.
        String stringField4 = "";
        GoogleSignInAccount googleSignInAccount = null;
        String stringField8 = "";
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 4:
                    stringField4 = SafeParcelReader.createString(parcel, header);
                    break;
                case 7:
                    // The nested account is decoded through GoogleSignInAccount.CREATOR, which
                    // reads its own header and end offset inside this object.
                    googleSignInAccount = SafeParcelReader.createParcelable(parcel, header, GoogleSignInAccount.CREATOR);
                    break;
                case 8:
                    stringField8 = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    // Ids 1 to 3, 5 and 6, and any id above 8, land here and are skipped.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new SignInAccount(stringField4, googleSignInAccount, stringField8);
    }

    @Override
    public final Object[] newArray(int i) {
        return new SignInAccount[i];
    }
}
