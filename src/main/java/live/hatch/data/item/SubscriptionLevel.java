/*
 * Lists subscription levels, read from JSON by their names, each with an int code; NULL_INT_VALUE,
 * 0, matches neither code, since NONE is 1 and PREMIUM is 2.
 */
package live.hatch.data.item;

import com.google.gson.annotations.SerializedName;

import app.rx.IntValueLookup;
import app.rx.IntValueProvider;

public enum SubscriptionLevel implements IntValueProvider {
  @SerializedName("NONE")
  NONE(1),
  @SerializedName("PREMIUM")
  PREMIUM(2);
  public static final int NULL_INT_VALUE = 0;

  private final int intValue;

  SubscriptionLevel(int intValue) {
    this.intValue = intValue;
  }

  public static SubscriptionLevel from(int value) {
    return IntValueLookup.find(values(), value, null);
  }

  @Override
  public int getIntValue() {
    return this.intValue;
  }
}
