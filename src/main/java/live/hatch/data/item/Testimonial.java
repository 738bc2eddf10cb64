/*
 * Holds one testimonial's text and publisher, read from the JSON keys text and publisher, and
 * passes them through an Android Parcel as two strings, text first. copy returns a new instance
 * with the same two strings. Equality and hashing compare both strings null-safely.
 */
package live.hatch.data.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class Testimonial implements Parcelable {
  /**
   * Android looks up this public static field to rebuild a Testimonial from a Parcel.
   */
  public static final Creator<Testimonial> CREATOR = new Creator<Testimonial>() {
    @Override
    public Testimonial createFromParcel(Parcel parcel) {
      return new Testimonial(parcel);
    }

    @Override
    public Testimonial[] newArray(int size) {
      return new Testimonial[size];
    }
  };

  @SerializedName("text")
  private String text;
  @SerializedName("publisher")
  private String publisher;

  public Testimonial() {
  }

  public Testimonial(String text, String publisher) {
    this.text = text;
    this.publisher = publisher;
  }

  /**
   * Reads text before publisher, the order writeToParcel writes them; swapping either side swaps
   * the fields on the receiving end.
   */
  public Testimonial(Parcel in) {
    this.text = in.readString();
    this.publisher = in.readString();
  }

  /**
   * Both fields are immutable strings, so sharing them yields an instance whose setters never
   * affect this one.
   */
  public Testimonial copy() {
    return new Testimonial(this.text, this.publisher);
  }

  public String getPublisher() {
    return this.publisher;
  }

  public String getText() {
    return this.text;
  }

  public void setPublisher(String publisher) {
    this.publisher = publisher;
  }

  @Override
  public boolean equals(Object o) {
    if(this == o) return true;
    // The getClass check means a subclass instance never equals a plain Testimonial.
    if(o == null || getClass() != o.getClass()) return false;
    Testimonial that = (Testimonial) o;
    return Objects.equals(this.text, that.text) && Objects.equals(this.publisher,
        that.publisher);
  }

  public void setText(String text) {
    this.text = text;
  }

  @Override
  public int hashCode() {
    // Hashes the two fields equals compares, keeping hashing consistent with equality.
    return Objects.hash(this.text, this.publisher);
  }

  @Override
  public String toString() {
    return "Testimonial{" +
               "text='" + this.text + '\'' +
               ", publisher='" + this.publisher + '\'' +
               '}';
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.text);
    dest.writeString(this.publisher);
  }
}
