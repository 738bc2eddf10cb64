/*
 * Gson-mapped holder for a single campaign URL under the JSON key campaignUrl.
 */
package app.social;

import com.google.gson.annotations.SerializedName;

public class Campaign {

    @SerializedName("campaignUrl")
    private String campaignUrl;

    public String getCampaignUrl() {
        return campaignUrl;
    }

    public void setCampaignUrl(String campaignUrl) {
        this.campaignUrl = campaignUrl;
    }

}
