/*
 * Holds a competition while it is being edited. Gson fills the fields from the JSON keys named in
 * the annotations, and setters and addLocalisation change them afterwards. copy() or the copy
 * constructor makes a separate working copy whose localisations, coordinate and item list are new
 * objects. Instances pass between Android components as a Parcelable, so the Parcel constructor
 * must read fields in exactly the order writeToParcel writes them. isActiveAt, isDraft and
 * getAssetReference compute answers from the fields without changing them.
 */
package live.hatch.data.competition;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import live.hatch.data.ContentReference;
import live.hatch.data.GeoCoordinate;
import live.hatch.data.Localizable;

import app.rx2.ParcelUtil;

import org.threeten.bp.ZonedDateTime;

public class EditableCompetition implements Parcelable {
    /**
     * Shared instance whose only set field is state DRAFT; every other reference is null and every
     * flag false, so isDraft() on it returns true. The class has setters, so any change made
     * through this instance is seen by every user of it.
     */
    public static final EditableCompetition DRAFT = new EditableCompetition(CompetitionState.DRAFT);

    @SerializedName("_id")
    private String id;

    @SerializedName("localisation")
    private CompetitionLocalisation defaultLocalisation;

    @SerializedName("localisations")
    private Localizable<CompetitionLocalisation> localisations;

    @SerializedName("location")
    private GeoCoordinate geoCoordinate;

    /**
     * JSON key "games" maps to this list. A null list counts as zero items in
     * getItemReferenceCount and as empty in isDraft.
     */
    @SerializedName("games")
    private List<CompetitionItemReference> itemReferences;

    @SerializedName("startAt")
    private ZonedDateTime startTime;

    @SerializedName("endAt")
    private ZonedDateTime endTime;

    @SerializedName("code")
    private String code;

    @SerializedName("countryCode")
    private String countryCode;

    @SerializedName("state")
    private CompetitionState state;

    @SerializedName("competitionProfileIdentification")
    private CompetitionIdentificationMode identificationMode;

    @SerializedName("publicCompetition")
    private boolean publicCompetition;

    @SerializedName("closeAfterPlaying")
    private boolean closeAfterPlaying;

    @SerializedName("onlineCompetition")
    private boolean onlineCompetition;

    /**
     * Leaves every field null or false; Gson can use this constructor before filling fields from
     * JSON.
     */
    public EditableCompetition() {
    }

    /**
     * Sets every field except id and closeAfterPlaying, which stay null and false until their
     * setters run. The list and the localisation map are stored as given, not copied, so later
     * changes the caller makes to them show through here.
     */
    public EditableCompetition(
            final CompetitionLocalisation defaultLocalisation,
            final Localizable<CompetitionLocalisation> localisations,
            final GeoCoordinate geoCoordinate,
            final List<CompetitionItemReference> itemReferences,
            final ZonedDateTime startTime,
            final ZonedDateTime endTime,
            final String code,
            final String countryCode,
            final CompetitionState state,
            final CompetitionIdentificationMode identificationMode,
            final boolean publicCompetition,
            final boolean onlineCompetition) {
        this.defaultLocalisation = defaultLocalisation;
        this.localisations = localisations;
        this.geoCoordinate = geoCoordinate;
        this.itemReferences = itemReferences;
        this.startTime = startTime;
        this.endTime = endTime;
        this.code = code;
        this.countryCode = countryCode;
        this.state = state;
        this.identificationMode = identificationMode;
        this.publicCompetition = publicCompetition;
        this.onlineCompetition = onlineCompetition;
    }

    public EditableCompetition(final CompetitionState state) {
        this.state = state;
    }

    /**
     * Makes a working copy. Localisations and the coordinate are passed through their copy
     * helpers. The item list becomes a new ArrayList holding the same item objects, so adding or
     * removing items on one copy leaves the other alone. ZonedDateTime values are immutable and
     * are shared, as are the strings.
     */
    public EditableCompetition(final EditableCompetition competition) {
        this.id = competition.getId();
        this.defaultLocalisation = CompetitionLocalisation.copyOf(competition.getDefaultLocalisation());
        this.localisations = Localizable.mapNullable(competition.getLocalisations(), CompetitionLocalisation::copyOf);
        this.geoCoordinate = GeoCoordinate.copy(competition.getGeoCoordinate());
        final List<CompetitionItemReference> rs = competition.getItemReferences();
        // A null list stays null rather than becoming empty, so equals still matches the source.
        this.itemReferences = rs == null ? null : new ArrayList<>(rs);
        this.startTime = competition.getStartTime();
        this.endTime = competition.getEndTime();
        this.code = competition.getCode();
        this.countryCode = competition.getCountryCode();
        this.state = competition.getState();
        this.identificationMode = competition.getIdentificationMode();
        this.publicCompetition = competition.isPublicCompetition();
        this.closeAfterPlaying = competition.isCloseAfterPlaying();
        this.onlineCompetition = competition.isOnlineCompetition();
    }

