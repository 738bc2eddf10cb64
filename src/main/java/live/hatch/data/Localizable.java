/*
 * Keeps one Parcelable value per locale tag in a map that is created on first write, and carries
 * that map through Android parcels. Values go in with setLocalization and come out with
 * getLocalization. map builds a new instance with each value transformed and leaves this one
 * unchanged. The parcel holds a count followed by alternating key strings and parcelable values,
 * which the Parcel constructor reads back in the same order.
 */
package live.hatch.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import rx.functions.Func1;

public class Localizable<T extends Parcelable> implements Parcelable
{
	//region Attributes
	private Map<String, T> localizations = null;
	//endregion

	//region Setters
	public static <T extends Parcelable> Localizable<T> mapNullable(Localizable<T> localizable, Func1<T, T> mapper)
	{
		// Null-tolerant form of map: a null instance gives null rather than an empty copy.
		return localizable == null ? null : localizable.map(mapper);
	}

	public void setLocalization(String localeTag, T item)
	{
		if(localizations == null)
		{
			// Created lazily, so an instance that never received a value keeps a null map;
			// getLocalizations returns that field directly and may return null.
			localizations = new HashMap<>(10);
		}

		localizations.put(localeTag, item);
	}

	public Localizable<T> map(Func1<T, T> mapper)
	{
		Localizable<T> copy = new Localizable<>();

		if(localizations != null)
		{
			for(String locale : localizations.keySet())
			{
				// Each tag is kept and the mapper result is stored as is, even when it is null.
				copy.setLocalization(locale, mapper.call(localizations.get(locale)));
			}
		}

		return copy;
	}
	//endregion

	//region Getters
	public T getLocalization(String localeTag)
	{
		return localizations == null ? null : localizations.get(localeTag);
	}
	//endregion

	//region Constructors
	public Localizable()
	{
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
		Localizable<?> that = (Localizable<?>) o;
		return Objects.equals(localizations, that.localizations);
	}

	public Map<String, T> getLocalizations()
	{
		return localizations;
	}

	public boolean isEmpty()
	{
		return localizations == null || localizations.isEmpty();
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(localizations);
	}

	@Override
	public String toString()
	{
		final StringBuilder sb = new StringBuilder("Localizable{");
		sb.append("localizations=").append(localizations);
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
		if(localizations == null)
		{
			// A null map and an empty one both write 0, and the Parcel constructor then leaves the
			// map null; isEmpty treats both cases alike.
			dest.writeInt(0);
		}
		else
		{
			dest.writeInt(localizations.size());

			for(String key : localizations.keySet())
			{
				dest.writeString(key);
				dest.writeParcelable(localizations.get(key), 0);
			}
		}
	}

	public Localizable(Parcel src)
	{
		final int mapSize = src.readInt();

		if(mapSize <= 0)
		{
			// Nothing was written, so localizations stays null.
		}
		else
		{
			localizations = new HashMap<>(mapSize);

			for(int i = 0; i < mapSize; i++)
			{
				final String key = src.readString();
				final T localization = src.readParcelable(Localizable.class.getClassLoader());

				localizations.put(key, localization);
			}
		}
	}

	public static final Creator<Localizable<?>> CREATOR = new Creator<Localizable<?>>()
	{
		@Override
		public Localizable<?> createFromParcel(Parcel source)
		{
			return new Localizable<>(source);
		}

		@Override
		public Localizable<?>[] newArray(int size)
		{
			return new Localizable<?>[size];
		}
	};
	//endregion
}
