/*
 * Mutable Gson model of an amount with a unit, read from the value and unit keys.
 */
package app.billing.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Availability {

  @SuppressWarnings("WeakerAccess")
  @Expose
  @SerializedName("value")
  private Integer value;

  @SuppressWarnings("WeakerAccess")
  @Expose
  @SerializedName("unit")
  private String unit;

  public String getUnit() {
    return unit;
  }

  public Integer getValue() {
    return value;
  }

  public void setUnit(String unit) {
    this.unit = unit;
  }

  public void setValue(Integer value) {
    this.value = value;
  }

  @Override
  public String toString() {
    return "Availability{" +
        "value=" + value +
        ", unit='" + unit + '\'' +
        '}';
  }
}
