/*
 * Holds the current user's own account data on top of the phone-number profile: demographics,
 * subscriptions, billing platforms and account flags, with the relationship status pinned to SELF.
 * State is copied, combined and serialized through three paths that must stay in step. The copy
 * constructor copies it. Merge folds another profile in, either overwriting or only filling gaps.
 * The Parcel constructor and writeToParcel handle the fields in one fixed order after the parent's
 * fields. Subscription queries scan the subscriptions list in order, and getPhoneNumber falls back
 * to the first msisdn when the inherited phone number is null.
 */
package live.hatch.data.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import live.hatch.base.DataUpdateResult;
import live.hatch.base.Gender;
import live.hatch.base.SubscriptionState;
import live.hatch.data.FileReference;
import live.hatch.data.billing.BillingPlatform;
import live.hatch.data.billing.BillingPlatformServiceName;
import live.hatch.data.billing.Subscription;

import app.rx2.ParcelUtil;
import app.rx2.ExceptionUtil;
import app.social.SubscriptionMapper;
import app.social.SubscriptionMapperAlt;

import org.threeten.bp.Year;
import org.threeten.bp.ZonedDateTime;

/**
 * User's custom profile data (gender, name, etc). Intended for the current user.
 */
public class OwnProfile extends LocalConnectedProfile {

    public static final String CARRIER_VODAFONE = "VODAFONE";
    public static final String CARRIER_SPRINT = "SPRINT";

    @SerializedName("gender")
    private Gender gender;

    @SerializedName("birthYear")
    private Year birthYear;

    /**
     * Numbers listed for the user; getPhoneNumber returns the first entry only when the inherited
     * phone number is null.
     */
    @SerializedName("msisdns")
    private List<String> msisdns;

    /**
     * Serialized under the name invitations rather than the field name.
     */
    @SerializedName("invitations")
    private int invitationsLeft;

    @SerializedName("email")
    private String email;

    @SerializedName("anonymous")
    private boolean anonymous;

    @SerializedName("inhouse")
    private boolean inhouse;

    @SerializedName("subscriptions")
    private List<Subscription> subscriptions;

    @SerializedName("abGroup")
    private String abGroup;

    @SerializedName("deviceId")
    private String deviceId;

    @SerializedName("usedFreeTrial")
    private boolean usedFreeTrial;

    @SerializedName("subscriptionState")
    private SubscriptionState subscriptionState;

    @SerializedName("providers")
    private List<String> providers;

    @SerializedName("billingPlatforms")
    private List<BillingPlatform> billingPlatforms;

    /**
     * Serialized under parentProfile rather than the field name.
     */
    @SerializedName("parentProfile")
    private String parentProfileId;

    @SerializedName("allAuthMethodsDeprecated")
    private boolean allAuthMethodsDeprecated;

    @SerializedName("dailyFreeTrialEndedAt")
    private ZonedDateTime dailyFreeTrialEndedAt;

    public OwnProfile() {

    }

    public OwnProfile(
            String id,
            FileReference avatarRef,
            String phoneNumber,
            Year birthYear,
            String email,
            Gender gender,
            ProfileSettings settings
    ) {
        // Fixes the relationship status to SELF at construction; the phone number goes to the
        // parent's field, not to msisdns.
        super(id, avatarRef, RelationshipStatus.SELF, phoneNumber, settings);

        this.birthYear = birthYear;
        this.email = email;
        this.gender = gender;
    }

    public OwnProfile(OwnProfile profile) {
        super(profile);

        this.birthYear = profile.getBirthYear();
        this.email = profile.getEmail();
        this.gender = profile.getGender();
        this.invitationsLeft = profile.getInvitationsLeft();

        // msisdns gets a new list, so adding to the copy does not change the source, while
        // providers and billingPlatforms below take the same list instance as the source.
        this.msisdns = profile.msisdns == null ? null : new ArrayList<>(profile.msisdns);

        this.anonymous = profile.isAnonymous();

        this.abGroup = profile.getAbGroup();

        // A null subscription list stays null; otherwise the copy holds the list returned by
        // ExceptionUtil.collectBlocking applied with SubscriptionMapper.
        this.subscriptions = profile.getSubscriptions() == null ? null :
                ExceptionUtil.collectBlocking(profile.getSubscriptions(), SubscriptionMapper.INSTANCE);

        this.deviceId = profile.getDeviceId();
        this.inhouse = profile.isInhouse();
        this.providers = profile.getProviders();

        this.usedFreeTrial = profile.isUsedFreeTrial();

        this.subscriptionState = profile.getSubscriptionState();

        this.billingPlatforms = profile.getBillingPlatforms();

        this.parentProfileId = profile.getParentProfileId();

        this.allAuthMethodsDeprecated = profile.isAllAuthMethodsDeprecated();
    }

