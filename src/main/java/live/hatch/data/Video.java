package live.hatch.data;

import com.google.gson.annotations.SerializedName;

public class Video
{
	//region ENUMS
	public enum Type
	{
		/**
		 * YOUTUBE is the only type Gson can map. Any other "type" string leaves type null.
		 */
		@SerializedName("youtube") YOUTUBE
	}

	//endregion

	//region Attributes
	@SerializedName("type")
	private Type type;

	/**
	 * Gson fills this from the JSON key "_id".
	 */
	@SerializedName("_id")
	private String videoId;
	//endregion

	//region Getters
	public String getVideoId()
	{
		return videoId;
	}

	public Type getType()
	{
		return type;
	}
	//endregion

	//region Setters
	public void setVideoId(String videoId)
	{
		this.videoId = videoId;
	}

	public void setType(Type type)
	{
		this.type = type;
	}
	//endregion

	//region Constructor
	public Video()
	{
	}

	public Video(Type type, String videoId)
	{
		this.type = type;
		this.videoId = videoId;
	}
	//endregion
}
