/*
 * Auth data for the Amazon account provider, kept in its own package; new instances carry
 * AMAZON_ACCOUNT, which the base class writes to a Parcel as code 7, and its CREATOR rebuilds this
 * subclass.
 */
package live.hatch.data.authentication.amazon;

import android.os.Parcel;

import live.hatch.data.authentication.AuthenticationProviderType;
import live.hatch.data.authentication.ProviderAuthData;

public class AmazonAuthData extends ProviderAuthData {

    public static final Creator<AmazonAuthData> CREATOR = new Creator<AmazonAuthData>() {
        @Override
        public AmazonAuthData createFromParcel(final Parcel in) {
            return new AmazonAuthData(in);
        }

        @Override
        public AmazonAuthData[] newArray(final int size) {
            return new AmazonAuthData[size];
        }
    };

    public AmazonAuthData() {
        super(AuthenticationProviderType.AMAZON_ACCOUNT);
    }

    public AmazonAuthData(final Parcel in) {
        super(in);
    }
}
