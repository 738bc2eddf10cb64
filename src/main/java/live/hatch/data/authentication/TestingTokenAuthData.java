/*
 * Auth data for the testing token provider; the no-argument constructor sets TESTING_TOKEN, and
 * the Parcel constructor delegates to the base class, which reads the single type int back.
 */
package live.hatch.data.authentication;

import android.os.Parcel;

public class TestingTokenAuthData extends ProviderAuthData {

    public static final Creator<TestingTokenAuthData> CREATOR = new Creator<TestingTokenAuthData>() {
        @Override
        public TestingTokenAuthData createFromParcel(final Parcel in) {
            return new TestingTokenAuthData(in);
        }

        @Override
        public TestingTokenAuthData[] newArray(final int size) {
            return new TestingTokenAuthData[size];
        }
    };

    public TestingTokenAuthData() {
        super(AuthenticationProviderType.TESTING_TOKEN);
    }

    public TestingTokenAuthData(final Parcel in) {
        super(in);
    }
}
