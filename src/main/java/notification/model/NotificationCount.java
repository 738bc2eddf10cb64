/*
 * Holds one integer mapped to the JSON key "count"; the no-argument constructor leaves it at 0.
 */
package notification.model;

import com.google.gson.annotations.SerializedName;

public class NotificationCount {

	@SerializedName("count")
	private int count;

	public NotificationCount() {
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public NotificationCount(int count) {
		this.count = count;
	}
}
