/*
 * Holds the five UTM attribution values (source, medium, campaign, term, content) as mutable
 * strings that Gson maps under the same JSON keys. It is Parcelable: the Parcel constructor reads
 * the strings in the order writeToParcel writes them, and CREATOR rebuilds a UtmData from that
 * layout. equals and hashCode cover all five fields and form the base that InstallReferrer chains
 * onto.
 */
package live.hatch.data.invitation;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class UtmData implements Parcelable {
    @SerializedName("source")
    private String source;

    @SerializedName("medium")
    private String medium;

    @SerializedName("campaign")
    private String campaign;

    @SerializedName("term")
    private String term;

    @SerializedName("content")
    private String content;

    public UtmData() {
        // Calls Object's constructor, so all five fields start null.
        super();
    }

    /**
     * Reads source, medium, campaign, term and content in that order, matching writeToParcel;
     * reordering one side alone swaps values between fields.
     */
    public UtmData(Parcel in) {
        source = in.readString();
        medium = in.readString();
        campaign = in.readString();
        term = in.readString();
        content = in.readString();
    }

    public static final Creator<UtmData> CREATOR = new Creator<UtmData>() {
        @Override
        public UtmData createFromParcel(Parcel in) {
            return new UtmData(in);
        }

        @Override
        public UtmData[] newArray(int size) {
            return new UtmData[size];
        }
    };

    public String getCampaign() {
        return campaign;
    }

    public String getContent() {
        return content;
    }

    public String getMedium() {
        return medium;
    }

    public String getSource() {
        return source;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so a subclass instance never equals a plain
        // UtmData, even with the same five values.
        if (o == null || getClass() != o.getClass()) return false;

        UtmData utmData = (UtmData) o;

        if (!Objects.equals(source, utmData.source)) return false;
        if (!Objects.equals(medium, utmData.medium)) return false;
        if (!Objects.equals(campaign, utmData.campaign))
            return false;
        if (!Objects.equals(term, utmData.term)) return false;
        return Objects.equals(content, utmData.content);
    }

    public String getTerm() {
        return term;
    }

    public void setCampaign(String campaign) {
        this.campaign = campaign;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int hashCode() {
        // The fields are mutable, so changing one after the object is placed in a hash-based
        // collection changes its hash, and the collection may no longer find it.
        return Objects.hash(source, medium, campaign, term, content);
    }

    public void setMedium(String medium) {
        this.medium = medium;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    @Override
    public String toString() {
        return "UtmData{" +
                "source='" + source + '\'' +
                ", medium='" + medium + '\'' +
                ", campaign='" + campaign + '\'' +
                ", term='" + term + '\'' +
                ", content='" + content + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel writes a null string as a marker and reads it back as null, so any field may be
        // null here.
        dest.writeString(source);
        dest.writeString(medium);
        dest.writeString(campaign);
        dest.writeString(term);
        dest.writeString(content);
    }

    public UtmData(String source, String medium, String campaign, String term, String content) {
        this.source = source;
        this.medium = medium;
        this.campaign = campaign;
        this.term = term;
        this.content = content;
    }
}