    /**
     * Reads fields in the same order writeToParcel writes them. A field added to one method must
     * be added at the same position in the other, or every later read shifts. Enums are rebuilt
     * from their int values through from(), and each boolean comes from one byte where any
     * non-zero value means true.
     */
    public EditableCompetition(final Parcel src) {
        this.id = src.readString();
        this.defaultLocalisation = src.readParcelable(CompetitionLocalisation.class.getClassLoader());
        this.localisations = src.readParcelable(Localizable.class.getClassLoader());
        this.geoCoordinate = src.readParcelable(GeoCoordinate.class.getClassLoader());
        this.itemReferences = src.createTypedArrayList(CompetitionItemReference.CREATOR);
        this.startTime = ParcelUtil.readZonedDateTime(src);
        this.endTime = ParcelUtil.readZonedDateTime(src);
        this.code = src.readString();
        this.countryCode = src.readString();
        this.state = CompetitionState.from(src.readInt());
        this.identificationMode = CompetitionIdentificationMode.from(src.readInt());
        this.publicCompetition = src.readByte() != 0;
        this.closeAfterPlaying = src.readByte() != 0;
        this.onlineCompetition = src.readByte() != 0;
    }

    /**
     * Android uses this creator to rebuild single instances and arrays from a Parcel, for example
     * when the object travels in an Intent or in saved state.
     */
    public static final Creator<EditableCompetition> CREATOR = new Creator<EditableCompetition>() {
        @Override
        public EditableCompetition createFromParcel(final Parcel source) {
            return new EditableCompetition(source);
        }

        @Override
        public EditableCompetition[] newArray(final int size) {
            return new EditableCompetition[size];
        }
    };

    public boolean isPublicCompetition() {
        return publicCompetition;
    }

    public void setCloseAfterPlaying(final boolean closeAfterPlaying) {
        this.closeAfterPlaying = closeAfterPlaying;
    }

    public void setCode(final String code) {
        this.code = code;
    }

    public void setCountryCode(final String countryCode) {
        this.countryCode = countryCode;
    }

    public void setDefaultLocalisation(final CompetitionLocalisation defaultLocalisation) {
        this.defaultLocalisation = defaultLocalisation;
    }

    public void setEndTime(final ZonedDateTime endTime) {
        this.endTime = endTime;
    }

