/*
 * Persisted state of external notifications: a version number, the list of notifications newest
 * first, an unread counter and the time they were last seen. The state-changing operations
 * markSeen and addNotification return a new store and leave this one's fields unchanged, while the
 * setters and the no-argument constructor serve Gson and direct edits. Equality compares all four
 * fields, including the whole list in order.
 */
package notification.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.threeten.bp.ZonedDateTime;

public class NotificationStore {

	/**
	 * Version that empty() stamps on new stores.
	 */
	public static final int CURRENT_VERSION = 2;

	public static NotificationStore empty() {
		// Starts with an empty list, no unread items and a null lastSeenTime.
		return new NotificationStore(CURRENT_VERSION, Collections.emptyList(), 0, null);
	}

	@SerializedName("version")
	private int version;

	@SerializedName("notifictions")
	private List<ExternalNotification> notifications;

	@SerializedName("unreadCount")
	private int unreadCount;

	@SerializedName("lastSeenTime")
	private ZonedDateTime lastSeenTime;

	public NotificationStore() {
	}

	public ZonedDateTime getLastSeenTime() {
		return lastSeenTime;
	}

	public List<ExternalNotification> getNotifications() {
		return notifications;
	}

	public int getUnreadCount() {
		return unreadCount;
	}

	public int getVersion() {
		return version;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}

		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}

		NotificationStore dupe = (NotificationStore) obj;

		return !(this.version != dupe.version || this.unreadCount != dupe.unreadCount ||
				!Objects.equals(this.notifications, dupe.notifications) ||
				!Objects.equals(this.lastSeenTime, dupe.lastSeenTime));
	}

	public void setLastSeenTime(ZonedDateTime lastSeenTime) {
		this.lastSeenTime = lastSeenTime;
	}

	public void setNotifications(List<ExternalNotification> notifications) {
		this.notifications = notifications;
	}

	public void setUnreadCount(int unreadCount) {
		this.unreadCount = unreadCount;
	}

	@Override
	public int hashCode() {
		return Objects.hash(version, notifications, unreadCount, lastSeenTime);
	}

	public void setVersion(int version) {
		this.version = version;
	}

	/**
	 * Resets unread to 0 and records the current time; the same list object is shared with the new
	 * store.
	 */
	public NotificationStore markSeen() {
		return new NotificationStore(
			version,
			notifications,
			0,
			ZonedDateTime.now()
		);
	}

	/**
	 * Requires notifications to be non-null. The new item goes first and the oldest entries are
	 * dropped from the end until the size fits, so with three stored items and maxNotifications 3
	 * the list grows to 4 and its last item is removed. A maxNotifications of 0 or less leaves an
	 * empty list.
	 */
	public NotificationStore addNotification(ExternalNotification notification, int maxNotifications) {
		List<ExternalNotification> newNotifications = new ArrayList<>(notifications.size() + 1);
		newNotifications.add(notification);
		newNotifications.addAll(notifications);

		while (newNotifications.size() > maxNotifications) {
			newNotifications.remove(newNotifications.size() - 1);
		}

		// unreadCount rises by one even when the added item or older unread items were trimmed
		// off, so it can exceed the list size.
		return new NotificationStore(
			version,
			newNotifications,
			unreadCount + 1,
			lastSeenTime
		);
	}

	@Override
	public String toString() {
		return new StringBuilder()
			.append("NotificationStore{")
			.append("version=").append(version)
			.append(", notifications=").append(notifications)
			.append(", unreadCount=").append(unreadCount)
			.append(", lastSeenTime=").append(lastSeenTime)
			.append('}')
			.toString();
	}

	public NotificationStore(int version, List<ExternalNotification> notifications, int unreadCount, ZonedDateTime lastSeenTime) {
		this.version = version;
		this.notifications = notifications;
		this.unreadCount = unreadCount;
		this.lastSeenTime = lastSeenTime;
	}
}
