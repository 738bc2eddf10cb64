/*
 * Auth data for the anonymous provider: the no-argument constructor fixes the type to ANONYMOUS,
 * and its own CREATOR makes a Parcel restore this subclass rather than the base class.
 */
package live.hatch.data.authentication;

import android.os.Parcel;

public class AnonymousAuthData extends ProviderAuthData {
    public static final Creator<AnonymousAuthData> CREATOR = new Creator<AnonymousAuthData>() {
        @Override
        public AnonymousAuthData createFromParcel(final Parcel in) {
            return new AnonymousAuthData(in);
        }

        @Override
        public AnonymousAuthData[] newArray(final int size) {
            return new AnonymousAuthData[size];
        }
    };

    public AnonymousAuthData(final Parcel in) {
        super(in);
    }

    public AnonymousAuthData() {
        super(AuthenticationProviderType.ANONYMOUS);
    }
}