    public void setGeoCoordinate(final GeoCoordinate geoCoordinate) {
        this.geoCoordinate = geoCoordinate;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public void setIdentificationMode(final CompetitionIdentificationMode identificationMode) {
        this.identificationMode = identificationMode;
    }

    public void setItemReferences(final List<CompetitionItemReference> itemReferences) {
        this.itemReferences = itemReferences;
    }

    public void setLocalisations(final Localizable<CompetitionLocalisation> localisations) {
        this.localisations = localisations;
    }

    public void setOnlineCompetition(final boolean onlineCompetition) {
        this.onlineCompetition = onlineCompetition;
    }

    public void setPublicCompetition(final boolean publicCompetition) {
        this.publicCompetition = publicCompetition;
    }

    public void setStartTime(final ZonedDateTime startTime) {
        this.startTime = startTime;
    }

    public void setState(final CompetitionState state) {
        this.state = state;
    }

    /**
     * The countryCode argument is the key in the localisation map, not the countryCode field. If
     * no default exists yet, the first localisation added also becomes the default; later calls
     * never change the default. The map is created on the first call.
     */
    public void addLocalisation(final String countryCode, final CompetitionLocalisation localisation) {
        if (defaultLocalisation == null) {
            defaultLocalisation = localisation;
        }
        if (this.localisations == null) {
            this.localisations = new Localizable<>();
        }
        this.localisations.setLocalization(countryCode, localisation);
    }

    public EditableCompetition copy() {
        return new EditableCompetition(this);
    }

    /**
     * With a null countryCode the asset comes from the default localisation. Otherwise only the
     * map is searched, with no fallback to the default, so a code with no entry yields null. Null
     * is returned whenever the chosen localisation is missing, before any asset lookup.
     */
    public ContentReference getAssetReference(final CompetitionAssetType type, final String countryCode) {
        final CompetitionLocalisation actual;
        if (countryCode == null) {
            actual = defaultLocalisation;
        }
        else {
            actual = getLocalisation(countryCode);
        }
        return actual == null ? null : actual.getAsset(type);
    }

    public String getCode() {
        return code;
    }

    /**
     * Compares all fourteen fields, including id and the three flags. ZonedDateTime equality also
     * compares zones, so the same instant stored in two zones makes competitions unequal.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final EditableCompetition that = (EditableCompetition) o;
        return publicCompetition == that.publicCompetition &&
                closeAfterPlaying == that.closeAfterPlaying &&
                onlineCompetition == that.onlineCompetition &&
                Objects.equals(id, that.id) &&
                Objects.equals(defaultLocalisation, that.defaultLocalisation) &&
                Objects.equals(localisations, that.localisations) &&
                Objects.equals(geoCoordinate, that.geoCoordinate) &&
                Objects.equals(itemReferences, that.itemReferences) &&
                Objects.equals(startTime, that.startTime) &&
                Objects.equals(endTime, that.endTime) &&
                Objects.equals(code, that.code) &&
                Objects.equals(countryCode, that.countryCode) &&
                state == that.state &&
                identificationMode == that.identificationMode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public CompetitionLocalisation getDefaultLocalisation() {
        return defaultLocalisation;
    }

    public ZonedDateTime getEndTime() {
        return endTime;
    }

    /**
     * Hashes the same fields that equals compares, keeping the two consistent. Every field has a
     * setter, so the hash changes whenever one is set.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id, defaultLocalisation, localisations,
                geoCoordinate, itemReferences, startTime, endTime, code, countryCode,
                state, identificationMode, publicCompetition, closeAfterPlaying, onlineCompetition);
    }

    public GeoCoordinate getGeoCoordinate() {
        return geoCoordinate;
    }

    public String getId() {
        return id;
    }

    public CompetitionIdentificationMode getIdentificationMode() {
        return identificationMode;
    }

    /**
     * A missing list reports 0 instead of throwing.
     */
    public int getItemReferenceCount() {
        return itemReferences == null ? 0 : itemReferences.size();
    }

    public List<CompetitionItemReference> getItemReferences() {
        return itemReferences;
    }

    public CompetitionLocalisation getLocalisation(final String countryCode) {
        return localisations == null ? null : localisations.getLocalization(countryCode);
    }

    public Localizable<CompetitionLocalisation> getLocalisations() {
        return localisations;
    }

    public ZonedDateTime getStartTime() {
        return startTime;
    }

    @Override
    public String toString() {
        return "EditableCompetition{" +
                "id='" + id + '\'' +
                ", defaultLocalisation=" + defaultLocalisation +
                ", localisations=" + localisations +
                ", geoCoordinate=" + geoCoordinate +
                ", itemReferences=" + itemReferences +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", code='" + code + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", state=" + state +
                ", identificationMode=" + identificationMode +
                ", publicCompetition=" + publicCompetition +
                ", closeAfterPlaying=" + closeAfterPlaying +
                ", onlineCompetition=" + onlineCompetition +
                '}';
    }

    public CompetitionState getState() {
        return state;
    }

    /**
     * True only when state is ACTIVE and time falls between startTime inclusive and endTime
     * exclusive; a null bound leaves that side open. Example: with start 10:00 and end 12:00, the
     * result is true at 10:00 and at 11:59 and false at 12:00.
     */
    public boolean isActiveAt(final ZonedDateTime time) {
        return state == CompetitionState.ACTIVE &&
                (startTime == null || !time.isBefore(startTime)) &&
                (endTime == null || time.isBefore(endTime));
    }

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in the order the Parcel constructor reads them. A null state or identification
     * mode is written as 0, so after a round trip it becomes whatever from(0) returns rather than
     * null.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.id);
        dest.writeParcelable(this.defaultLocalisation, flags);
        dest.writeParcelable(this.localisations, flags);
        dest.writeParcelable(this.geoCoordinate, flags);
        dest.writeTypedList(this.itemReferences);
        ParcelUtil.writeZonedDateTime(dest, this.startTime);
        ParcelUtil.writeZonedDateTime(dest, this.endTime);
        dest.writeString(this.code);
        dest.writeString(this.countryCode);
        dest.writeInt(this.state == null ? 0 : this.state.getIntValue());
        dest.writeInt(this.identificationMode == null ? 0 : this.identificationMode.getIntValue());
        dest.writeByte((byte) (this.publicCompetition ? 1 : 0));
        dest.writeByte((byte) (this.closeAfterPlaying ? 1 : 0));
        dest.writeByte((byte) (this.onlineCompetition ? 1 : 0));
    }

    public boolean isCloseAfterPlaying() {
        return closeAfterPlaying;
    }

    /**
     * True only for state DRAFT with no content. The default localisation, the localisation map
     * and the item list must each be null or empty, and the coordinate and both times must be
     * null. Id, code, country code, identification mode and the three flags are not checked, so a
     * draft with a code set still counts as a draft.
     */
    public boolean isDraft() {
        return (defaultLocalisation == null || defaultLocalisation.isEmpty()) &&
                (localisations == null || localisations.isEmpty()) &&
                geoCoordinate == null &&
                (itemReferences == null || itemReferences.isEmpty()) &&
                startTime == null &&
                endTime == null &&
                state == CompetitionState.DRAFT;
    }

    public boolean isOnlineCompetition() {
        return onlineCompetition;
    }

}
