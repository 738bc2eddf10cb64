/*
 * Immutable Gson-mapped value holding four device-describing strings, each written under the JSON
 * key named in its @SerializedName annotation. Values are fixed once the constructor runs, and
 * only serialization and toString read them.
 */
package o.a.f.feedback;

import com.google.gson.annotations.SerializedName;

public class FeedbackDevice {

    @SerializedName("model")
    private final String model;
    @SerializedName("device")
    private final String device;
    @SerializedName("brand")
    private final String brand;
    @SerializedName("manufacturer")
    private final String manufacturer;

    public FeedbackDevice(String model, String device, String brand, String manufacturer) {
        this.model = model;
        this.device = device;
        this.brand = brand;
        this.manufacturer = manufacturer;
    }

    /**
     * Each value is wrapped in single quotes, so a null field prints as 'null' inside quotes.
     */
    @Override
    public String toString() {
        return "FeedbackDevice{" +
                "model='" + model + '\'' +
                ", device='" + device + '\'' +
                ", brand='" + brand + '\'' +
                ", manufacturer='" + manufacturer + '\'' +
                '}';
    }
}
