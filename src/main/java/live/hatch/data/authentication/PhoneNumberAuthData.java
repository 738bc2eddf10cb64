/*
 * Auth data for phone number verification; new instances get PHONE_NUMBER_VERIFICATION, and a
 * parcelled instance comes back through its own CREATOR as this subclass, with the type int read
 * by the base class.
 */
package live.hatch.data.authentication;

import android.os.Parcel;

public class PhoneNumberAuthData extends ProviderAuthData {
    public static final Creator<PhoneNumberAuthData> CREATOR = new Creator<PhoneNumberAuthData>() {
        @Override
        public PhoneNumberAuthData createFromParcel(final Parcel in) {
            return new PhoneNumberAuthData(in);
        }

        @Override
        public PhoneNumberAuthData[] newArray(final int size) {
            return new PhoneNumberAuthData[size];
        }
    };

    public PhoneNumberAuthData() {
        super(AuthenticationProviderType.PHONE_NUMBER_VERIFICATION);
    }

    public PhoneNumberAuthData(final Parcel in) {
        super(in);
    }
}
