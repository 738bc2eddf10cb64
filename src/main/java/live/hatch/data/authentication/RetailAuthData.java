/*
 * Auth data for the retail provider: new instances carry RETAIL, and its CREATOR rebuilds
 * parcelled ones as this subclass, with the type read by the base class.
 */
package live.hatch.data.authentication;

import android.os.Parcel;

public class RetailAuthData extends ProviderAuthData {

    public static final Creator<RetailAuthData> CREATOR = new Creator<RetailAuthData>() {
        @Override
        public RetailAuthData createFromParcel(final Parcel in) {
            return new RetailAuthData(in);
        }

        @Override
        public RetailAuthData[] newArray(final int size) {
            return new RetailAuthData[size];
        }
    };

    public RetailAuthData() {
        super(AuthenticationProviderType.RETAIL);
    }

    public RetailAuthData(final Parcel in) {
        super(in);
    }
}
