/*
 * Auth data for the Google account provider; the no-argument constructor sets GOOGLE_ACCOUNT,
 * while the Parcel constructor keeps whatever provider type the base class reads back.
 */
package live.hatch.data.authentication;

import android.os.Parcel;

public class GoogleAccountAuthData extends ProviderAuthData {

    /**
     * Declaring CREATOR here lets a Parcel rebuild this subclass instead of the base class.
     */
    public static final Creator<GoogleAccountAuthData> CREATOR = new Creator<GoogleAccountAuthData>() {
        @Override
        public GoogleAccountAuthData createFromParcel(final Parcel in) {
            return new GoogleAccountAuthData(in);
        }

        @Override
        public GoogleAccountAuthData[] newArray(final int size) {
            return new GoogleAccountAuthData[size];
        }
    };

    public GoogleAccountAuthData() {
        super(AuthenticationProviderType.GOOGLE_ACCOUNT);
    }

    public GoogleAccountAuthData(final Parcel in) {
        super(in);
    }
}
