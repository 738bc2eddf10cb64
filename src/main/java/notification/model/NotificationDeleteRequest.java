/*
 * Request body that deletes either listed notifications or all of them, selected by the "all"
 * flag.
 */
package notification.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationDeleteRequest {

	@SerializedName("notificationIds")
	private final List<String> notificationIds;

	@SerializedName("all")
	private final boolean all;

	public NotificationDeleteRequest(List<String> notificationIds) {
		this.notificationIds = notificationIds;
		this.all = false;
	}

	/**
	 * Sets all to true and leaves the id list null; Gson by default omits null fields, so
	 * notificationIds is then left out of the JSON.
	 */
	public static NotificationDeleteRequest forAll() {
		return new NotificationDeleteRequest(true);
	}

	public List<String> getNotificationIds() {
		return notificationIds;
	}

	public boolean isAll() {
		return all;
	}

	private NotificationDeleteRequest(boolean all) {
		this.notificationIds = null;
		this.all = all;
	}
}
