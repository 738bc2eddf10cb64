/*
 * Describes one sign-in provider option: its provider type, whether sign-up is allowed and a
 * customization that may be null. Gson fills it from JSON, and it moves between components as a
 * Parcelable. writeToParcel and the Parcel constructor must keep the same field order: type code,
 * sign-up byte, then the customization parcelable.
 */
package live.hatch.data.appconfig;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import live.hatch.data.authentication.AuthCustomization;
import live.hatch.data.authentication.AuthenticationProviderType;

/**
 * AuthenticationConfig
 */

public class AuthenticationConfig implements Parcelable
{
	//region Attributes
	@SerializedName("type")
	private AuthenticationProviderType type;

	/**
	 * Defaults to false when the JSON omits the key.
	 */
	@SerializedName("allowSignUp")
	private boolean allowSignUp;

	@SerializedName("customization")
	private AuthCustomization customization;
	//endregion

	//region Getters
	public AuthCustomization getCustomization()
	{
		return customization;
	}

	public AuthenticationProviderType getType()
	{
		return type;
	}

	public boolean isAllowSignUp()
	{
		return allowSignUp;
	}
	//endregion

	//region Setters
	public void setAllowSignUp(boolean allowSignUp)
	{
		this.allowSignUp = allowSignUp;
	}

	public void setCustomization(AuthCustomization customization)
	{
		this.customization = customization;
	}

	public void setType(AuthenticationProviderType type)
	{
		this.type = type;
	}
	//endregion

	//region Constructors
	public AuthenticationConfig()
	{
	}

	public AuthenticationConfig(AuthenticationProviderType type,
	                            boolean allowSignUp,
	                            AuthCustomization customization)
	{
		this.type = type;
		this.allowSignUp = allowSignUp;
		this.customization = customization;
	}
	//endregion

	//region Object Overrides
	@Override
	public boolean equals(Object o)
	{
		if(this == o)
		{
			return true;
		}
		if(o == null || getClass() != o.getClass())
		{
			return false;
		}
		AuthenticationConfig that = (AuthenticationConfig) o;
		// Compares the same three fields that hashCode hashes, so equal configs get equal hash
		// codes.
		return allowSignUp == that.allowSignUp
				&& type == that.type
				&& Objects.equals(customization, that.customization);
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(type, allowSignUp, customization);
	}

	@Override
	public String toString()
	{
		final StringBuilder sb = new StringBuilder("AuthenticationConfig{");
		sb.append("type=").append(type);
		sb.append(", allowSignUp=").append(allowSignUp);
		sb.append(", customization=").append(customization);
		sb.append('}');
		return sb.toString();
	}
	//endregion

	// region Parcelable Overrides
	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// A null type is written as -1, which the reader checks before calling
		// AuthenticationProviderType.from, so no provider type may use -1 as its int code.
		dest.writeInt(type == null ? -1 : type.getIntValue());
		dest.writeByte((byte) (this.allowSignUp ? 1 : 0));
		dest.writeParcelable(this.customization, flags);
	}

	public AuthenticationConfig(Parcel src)
	{
		final int ordinal = src.readInt();
		// -1 restores null; any other code goes through AuthenticationProviderType.from.
		this.type = ordinal == -1 ? null : AuthenticationProviderType.from(ordinal);
		this.allowSignUp = src.readByte() != 0;
		// readParcelable needs a class loader that can find the customization class named in the
		// parcel, so AuthCustomization's loader is passed.
		this.customization = src.readParcelable(AuthCustomization.class.getClassLoader());
	}

	public static final Creator<AuthenticationConfig> CREATOR = new Creator<AuthenticationConfig>()
	{
		@Override
		public AuthenticationConfig createFromParcel(Parcel source)
		{
			return new AuthenticationConfig(source);
		}

		@Override
		public AuthenticationConfig[] newArray(int size)
		{
			return new AuthenticationConfig[size];
		}
	};
	//endregion
}
