/*
 * Carries the sign-in details for a Docomo account, meaning which method was used and the
 * username, on top of the shared provider data. The constructor fixes the provider type to
 * DOCOMO_ACCOUNT. Gson maps the two fields to the keys docomoAuthMethod and docomoUsername. The
 * Parcel path writes the base class state first and then these two fields, and the Parcel
 * constructor reads them back in that same order.
 */
package live.hatch.data.authentication.docomo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import live.hatch.data.authentication.AuthenticationProviderType;
import live.hatch.data.authentication.ProviderAuthData;

public class DocomoAuthData extends ProviderAuthData {

    @SerializedName("docomoAuthMethod")
    private DocomoAuthMethod authMethod;

    @SerializedName("docomoUsername")
    private String username;

    public DocomoAuthData(final DocomoAuthMethod authMethod, final String username) {
        super(AuthenticationProviderType.DOCOMO_ACCOUNT);
        this.authMethod = authMethod;
        this.username = username;
    }

    public DocomoAuthMethod getAuthMethod() {
        return authMethod;
    }

    public String getUsername() {
        return username;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        // Comparing exact classes rather than using instanceof means a subclass never equals this
        // class, and super.equals adds the base provider fields to the match.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        final DocomoAuthData that = (DocomoAuthData) o;
        return authMethod == that.authMethod && Objects.equals(username, that.username);
    }

    public void setAuthMethod(final DocomoAuthMethod authMethod) {
        this.authMethod = authMethod;
    }

    public void setUsername(final String username) {
        this.username = username;
    }

    @Override
    public int hashCode() {
        // Folds in the base hash so that objects equal under equals, which also checks the base,
        // hash alike.
        return Objects.hash(super.hashCode(), authMethod, username);
    }

    @Override
    public String toString() {
        return "DocomoAuthData{" +
            "authMethod=" + authMethod +
            ", username='" + username + '\'' + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        // The method travels as its int code and is rebuilt with DocomoAuthMethod.from on the
        // reading side.
        dest.writeInt(authMethod.getIntValue());
        dest.writeString(username);
    }

    public DocomoAuthData(final Parcel in) {
        // Must come first because the base state sits at the front of the parcel, and reading it
        // later would shift every following field.
        super(in);
        this.authMethod = DocomoAuthMethod.from(in.readInt());
        this.username = in.readString();
    }

    public static final Parcelable.Creator<DocomoAuthData> CREATOR = new Parcelable.Creator<DocomoAuthData>() {
        @Override
        public DocomoAuthData createFromParcel(final Parcel source) {
            return new DocomoAuthData(source);
        }

        @Override
        public DocomoAuthData[] newArray(final int size) {
            return new DocomoAuthData[size];
        }
    };
}
