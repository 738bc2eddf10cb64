/*
 * Bundles an analytics event name, its log stream and a map of string properties so the event can
 * be passed through an Android Parcel. writeToParcel emits the stream code, the name, a count and
 * then the key and value pairs. The Parcel constructor reads them back in exactly that order.
 */
package live.hatch.data.analytics;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

import live.hatch.data.LogStream;

public class PendingAnalyticsEvent implements Parcelable
{
	//region Attributes
	private final LogStream logStream;
	private final String eventName;
	private final Map<String, String> properties;
	//endregion

	//region Getters
	public String getEventName()
	{
		return eventName;
	}

	public LogStream getLogStream()
	{
		return logStream;
	}

	public Map<String, String> getProperties()
	{
		return properties;
	}
	//endregion

	//region Constructors
	public PendingAnalyticsEvent(LogStream logStream, String eventName, Map<String, String> properties)
	{
		this.logStream = logStream;
		this.eventName = eventName;
		this.properties = properties;
	}
	//endregion

	//region Parcelable Overrides
	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// logStream must not be null here; it is stored as its int code and rebuilt through
		// LogStream.from.
		dest.writeInt(logStream.getIntValue());
		dest.writeString(eventName);

		if(properties == null)
		{
			dest.writeInt(0);
		}
		else
		{
			// Entries with a null key or a null value are skipped, so a first pass counts exactly
			// the pairs the second pass will write. For example, two entries, one with a null
			// value, write a count of 1 and one pair.
			int validProperties = 0;

			for(String key : properties.keySet())
			{
				if(key != null && properties.get(key) != null)
				{
					validProperties++;
				}
			}

			dest.writeInt(validProperties);

			for(String key : properties.keySet())
			{
				String value = properties.get(key);

				if(key != null && value != null)
				{
					dest.writeString(key);
					dest.writeString(value);
				}
			}
		}
	}

	public PendingAnalyticsEvent(Parcel src)
	{
		this.logStream = LogStream.from(src.readInt());
		this.eventName = src.readString();

		final int propertiesSize = src.readInt();

		// A count of 0 comes either from a null map or from a map whose entries were all skipped,
		// and both cases come back as null.
		if(propertiesSize > 0)
		{
			properties = new HashMap<>(propertiesSize);

			for(int i = 0; i < propertiesSize; i++)
			{
				final String key = src.readString();
				final String value = src.readString();

				properties.put(key, value);
			}
		}
		else
		{
			properties = null;
		}
	}

	public static final Creator<PendingAnalyticsEvent> CREATOR = new Creator<PendingAnalyticsEvent>()
	{
		@Override
		public PendingAnalyticsEvent createFromParcel(Parcel source)
		{
			return new PendingAnalyticsEvent(source);
		}

		@Override
		public PendingAnalyticsEvent[] newArray(int size)
		{
			return new PendingAnalyticsEvent[size];
		}
	};
	//endregion
}
