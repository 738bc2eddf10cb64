/*
 * Immutable summary of a subscription offer: a trial length, a Price and a
 * BillingPlatformServiceName, serialized by Gson with the platform under the key platform.
 * Equality, hashing and toString all use the three fields.
 */
package app.billing.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import live.hatch.data.billing.BillingPlatformServiceName;

public class SentSubscriptionDetails {

  @SerializedName("trialDays")
  private final int trialDays;

  @SerializedName("price")
  private final Price price;

  /**
   * Named billingPlatform in code but written as platform in JSON, the same key Product uses for
   * its own platform field.
   */
  @SerializedName("platform")
  private final BillingPlatformServiceName billingPlatform;


  public SentSubscriptionDetails(int trialDays,
      Price price,
      BillingPlatformServiceName billingPlatform) {
    this.trialDays = trialDays;
    this.price = price;
    this.billingPlatform = billingPlatform;
  }


  public BillingPlatformServiceName getBillingPlatform() {
    return billingPlatform;
  }

  public Price getPrice() {
    return price;
  }

  public int getTrialDays() {
    return trialDays;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SentSubscriptionDetails that = (SentSubscriptionDetails) o;
    // Price equality goes through Price.equals, which compares value and currency symbol, so two
    // details built from separately parsed but equal price texts are equal.
    return trialDays == that.trialDays &&
        Objects.equals(price, that.price) &&
        billingPlatform == that.billingPlatform;
  }

  @Override
  public int hashCode() {
    return Objects.hash(trialDays, price, billingPlatform);
  }

  @Override
  public String toString() {
    return "SentSubscriptionDetails{" +
        "trialDays=" + trialDays +
        ", price=" + price +
        ", billingPlatform=" + billingPlatform +
        '}';
  }
}
