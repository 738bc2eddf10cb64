/*
 * Parses display price text into a numeric value and an optional currency symbol. Both are fixed
 * at construction and used for comparing, hashing and serializing.
 */
package app.billing.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;
import java.util.regex.Pattern;

import app.rx2.TextHelper;

public class Price {

  private static final Pattern whitespace = Pattern.compile("\\s+");

  @SerializedName("value")
  private final Double value;

  @SerializedName("currencySymbol")
  private final String currencySymbol;

  /**
   * Tries three forms in order: "$4.99" gives symbol "$" and value 4.99, "4.99 EUR" gives value
   * 4.99 and symbol "EUR", and "4.99" gives value 4.99 with no symbol. Text that fits none, such
   * as "4.99 EUR net", reaches Double.valueOf and throws NumberFormatException.
   */
  public Price(String priceText) {
    // try to parse
    if (TextHelper.isBlank(priceText)) {
      this.currencySymbol = null;
      this.value = null;
      return;
    }

    if (!Character.isDigit(priceText.charAt(0))) {
      this.currencySymbol = priceText.substring(0, 1);
      this.value = Double.valueOf(priceText.substring(1));
      return;
    }

    final String[] splitText = whitespace.split(priceText);
    if (splitText.length == 2) {
      this.value = Double.valueOf(splitText[0]);
      this.currencySymbol = splitText[1];
      return;
    }

    this.currencySymbol = null;
    this.value = Double.valueOf(priceText); // will throw NumberFormatException on failure
  }

  public String getCurrencySymbol() {
    return currencySymbol;
  }

  /**
   * String.valueOf on a null Double returns the text "null", so a blank price gives "null" here.
   */
  public String getValueText() {
    return String.valueOf(value);
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Price price = (Price) o;
    return Objects.equals(value, price.value) &&
        Objects.equals(currencySymbol, price.currencySymbol);
  }

  @Override
  public int hashCode() {
    return Objects.hash(value, currencySymbol);
  }

  @Override
  public String toString() {
    return "Price{" +
        "value='" + value + '\'' +
        ", currencySymbol='" + currencySymbol + '\'' +
        '}';
  }
}