    public void setAbGroup(String abGroup) {
        this.abGroup = abGroup;
    }

    public void setAllAuthMethodsDeprecated(boolean allAuthMethodsDeprecated) {
        this.allAuthMethodsDeprecated = allAuthMethodsDeprecated;
    }

    public void setAnonymous(boolean anonymous) {
        this.anonymous = anonymous;
    }

    public void setBillingPlatforms(List<BillingPlatform> billingPlatforms) {
        this.billingPlatforms = billingPlatforms;
    }

    public void setBirthYear(Year year) {
        this.birthYear = year;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    /**
     * @see #isInhouse()
     */
    public void setInhouse(boolean inhouse) {
        this.inhouse = inhouse;
    }

    public void setInvitationsLeft(int invitationsLeft) {
        this.invitationsLeft = invitationsLeft;
    }

    public void setParentProfileId(String parentProfileId) {
        this.parentProfileId = parentProfileId;
    }

    public void setProviders(List<String> providers) {
        this.providers = providers;
    }

    public void setSubscriptionState(SubscriptionState subscriptionState) {
        this.subscriptionState = subscriptionState;
    }

    public void setUsedFreeTrial(boolean usedFreeTrial) {
        this.usedFreeTrial = usedFreeTrial;
    }

    /**
     * The own profile always keeps {@link RelationshipStatus#SELF}.
     */
    @Override
    public void setRelationshipStatus(RelationshipStatus status) {
        // Ignores the argument, so any status a caller passes is replaced by SELF.
        super.setRelationshipStatus(RelationshipStatus.SELF);
    }

    @Override
    public DataUpdateResult merge(UserProfile profile, boolean onlyIfAbsent) {
        // Unlike the parent, there is no early return on REPLACE_ORIGINAL here, so the fields
        // below are merged whatever the parent reported.
        DataUpdateResult anotherResult = super.merge(profile, onlyIfAbsent);

        if (!(profile instanceof OwnProfile)) {
            return anotherResult;
        }

        OwnProfile another = (OwnProfile) profile;

        boolean missingData = false;

        // Birth year, email, gender, settings, device id and subscription state follow one rule.
        // The other value is taken when non-null, unless onlyIfAbsent is set and ours exists.
        // Otherwise a non-null value of ours flags remaining data. Example: with onlyIfAbsent true
        // and email "a@x" versus "b@y", "a@x" is kept and missingData is set.
        if (another.birthYear != null && (!onlyIfAbsent || birthYear == null)) {
            birthYear = another.birthYear;
        } else if (birthYear != null) {
            missingData = true;
        }

        if (another.email != null && (!onlyIfAbsent || email == null)) {
            email = another.email;
        } else if (email != null) {
            missingData = true;
        }

        if (another.gender != null && (!onlyIfAbsent || gender == null)) {
            gender = another.gender;
        } else if (gender != null) {
            missingData = true;
        }

        if (another.settings != null && (!onlyIfAbsent || settings == null)) {
            // Settings are copied rather than shared, so later changes to the other profile's
            // settings do not reach this one.
            settings = another.settings.copy();
        } else if (settings != null) {
            missingData = true;
        }

        // Taken only in overwrite mode, whatever the values are. A null msisdns list in the other
        // profile sets ours to null, and the counter and booleans are copied as they are.
        if (!onlyIfAbsent) {
            this.msisdns = another.msisdns == null ? null : new ArrayList<>(another.msisdns);
            this.invitationsLeft = another.invitationsLeft;
            this.anonymous = another.anonymous;
            this.inhouse = another.inhouse;
            this.usedFreeTrial = another.usedFreeTrial;
        }

        // Follows the same fill rule but never sets missingData, so a kept abGroup does not count
        // as remaining data.
        if (another.abGroup != null && (!onlyIfAbsent || abGroup == null)) {
            abGroup = another.abGroup;
        }

        if (another.deviceId != null && (!onlyIfAbsent || deviceId == null)) {
            deviceId = another.deviceId;
        } else if (deviceId != null) {
            missingData = true;
        }

        if (another.subscriptionState != null && (!onlyIfAbsent || subscriptionState == null)) {
            subscriptionState = another.subscriptionState;
        } else if (subscriptionState != null) {
            missingData = true;
        }

        if (!onlyIfAbsent) {
            // In overwrite mode the subscriptions are replaced using SubscriptionMapperAlt, not
            // the SubscriptionMapper used by the copy constructor; with onlyIfAbsent they are left
            // as they are.
            this.subscriptions = another.getSubscriptions() == null ? null :
                ExceptionUtil.collectBlocking(another.getSubscriptions(), SubscriptionMapperAlt.INSTANCE);
        }

        // Providers and billing platforms are replaced whenever the other list is non-null, even
        // with onlyIfAbsent, and the list instance is shared rather than copied.
        if (another.providers != null) {
            providers = another.getProviders();
        }

        if (another.billingPlatforms != null) {
            billingPlatforms = another.getBillingPlatforms();
        }

        // These three values are copied unconditionally, null included, so merging a profile
        // without a parent id or trial end time clears ours.
        parentProfileId = another.getParentProfileId();

        allAuthMethodsDeprecated = another.isAllAuthMethodsDeprecated();

        dailyFreeTrialEndedAt = another.dailyFreeTrialEndedAt;

        // The parent's result and this level's outcome are combined through
        // DataUpdateResult.getStronger.
        return DataUpdateResult.getStronger(anotherResult,
            missingData ? DataUpdateResult.SOME_DATA_REMAINS : DataUpdateResult.NO_DATA_REMAINS
        );
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        OwnProfile that = (OwnProfile) o;
        // Compares every field declared here, including mutable lists and flags, so any setter
        // call can change equality and the hash code.
        return invitationsLeft == that.invitationsLeft &&
                anonymous == that.anonymous &&
                inhouse == that.inhouse &&
                usedFreeTrial == that.usedFreeTrial &&
                Objects.equals(birthYear, that.birthYear) &&
                Objects.equals(email, that.email) &&
                gender == that.gender &&
                Objects.equals(msisdns, that.msisdns) &&
                Objects.equals(abGroup, that.abGroup) &&
                Objects.equals(subscriptions, that.subscriptions) &&
                Objects.equals(deviceId, that.deviceId) &&
                Objects.equals(providers, that.providers) &&
                Objects.equals(billingPlatforms, that.billingPlatforms) &&
                subscriptionState == that.subscriptionState &&
                Objects.equals(parentProfileId, that.parentProfileId) &&
                allAuthMethodsDeprecated == that.allAuthMethodsDeprecated &&
                Objects.equals(dailyFreeTrialEndedAt, that.dailyFreeTrialEndedAt);
    }

    /**
     * @return User's phone number set in {@link LocalConnectedProfile} or in {@link OwnProfile#msisdns}
     * otherwise or {@code null} if nothing's available.
     */
    @Override
    public String getPhoneNumber() {
        // Example: with the inherited phone number null and msisdns ["111", "222"], this returns
        // "111"; an empty or null msisdns list gives null.
        String phoneFromLocalConnected = super.getPhoneNumber();
        if (phoneFromLocalConnected != null)
            return phoneFromLocalConnected;

        if (msisdns != null && !msisdns.isEmpty())
            return msisdns.get(0);

        return null;
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal profiles produce equal hash codes.
        return Objects.hash(super.hashCode(), birthYear, email, gender, invitationsLeft,
                msisdns, anonymous, abGroup, subscriptions, deviceId, inhouse, providers, billingPlatforms, usedFreeTrial,
                subscriptionState, parentProfileId, allAuthMethodsDeprecated, dailyFreeTrialEndedAt);
    }

    @Override
    public OwnProfile copy() {
        return new OwnProfile(this);
    }

    public String getAbGroup() {
        return abGroup;
    }

    public List<BillingPlatform> getBillingPlatforms() {
        return billingPlatforms;
    }

    public Year getBirthYear() {
        return birthYear;
    }

    public ZonedDateTime getDailyFreeTrialEndedAt() {
        return dailyFreeTrialEndedAt;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getEmail() {
        return email;
    }

    public Gender getGender() {
        return gender;
    }

    public int getInvitationsLeft() {
        return invitationsLeft;
    }

    public Optional<Subscription> getFirstPaidSubscription() {
        Subscription found = null;

        // The loop reads subscriptions without a null check, so callers need a non-null list;
        // hasSubscriptions can test that first. The first entry whose platform is non-null and
        // paid is returned, in list order.
        for (Subscription subscription : subscriptions) {
            if (subscription.getPlatform() != null && subscription.getPlatform().isPaid()) {
                found = subscription;
                break;
            }
        }

        return found == null ? Optional.<Subscription>empty() : Optional.of(found);
    }

    public String getParentProfileId() {
        return parentProfileId;
    }

    public List<String> getProviders() {
        return providers;
    }

    /**
     * @return Current subscription count.
     */
    public int getSubscriptionCount() {
        // A null list counts as zero subscriptions.
        return subscriptions == null ? 0 : subscriptions.size();
    }

    public SubscriptionState getSubscriptionState() {
        return subscriptionState;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("OwnProfile{");
        sb.append("birthYear=").append(birthYear);
        sb.append(", email='").append(email).append('\'');
        sb.append(", gender=").append(gender);
        sb.append(", invitationsLeft=").append(invitationsLeft);
        sb.append(", msisdns=").append(msisdns);
        sb.append(", anonymous=").append(anonymous);
        sb.append(", abGroup='").append(abGroup).append('\'');
        sb.append(", subscriptions=").append(subscriptions);
        sb.append(", deviceId='").append(deviceId).append('\'');
        sb.append(", inhouse=").append(inhouse);
        sb.append(", providers=").append(providers);
        sb.append(", billingPlatforms=").append(billingPlatforms);
        sb.append(", usedFreeTrial=").append(usedFreeTrial);
        sb.append(", subscriptionState=").append(subscriptionState);
        sb.append(", parentProfileId='").append(parentProfileId).append('\'');
        sb.append(", allAuthMethodsDeprecated=").append(allAuthMethodsDeprecated);
        sb.append(", dailyFreeTrialEndedAt=").append(dailyFreeTrialEndedAt);
        sb.append("} ").append(super.toString());
        return sb.toString();
    }

    public OwnProfile(Parcel in) {
        super(in);

        // Fields are read in exactly the order writeToParcel writes them, after the parent's data;
        // reordering one side alone shifts every later value.
        int birthYearValue = in.readInt();

        // 0 is the marker written for a missing birth year; any other value, e.g. 1990, becomes
        // Year.of(1990).
        if (birthYearValue == 0) {
            birthYear = null;
        } else {
            birthYear = Year.of(birthYearValue);
        }

        email = in.readString();
        // Gender and subscription state are rebuilt from ints, with 0 written when the value was
        // null.
        gender = Gender.from(in.readInt());
        invitationsLeft = in.readInt();
        msisdns = in.createStringArrayList();
        // Booleans travel as single bytes, 1 for true and 0 for false.
        anonymous = in.readByte() != 0;
        abGroup = in.readString();
        subscriptions = in.createTypedArrayList(Subscription.CREATOR);
        deviceId = in.readString();
        inhouse = in.readByte() != 0;
        usedFreeTrial = in.readByte() != 0;
        subscriptionState = SubscriptionState.from(in.readInt());
        providers = in.createStringArrayList();
        billingPlatforms = in.createTypedArrayList(BillingPlatform.CREATOR);
        parentProfileId = in.readString();
        allAuthMethodsDeprecated = in.readByte() != 0;
        dailyFreeTrialEndedAt = ParcelUtil.readZonedDateTime(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        // Writes 0 for a null birth year so the reader can restore null.
        dest.writeInt(birthYear == null ? 0 : birthYear.getValue());

        dest.writeString(email);
        dest.writeInt(gender == null ? 0 : gender.getIntValue());
        dest.writeInt(invitationsLeft);
        dest.writeStringList(msisdns);
        dest.writeByte((byte) (anonymous ? 1 : 0));
        dest.writeString(abGroup);
        dest.writeTypedList(subscriptions);
        dest.writeString(deviceId);
        dest.writeByte((byte) (inhouse ? 1 : 0));
        dest.writeByte((byte) (usedFreeTrial ? 1 : 0));

        dest.writeInt(subscriptionState != null ? subscriptionState.getIntValue() : 0);

        dest.writeStringList(providers);
        dest.writeTypedList(billingPlatforms);
        dest.writeString(parentProfileId);
        dest.writeByte((byte) (allAuthMethodsDeprecated ? 1 : 0));

        // The trial end time is written last, so it must also be read last.
        ParcelUtil.writeZonedDateTime(dest, dailyFreeTrialEndedAt);
    }

    public List<Subscription> getSubscriptions() {
        return subscriptions;
    }

    /**
     * Always returns {@link RelationshipStatus#SELF}.
     */
    @Override
    public RelationshipStatus resolveRelationshipStatus() {
        return RelationshipStatus.SELF;
    }

    /**
     * @return true, if the user has used the free trial.
     */
    public boolean isUsedFreeTrial() {
        return usedFreeTrial;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public boolean isAllAuthMethodsDeprecated() {
        return allAuthMethodsDeprecated;
    }

    public boolean isInhouse() {
        return inhouse;
    }

    public boolean hasPaidSubscription() {
        if (subscriptions == null) {
            return false;
        }

        // Applies the same test as getFirstPaidSubscription, but a null list returns false instead
        // of being iterated.
        for (Subscription subscription : subscriptions) {
            if (subscription.getPlatform() != null && subscription.getPlatform().isPaid()) {
                return true;
            }
        }

        return false;
    }

    public boolean hasSubscriptions() {
        return subscriptions != null && !subscriptions.isEmpty();
    }

    /**
     * Platforms are compared with ==. With onlyAutoRenewing true, a matching subscription must
     * also be auto-renewing. For example, a single matching but non-renewing entry returns false
     * when the flag is true and true when it is false.
     */
    public boolean hasSubscriptionOnPlatform(BillingPlatformServiceName platform, boolean onlyAutoRenewing) {
        if (subscriptions == null) {
            return false;
        }

        for (Subscription subscription : subscriptions) {

            if (onlyAutoRenewing && platform == subscription.getPlatform() && subscription.isAutoRenewing()) {
                return true;
            }

            if (!onlyAutoRenewing && platform == subscription.getPlatform()) {
                return true;
            }
        }

        return false;
    }

    /**
     * @return {@code true} if subscription with that product ID is present and isn't expired yet.
     */
    public boolean hasActiveSubscription(String productId) {
        // hasSubscriptions rules out both a null and an empty list before the scan starts.
        if (!hasSubscriptions()) {
            return false;
        }

        Stream stream = Stream.of(subscriptions);
        while (stream.iterator().hasNext()) {
            Subscription subscription = (Subscription) stream.iterator().next();
            // The product id must be non-null, since equalsIgnoreCase is called on it. Matching
            // ignores case, and a null expiry counts as inactive. isBefore is strict, so an expiry
            // equal to the current instant already counts as inactive.
            boolean found = productId.equalsIgnoreCase(subscription.getProductId())
                    && subscription.getExpiresAt() != null && ZonedDateTime.now().isBefore(subscription.getExpiresAt());

            if (found) {
                return true;
            }
        }

        return false;
    }

    /**
     * Lets Android rebuild an OwnProfile through the Parcel constructor.
     */
    public static final Parcelable.Creator<OwnProfile> CREATOR = new Parcelable.Creator<OwnProfile>() {
        @Override
        public OwnProfile createFromParcel(Parcel source) {
            return new OwnProfile(source);
        }

        @Override
        public OwnProfile[] newArray(int size) {
            return new OwnProfile[size];
        }
    };
}
