/*
 * Extends the UTM campaign data with install referrer fields: a deep-linked game slug, a
 * deep-linked room, an A/B test group and a map of extra parameters. Gson fills the fields, and
 * deeplinkRoom and abTestGroup, which carry no SerializedName, are matched under their field
 * names. equals and hashCode chain to UtmData's, so all nine fields count.
 */
package live.hatch.data.invitation;

import com.google.gson.annotations.SerializedName;

import java.util.Map;
import java.util.Objects;

public class InstallReferrer extends UtmData {

    @SerializedName("deeplinkedGame")
    private String deeplinkGameSlug;

    private String deeplinkRoom;

    private String abTestGroup;

    @SerializedName("extraParams")
    private Map<String, String> extraParams;

    public InstallReferrer() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Because of the getClass check above, an InstallReferrer never equals a plain UtmData;
        // super.equals then compares the five UTM fields.
        if (!super.equals(o)) return false;

        InstallReferrer that = (InstallReferrer) o;

        if (!Objects.equals(deeplinkGameSlug, that.deeplinkGameSlug))
            return false;
        if (!Objects.equals(deeplinkRoom, that.deeplinkRoom))
            return false;
        if (!Objects.equals(abTestGroup, that.abTestGroup))
            return false;
        return Objects.equals(extraParams, that.extraParams);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), deeplinkGameSlug, deeplinkRoom, abTestGroup, extraParams);
    }

    public String getAbTestGroup() {
        return abTestGroup;
    }

    public String getDeeplinkGameSlug() {
        return deeplinkGameSlug;
    }

    public String getDeeplinkRoom() {
        return deeplinkRoom;
    }

    public Map<String, String> getExtraParams() {
        return extraParams;
    }

    /**
     * Keeps the five UTM fields but clears the deep link game, the room and also the A/B test
     * group; the extraParams map is the same instance, not a copy.
     */
    public InstallReferrer copyWithoutDeeplink() {
        return new InstallReferrer(getSource(), getMedium(), getCampaign(), getTerm(), getContent(), null, null, null, extraParams);
    }

    @Override
    public String toString() {
        return "InstallReferrer{" +
                "deeplinkGameSlug='" + deeplinkGameSlug + '\'' +
                ", deeplinkRoom='" + deeplinkRoom + '\'' +
                ", abTestGroup='" + abTestGroup + '\'' +
                ", extraParams=" + extraParams +
                "} " + super.toString();
    }

    /**
     * Passes the five UTM fields up to UtmData; the other four are stored as given, nulls
     * included.
     */
    public InstallReferrer(String source, String medium, String campaign, String term, String content, String deeplinkGameSlug, String deeplinkRoom, String abTestGroup, Map<String, String> extraParams) {
        super(source, medium, campaign, term, content);
        this.deeplinkGameSlug = deeplinkGameSlug;
        this.deeplinkRoom = deeplinkRoom;
        this.abTestGroup = abTestGroup;
        this.extraParams = extraParams;
    }
}
