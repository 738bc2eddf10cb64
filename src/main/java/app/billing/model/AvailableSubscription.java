/*
 * Gson-filled description of a subscription offer: its SubscriptionPlatformType, an Availability
 * and a PremiumPurchaseContent. The class itself never assigns these fields; they come from Gson
 * and are read through getters.
 */
package app.billing.model;

import com.google.gson.annotations.SerializedName;

import live.hatch.data.billing.SubscriptionPlatformType;
import live.hatch.data.configurablecontent.PremiumPurchaseContent;

public class AvailableSubscription {
  @SerializedName("platform")
  private SubscriptionPlatformType platform;

  @SerializedName("availability")
  private Availability availability;

  @SerializedName("description")
  private PremiumPurchaseContent description;

  public Availability getAvailability() {
    return availability;
  }

  public PremiumPurchaseContent getDescription() {
    return description;
  }

  public SubscriptionPlatformType getPlatform() {
    return platform;
  }

  /**
   * The text form lists platform and availability; description is left out.
   */
  @Override
  public String toString() {
    return "AvailableSubscription{" +
        "platform=" + platform +
        ", availability=" + availability +
        '}';
  }
}
