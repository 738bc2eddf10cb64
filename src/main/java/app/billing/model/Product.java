/*
 * Immutable billing product built from raw fields, whose priceText is parsed at construction into
 * a Price. Gson serializes every field, including the parsed price. equals, hashCode and toString
 * cover all seven instance fields.
 */
package app.billing.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import live.hatch.data.billing.BillingPlatformServiceName;

public class Product {


  public static final int NONE = 0;


  @SerializedName("sku")
  private final String sku;

  @SerializedName("priceText")
  private final String priceText;

  @SerializedName("price")
  private final Price price;

  @SerializedName("title")
  private final String title;

  @SerializedName("description")
  private final String description;

  @SerializedName("trialDays")
  private final long trialDays;

  @SerializedName("platform")
  private final BillingPlatformServiceName platform;


  /**
   * Any exception from the Price constructor propagates, so a priceText that cannot be parsed,
   * such as "4.99 EUR net", makes construction fail with NumberFormatException. Blank text gives a
   * Price whose fields are null.
   */
  public Product(String sku,
      String priceText,
      String title,
      String description,
      long trialDays,
      BillingPlatformServiceName platform) {
    this.sku = sku;
    this.priceText = priceText;
    // Price is derived from priceText once here and never recomputed, so both fields always
    // describe the same text.
    this.price = new Price(priceText);
    this.title = title;
    this.description = description;
    this.trialDays = trialDays;
    this.platform = platform;
  }


  public BillingPlatformServiceName getPlatform() {
    return platform;
  }

  public String getDescription() {
    return description;
  }

  public Price getPrice() {
    return price;
  }

  public String getPriceText() {
    return priceText;
  }

  public String getSku() {
    return sku;
  }

  public String getTitle() {
    return title;
  }

  public long getTrialDays() {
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
    Product product = (Product) o;
    // Both priceText and the Price parsed from it are compared; since the Price comes from the
    // text, equal texts give equal prices. trialDays and platform are compared with ==.
    return trialDays == product.trialDays &&
        Objects.equals(sku, product.sku) &&
        Objects.equals(priceText, product.priceText) &&
        Objects.equals(price, product.price) &&
        Objects.equals(title, product.title) &&
        Objects.equals(description, product.description) &&
        platform == product.platform;
  }

  @Override
  public int hashCode() {
    return Objects.hash(sku, priceText, price, title, description, trialDays, platform);
  }

  @Override
  public String toString() {
    return "Product{" +
        "sku='" + sku + '\'' +
        ", priceText='" + priceText + '\'' +
        ", price=" + price +
        ", title='" + title + '\'' +
        ", description='" + description + '\'' +
        ", trialPeriodDays=" + trialDays +
        ", billingPlatform=" + platform +
        '}';
  }
}
