/*
 * Rebuilds GoogleSignInOptions from a SafeParcelable-encoded Parcel by reading tagged fields up to
 * the end offset taken from the object header. It then hands the ten collected values to the
 * options constructor in field-id order. Missing fields keep their defaults of 0, false or null,
 * and unknown ids are skipped.
 */
package app.signin;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class GoogleSignInOptionsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // This is the end offset of this object, and every read below must stay before it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        ArrayList scopes = null;
        Account account = null;
        String stringField7 = null;
        String stringField8 = null;
        ArrayList extensions = null;
        String stringField10 = null;
        int intField1 = 0;
        boolean boolField4 = false;
        boolean boolField5 = false;
        boolean boolField6 = false;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    intField1 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    // Requested scopes decode as a list of Scope, or stay null when field 2 is
                    // absent, so the constructor can receive null instead of an empty list.
                    scopes = SafeParcelReader.createTypedList(parcel, header, Scope.CREATOR);
                    break;
                case 3:
                    // The account is a nested Parcelable decoded with the platform Account
                    // creator.
                    account = SafeParcelReader.createParcelable(parcel, header, Account.CREATOR);
                    break;
                case 4:
                    boolField4 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 5:
                    boolField5 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 6:
                    boolField6 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 7:
                    stringField7 = SafeParcelReader.createString(parcel, header);
                    break;
                case 8:
                    stringField8 = SafeParcelReader.createString(parcel, header);
                    break;
                case 9:
                    // Extension entries use their own creator and, like the scope list, stay null
                    // if absent.
                    extensions = SafeParcelReader.createTypedList(parcel, header, GoogleSignInOptionsExtensionParcelable.CREATOR);
                    break;
                case 10:
                    stringField10 = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    // Skipping unknown ids keeps parcels that carry newer fields readable.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws when the position is not exactly at the end offset, so a wrong field size is
        // caught here and not by later reads.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Values are passed in field-id order 1 to 10, so the switch and this call must change
        // together.
        return new GoogleSignInOptions(intField1, scopes, account, boolField4, boolField5, boolField6, stringField7, stringField8, extensions, stringField10);
    }

    @Override
    public final Object[] newArray(int i) {
        return new GoogleSignInOptions[i];
    }
}
