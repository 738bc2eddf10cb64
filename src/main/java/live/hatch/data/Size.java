package live.hatch.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Model class that represents a size or width & height.
 * (aka, anywhere that has a measurement in both axis)
 */

public class Size implements Parcelable
{
	//region Attributes
	@SerializedName("width")
	private int width;

	@SerializedName("height")
	private int height;
	//endregion

	//region Statics
	public static Size copy(final Size src)
	{
		// Null-safe, and returns a new instance with the same width and height.
		return src == null ? null : new Size(src.getWidth(), src.getHeight());
	}
	//endregion

	//region Getters
	public int getHeight()
	{
		return height;
	}

	public int getWidth()
	{
		return width;
	}
	//endregion

	//region Setters
	public void setHeight(int height)
	{
		this.height = height;
	}

	public void setWidth(int width)
	{
		this.width = width;
	}
	//endregion

	//region Constructors
	public Size()
	{
	}

	public Size(int width, int height)
	{
		this.width = width;
		this.height = height;
	}
	//endregion

	//region Object Overrides
	@Override
	public boolean equals(Object o)
	{
		if(this == o)
		{
			return true;
		}
		if(o == null || getClass() != o.getClass())
		{
			return false;
		}

		Size size = (Size) o;

		// Both axes must match, which keeps equals consistent with hashCode.
		if(width != size.width)
		{
			return false;
		}
		return height == size.height;
	}

	@Override
	public int hashCode()
	{
		// Combines both axes. For example, width 2 and height 3 give 31 * 2 + 3 = 65.
		int result = width;
		result = 31 * result + height;
		return result;
	}

	@Override
	public String toString()
	{
		final StringBuilder sb = new StringBuilder("Size{");
		sb.append("width=").append(width);
		sb.append(", height=").append(height);
		sb.append('}');

		return sb.toString();
	}
	//endregion

	// region Parcelable Overrides
	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// Width is written before height, and the Parcel constructor reads them in the same order.
		dest.writeInt(this.width);
		dest.writeInt(this.height);
	}

	public Size(Parcel in)
	{
		this.width = in.readInt();
		this.height = in.readInt();
	}

	public static final Creator<Size> CREATOR = new Creator<Size>()
	{
		@Override
		public Size createFromParcel(Parcel source)
		{
			return new Size(source);
		}

		@Override
		public Size[] newArray(int size)
		{
			return new Size[size];
		}
	};
	//endregion
}
