package live.hatch.data.competition;

/**
 * Enumerate the keys used by the service for known assets.
 */
public enum CompetitionAssetType
{
    /**
     * Logo.
     */
    LOGO("COMPETITION_EVENT_LOGO"),

    /**
     Small ad.
     */
    AD_SMALL("COMPETITION_EVENT_AD_SMALL"),

    /**
     Large ad.
     */
    AD_LARGE("COMPETITION_EVENT_AD_LARGE")

    ;

    /**
     * This value, not the constant name, is compared with each asset's type in getAsset. It must
     * match the service's asset keys exactly.
     */
    private final String serializedName;

    /**
     Instantiate a new instance of this enumeration.

     @param serializedName The name used to serialise this enumeration.
     */
    CompetitionAssetType(String serializedName)
    {
        this.serializedName = serializedName;
    }

    /**
     * Get the name used to serialise this asset.
     *
     * @return The name.
     */
    public String getSerializedName()
    {
        return serializedName;
    }
}
