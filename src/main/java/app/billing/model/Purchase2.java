/*
 * Immutable record of a completed purchase, whose private constructor is called in this file only
 * by PurchaseBuilder.build. The builder gathers fields one setter at a time, and build copies them
 * into a new Purchase2. Gson names each field for JSON, and equality, hashing and toString cover
 * all eight fields.
 */
package app.billing.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public final class Purchase2 {

  /**
   * Held as sku in code but read and written by Gson under the key productId.
   */
  @SerializedName("productId")
  private final String sku;

  @SerializedName("purchaseTime")
  private final long purchaseTime;

  @SerializedName("purchaseToken")
  private final String purchaseToken;

  @SerializedName("orderId")
  private final String orderId;

  @SerializedName("autoRenewing")
  private final boolean autoRenewing;

  /**
   * amazonUserId and receiptId sit beside purchaseToken and orderId; which of them a purchase
   * fills is left to whoever drives the builder, and any left unset stay null.
   */
  @SerializedName("amazonUserId")
  private final String amazonUserId;

  @SerializedName("receiptId")
  private final String receiptId;

  @SerializedName("packageName")
  private final String packageName;


  public String getAmazonUserId() {
    return amazonUserId;
  }

  public String getOrderId() {
    return orderId;
  }

  public String getPackageName() {
    return packageName;
  }

  public long getPurchaseTime() {
    return purchaseTime;
  }

  public String getPurchaseToken() {
    return purchaseToken;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Purchase2 purchase = (Purchase2) o;
    // Every field takes part, with primitives compared by == and the six strings by
    // Objects.equals, so purchases that differ only in a null versus a set receiptId are unequal.
    return purchaseTime == purchase.purchaseTime &&
        autoRenewing == purchase.autoRenewing &&
        Objects.equals(sku, purchase.sku) &&
        Objects.equals(purchaseToken, purchase.purchaseToken) &&
        Objects.equals(orderId, purchase.orderId) &&
        Objects.equals(amazonUserId, purchase.amazonUserId) &&
        Objects.equals(receiptId, purchase.receiptId) &&
        Objects.equals(packageName, purchase.packageName);
  }

  public String getReceiptId() {
    return receiptId;
  }

  public String getSku() {
    return sku;
  }

  public boolean isAutoRenewing() {
    return autoRenewing;
  }

  @Override
  public int hashCode() {
    return Objects.hash(sku,
        purchaseTime,
        purchaseToken,
        orderId,
        autoRenewing,
        amazonUserId,
        receiptId,
        packageName);
  }

  @Override
  public String toString() {
    return "Purchase{" +
        "sku='" + sku + '\'' +
        ", purchaseTime=" + purchaseTime +
        ", purchaseToken='" + purchaseToken + '\'' +
        ", orderId='" + orderId + '\'' +
        ", autoRenewing=" + autoRenewing +
        ", amazonUserId='" + amazonUserId + '\'' +
        ", receiptId='" + receiptId + '\'' +
        ", packageName='" + packageName + '\'' +
        '}';
  }


  private Purchase2(String sku,
      long purchaseTime,
      String purchaseToken,
      String orderId,
      boolean autoRenewing,
      String amazonUserId,
      String receiptId,
      String packageName) {
    this.sku = sku;
    this.purchaseTime = purchaseTime;
    this.purchaseToken = purchaseToken;
    this.orderId = orderId;
    this.autoRenewing = autoRenewing;
    this.amazonUserId = amazonUserId;
    this.receiptId = receiptId;
    this.packageName = packageName;
  }

  /**
   * Mutable collector for Purchase2 fields; each setter returns this so calls chain, e.g. new
   * PurchaseBuilder().setSku(s).setPurchaseTime(t).build(). Fields never set keep their Java
   * defaults: null strings, purchaseTime 0 and autoRenewing false.
   */
  public static class PurchaseBuilder {

    private String sku;
    private long purchaseTime;
    private String purchaseToken;
    private String orderId;
    private boolean autoRenewing;
    private String amazonUserId;
    private String receiptId;
    private String packageName;

    /**
     * Copies the current values into a new Purchase2 on each call, so the builder can be reused;
     * later setter calls do not change objects already built.
     */
    public Purchase2 build() {
      return new Purchase2(sku,
          purchaseTime,
          purchaseToken,
          orderId,
          autoRenewing,
          amazonUserId,
          receiptId,
          packageName);
    }

    public PurchaseBuilder setAmazonUserId(String amazonUserId) {
      this.amazonUserId = amazonUserId;
      return this;
    }

    public PurchaseBuilder setAutoRenewing(boolean autoRenewing) {
      this.autoRenewing = autoRenewing;
      return this;
    }

    public PurchaseBuilder setOrderId(String orderId) {
      this.orderId = orderId;
      return this;
    }

    public PurchaseBuilder setPackageName(String packageName) {
      this.packageName = packageName;
      return this;
    }

    /**
     * No range check is made; any long is taken, including 0 or a negative value.
     */
    public PurchaseBuilder setPurchaseTime(long purchaseTime) {
      this.purchaseTime = purchaseTime;
      return this;
    }

    public PurchaseBuilder setPurchaseToken(String purchaseToken) {
      this.purchaseToken = purchaseToken;
      return this;
    }

    public PurchaseBuilder setReceiptId(String receiptId) {
      this.receiptId = receiptId;
      return this;
    }

    public PurchaseBuilder setSku(String sku) {
      this.sku = sku;
      return this;
    }
  }
}
