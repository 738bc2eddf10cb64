/*
 * Holds the remote app configuration: sign-in provider lists, premium, sign-in and billing flags,
 * SKUs, premium-flow and review trigger lists, carousel pages, trial durations and a theme. Gson
 * fills the fields from the JSON keys in SerializedName, and the whole object then moves between
 * Android components as a Parcelable. A Parcel carries no field names, so writeToParcel and the
 * Parcel constructor must handle the same fields in the same order with matching types. A new
 * field needs its write and its read at the same position in both, plus entries in equals,
 * hashCode and toString.
 */
package live.hatch.data.appconfig;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AppConfigs implements Parcelable
{
	//region Attributes
	@SerializedName("priorityAuths")
	private List<AuthenticationConfig> priorityAuths;

	/**
	 * Both provider lists are parcelled with writeTypedList and read with createTypedArrayList, so
	 * a null list comes back null and an empty one comes back empty.
	 */
	@SerializedName("otherAuths")
	private List<AuthenticationConfig> otherAuths;

	/**
	 * Every boolean flag defaults to false when its JSON key is missing. Each travels through the
	 * parcel as one byte, 1 for true, and any nonzero byte is read back as true.
	 */
	@SerializedName("premiumEnabled")
	private boolean premiumEnabled;

	@SerializedName("premiumRequired")
	private boolean premiumRequired;

	@SerializedName("signInRequired")
	private boolean signInRequired;

	@SerializedName("subscriptionRequiresSignIn")
	private boolean subscriptionRequiresSignIn;

	@SerializedName("optInAfterFreeTrialRequired")
	private boolean optInAfterFreeTrialRequired;

	@SerializedName("playTimeWarningRequired")
	private boolean playTimeWarningRequired;

	@SerializedName("helpshiftEnabled")
	private boolean helpshiftEnabled;

	/**
	 * Deprecated, yet still read from JSON, parcelled, compared in equals and hashed. Dropping it
	 * means removing it from all of these and from the same slot in both parcel methods.
	 */
	@SerializedName("promoSku")
	@Deprecated
	private String promoSku;

	/**
	 * Has no setter, unlike skus, so only Gson or the Parcel constructor assign it.
	 */
	@SerializedName("sku")
	private String sku;

	/**
	 * Never null after unparcelling: the reader fills a fresh list, so a null list written by
	 * writeStringList comes back empty.
	 */
	@SerializedName("skus")
	private List<String> skus;

	@SerializedName("support5g")
	private boolean support5g;

	/**
	 * premiumFlow and review hold ShowActionConfig entries. Neither has a setter, and toString
	 * prints them as premiumFlowTriggers and reviewAppTriggers.
	 */
	@SerializedName("premiumFlow")
	private List<ShowActionConfig> premiumFlow;

	@SerializedName("review")
	private List<ShowActionConfig> review;

	@SerializedName("supportOperatorBilling")
	private boolean supportOperatorBilling;

	/**
	 * Compared with == in equals and parcelled as its int code; PurchaseBundle.from turns the code
	 * back into a value.
	 */
	@SerializedName("availableBundle")
	private PurchaseBundle availableBundle;

	/**
	 * Has no setter. It is parcelled with writeParcelable, which records its class so the reader
	 * can rebuild it with AuthenticationConfig's class loader.
	 */
	@SerializedName("anonymousAuth")
	private AuthenticationConfig anonymousAuth;

	@SerializedName("carousel")
	private List<CarouselPage> carousel;

	/**
	 * The three duration fields are kept as the raw JSON strings; nothing here parses them.
	 */
	@SerializedName("anonTrialSubscriptionDuration")
	private String anonTrialSubscriptionDuration;

	@SerializedName("freeDailyTrialDuration")
	private String freeDailyTrialDuration;

	/**
	 * Explicitly null until Gson or the Parcel constructor sets it; there is no setter.
	 */
	@SerializedName("theme")
	private Theme theme = null;

	/**
	 * Parcelled last, so it must also stay the final read in the Parcel constructor.
	 */
	@SerializedName("trialSubscriptionDuration")
	private String trialSubscriptionDuration;
	//endregion

	//region Getters
	public String getAnonTrialSubscriptionDuration()
	{
		return anonTrialSubscriptionDuration;
	}

	public AuthenticationConfig getAnonymousAuth()
	{
		return anonymousAuth;
	}

	public PurchaseBundle getAvailableBundle()
	{
		return availableBundle;
	}

	public List<CarouselPage> getCarousel()
	{
		return carousel;
	}

	public String getFreeDailyTrialDuration()
	{
		return freeDailyTrialDuration;
	}

	public List<AuthenticationConfig> getOtherAuths()
	{
		return otherAuths;
	}

	public List<ShowActionConfig> getPremiumFlow()
	{
		return premiumFlow;
	}

	public List<AuthenticationConfig> getPriorityAuths()
	{
		return priorityAuths;
	}

	@Deprecated
	public String getPromoSku()
	{
		return promoSku;
	}

	public List<ShowActionConfig> getReview()
	{
		return review;
	}

	public String getSku()
	{
		return sku;
	}

	public List<String> getSkus()
	{
		return skus;
	}

	public Theme getTheme()
	{
		return theme;
	}

	public String getTrialSubscriptionDuration()
	{
		return trialSubscriptionDuration;
	}
	//endregion

	//region Flags
	public boolean isHelpshiftEnabled()
	{
		return helpshiftEnabled;
	}

	public boolean isOptInAfterFreeTrialRequired()
	{
		return optInAfterFreeTrialRequired;
	}

	public boolean isPlayTimeWarningRequired()
	{
		return playTimeWarningRequired;
	}

	public boolean isPremiumEnabled()
	{
		return premiumEnabled;
	}

	public boolean isPremiumRequired()
	{
		return premiumRequired;
	}

	public boolean isSignInRequired()
	{
		return signInRequired;
	}

	public boolean isSubscriptionRequiresSignIn()
	{
		return subscriptionRequiresSignIn;
	}

	public boolean isSupport5g()
	{
		return support5g;
	}

	public boolean isSupportOperatorBilling()
	{
		return supportOperatorBilling;
	}
	//endregion

	//region Setters
	public void setAnonTrialSubscriptionDuration(String anonTrialSubscriptionDuration)
	{
		this.anonTrialSubscriptionDuration = anonTrialSubscriptionDuration;
	}

	public void setAvailableBundle(PurchaseBundle availableBundle)
	{
		this.availableBundle = availableBundle;
	}

	public void setCarousel(List<CarouselPage> carousel)
	{
		this.carousel = carousel;
	}

	public void setFreeDailyTrialDuration(String freeDailyTrialDuration)
	{
		this.freeDailyTrialDuration = freeDailyTrialDuration;
	}

	public void setHelpshiftEnabled(boolean helpshiftEnabled)
	{
		this.helpshiftEnabled = helpshiftEnabled;
	}

	public void setOptInAfterFreeTrialRequired(boolean optInAfterFreeTrialRequired)
	{
		this.optInAfterFreeTrialRequired = optInAfterFreeTrialRequired;
	}

	public void setOtherAuths(List<AuthenticationConfig> otherAuths)
	{
		this.otherAuths = otherAuths;
	}

	public void setPlayTimeWarningRequired(boolean playTimeWarningRequired)
	{
		this.playTimeWarningRequired = playTimeWarningRequired;
	}

	public void setPremiumEnabled(boolean premiumEnabled)
	{
		this.premiumEnabled = premiumEnabled;
	}

	public void setPremiumRequired(boolean premiumRequired)
	{
		this.premiumRequired = premiumRequired;
	}

	public void setPriorityAuths(List<AuthenticationConfig> priorityAuths)
	{
		this.priorityAuths = priorityAuths;
	}

	public void setPromoSku(String promoSku) { this.promoSku = promoSku; }

	public void setSignInRequired(boolean signInRequired)
	{
		this.signInRequired = signInRequired;
	}

	public void setSkus(List<String> skus)
	{
		this.skus = skus;
	}

	public void setSubscriptionRequiresSignIn(boolean subscriptionRequiresSignIn)
	{
		this.subscriptionRequiresSignIn = subscriptionRequiresSignIn;
	}

	public void setSupportOperatorBilling(boolean supportOperatorBilling)
	{
		this.supportOperatorBilling = supportOperatorBilling;
	}

	//endregion

	//region Constructors
	public AppConfigs()
	{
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

		final AppConfigs that = (AppConfigs) o;

		// Compares all 23 fields: primitives with ==, and objects with Objects.equals except
		// availableBundle, which uses ==.
		return premiumEnabled == that.premiumEnabled
				&& premiumRequired == that.premiumRequired
				&& signInRequired == that.signInRequired
				&& subscriptionRequiresSignIn == that.subscriptionRequiresSignIn
				&& optInAfterFreeTrialRequired == that.optInAfterFreeTrialRequired
				&& playTimeWarningRequired == that.playTimeWarningRequired
				&& helpshiftEnabled == that.helpshiftEnabled
				&& support5g == that.support5g
				&& supportOperatorBilling == that.supportOperatorBilling
				&& Objects.equals(priorityAuths, that.priorityAuths)
				&& Objects.equals(otherAuths, that.otherAuths)
				&& Objects.equals(anonymousAuth, that.anonymousAuth)
				&& Objects.equals(promoSku, that.promoSku)
				&& Objects.equals(sku, that.sku)
				&& Objects.equals(skus, that.skus)
				&& Objects.equals(premiumFlow, that.premiumFlow)
				&& Objects.equals(review, that.review)
				&& availableBundle == that.availableBundle
				&& Objects.equals(carousel, that.carousel)
				&& Objects.equals(anonTrialSubscriptionDuration, that.anonTrialSubscriptionDuration)
				&& Objects.equals(freeDailyTrialDuration, that.freeDailyTrialDuration)
				&& Objects.equals(theme, that.theme) && Objects.equals(trialSubscriptionDuration, that.trialSubscriptionDuration);
	}

	@Override
	public int hashCode()
	{
		// Hashes the same 23 fields that equals compares, so configs that are equal get equal hash
		// codes.
		return Objects.hash(priorityAuths, otherAuths, anonymousAuth, premiumEnabled, premiumRequired, signInRequired, subscriptionRequiresSignIn,
		                    optInAfterFreeTrialRequired, playTimeWarningRequired, helpshiftEnabled, promoSku, sku, skus, support5g, premiumFlow, review,
		                    supportOperatorBilling, availableBundle, carousel, anonTrialSubscriptionDuration, freeDailyTrialDuration, theme, trialSubscriptionDuration);
	}

	@Override
	public String toString()
	{
		// Several labels differ from the field and JSON names: premiumFlow prints as
		// premiumFlowTriggers, review as reviewAppTriggers, carousel as carouselPages and
		// freeDailyTrialDuration as dailyTrialAllowance. Search logs by these labels.
		final StringBuilder sb = new StringBuilder("AppConfigs{");
		sb.append("priorityAuths=").append(priorityAuths);
		sb.append(", otherAuths=").append(otherAuths);
		sb.append(", anonymousAuth=").append(anonymousAuth);
		sb.append(", premiumEnabled=").append(premiumEnabled);
		sb.append(", premiumRequired=").append(premiumRequired);
		sb.append(", signInRequired=").append(signInRequired);
		sb.append(", subscriptionRequiresSignIn=").append(subscriptionRequiresSignIn);
		sb.append(", optInAfterFreeTrialRequired=").append(optInAfterFreeTrialRequired);
		sb.append(", playTimeWarningRequired=").append(playTimeWarningRequired);
		sb.append(", helpshiftEnabled=").append(helpshiftEnabled);
		sb.append(", promoSku='").append(promoSku).append('\'');
		sb.append(", sku='").append(sku).append('\'');
		sb.append(", skus=").append(skus);
		sb.append(", support5g=").append(support5g);
		sb.append(", premiumFlowTriggers=").append(premiumFlow);
		sb.append(", reviewAppTriggers=").append(review);
		sb.append(", supportOperatorBilling=").append(supportOperatorBilling);
		sb.append(", availableBundle=").append(availableBundle);
		sb.append(", anonTrialSubscriptionDuration=").append(anonTrialSubscriptionDuration);
		sb.append(", trialSubscriptionDuration=").append(trialSubscriptionDuration);
		sb.append(", carouselPages=").append(carousel);
		sb.append(", dailyTrialAllowance=").append(freeDailyTrialDuration);
		sb.append(", theme=").append(theme);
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
		// Write order, which the reader mirrors: two provider lists, seven flags, promoSku, sku,
		// skus, support5g, premiumFlow, review, supportOperatorBilling, bundle code,
		// anonymousAuth, carousel, two duration strings, theme and trialSubscriptionDuration.
		dest.writeTypedList(this.priorityAuths);
		dest.writeTypedList(this.otherAuths);
		dest.writeByte((byte) (this.premiumEnabled ? 1 : 0));
		dest.writeByte((byte) (this.premiumRequired ? 1 : 0));
		dest.writeByte((byte) (this.signInRequired ? 1 : 0));
		dest.writeByte((byte) (this.subscriptionRequiresSignIn ? 1 : 0));
		dest.writeByte((byte) (this.optInAfterFreeTrialRequired ? 1 : 0));
		dest.writeByte((byte) (this.playTimeWarningRequired ? 1 : 0));
		dest.writeByte((byte) (this.helpshiftEnabled ? 1 : 0));
		// writeString keeps null, so readString returns null again for these strings.
		dest.writeString(this.promoSku);
		dest.writeString(this.sku);
		dest.writeStringList(this.skus);
		dest.writeByte((byte) (this.support5g ? 1 : 0));
		dest.writeTypedList(this.premiumFlow);
		dest.writeTypedList(this.review);
		dest.writeByte((byte) (this.supportOperatorBilling ? 1 : 0));
		// 0 stands for a null bundle, so no PurchaseBundle may use 0 as its code.
		dest.writeInt(availableBundle == null ? 0 : availableBundle.getIntValue());
		dest.writeParcelable(this.anonymousAuth, flags);
		dest.writeTypedList(this.carousel);
		dest.writeString(this.anonTrialSubscriptionDuration);
		dest.writeString(this.freeDailyTrialDuration);
		dest.writeParcelable(this.theme, flags);
		dest.writeString(this.trialSubscriptionDuration);
	}

	public AppConfigs(Parcel in)
	{
		this.priorityAuths = in.createTypedArrayList(AuthenticationConfig.CREATOR);
		this.otherAuths = in.createTypedArrayList(AuthenticationConfig.CREATOR);
		this.premiumEnabled = in.readByte() != 0;
		this.premiumRequired = in.readByte() != 0;
		this.signInRequired = in.readByte() != 0;
		this.subscriptionRequiresSignIn = in.readByte() != 0;
		this.optInAfterFreeTrialRequired = in.readByte() != 0;
		this.playTimeWarningRequired = in.readByte() != 0;
		this.helpshiftEnabled = in.readByte() != 0;
		this.promoSku = in.readString();
		this.sku = in.readString();
		// readStringList fills an existing list, so one is created first; 5 is only an initial
		// capacity.
		this.skus = new ArrayList<>(5);
		in.readStringList(skus);
		this.support5g = in.readByte() != 0;
		this.premiumFlow = in.createTypedArrayList(ShowActionConfig.CREATOR);
		this.review = in.createTypedArrayList(ShowActionConfig.CREATOR);
		this.supportOperatorBilling = in.readByte() != 0;
		this.availableBundle = PurchaseBundle.from(in.readInt());
		this.anonymousAuth = in.readParcelable(AuthenticationConfig.class.getClassLoader());
		this.carousel = in.createTypedArrayList(CarouselPage.CREATOR);
		this.anonTrialSubscriptionDuration = in.readString();
		this.freeDailyTrialDuration = in.readString();
		// Theme's class loader lets readParcelable find the theme class that writeParcelable
		// recorded.
		this.theme = in.readParcelable(Theme.class.getClassLoader());
		this.trialSubscriptionDuration = in.readString();
	}

	/**
	 * Android looks up this static field to rebuild AppConfigs from a parcel; it just calls the
	 * Parcel constructor.
	 */
	public static final Creator<AppConfigs> CREATOR = new Creator<AppConfigs>()
	{
		@Override
		public AppConfigs createFromParcel(Parcel source)
		{
			return new AppConfigs(source);
		}

		@Override
		public AppConfigs[] newArray(int size)
		{
			return new AppConfigs[size];
		}
	};
	//endregion
}
