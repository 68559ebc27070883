package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.SignInAccount;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SignInAccountCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.J(parcel);
        String stringField4 = "";
        GoogleSignInAccount googleSignInAccount = null;
        String stringField8 = "";
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.C(parcel);
            switch (SafeParcelReader.v(header)) {
                case 4:
                    stringField4 = SafeParcelReader.p(parcel, header);
                    break;
                case 7:
                    googleSignInAccount = SafeParcelReader.o(parcel, header, GoogleSignInAccount.CREATOR);
                    break;
                case 8:
                    stringField8 = SafeParcelReader.p(parcel, header);
                    break;
                default:
                    SafeParcelReader.I(parcel, header);
                    break;
            }
        }
        SafeParcelReader.u(parcel, end);
        return new SignInAccount(stringField4, googleSignInAccount, stringField8);
    }

    @Override
    public final Object[] newArray(int i) {
        return new SignInAccount[i];
    }
}
