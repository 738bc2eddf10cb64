/*
 * List response of Notification entries built on FlatPartialListResponse, with no id of its own.
 */
package notification.model;

import live.hatch.base.DataUpdateResult;
import live.hatch.data.notification.Notification;

import app.data2.FlatPartialListResponse;

public class NotificationItem extends FlatPartialListResponse<NotificationItem, Notification> {

	public NotificationItem() {
	}

	public NotificationItem(NotificationItem other) {
		super(other);
	}

	@Override
	public NotificationItem copy() {
		return new NotificationItem(this);
	}

	@Override
	public String getId() {
		return null;
	}

	/**
	 * Returns REPLACE_ORIGINAL whatever localDirty is, so the server copy takes the place of the
	 * local one.
	 */
	@Override
	public DataUpdateResult merge(NotificationItem serverItem, boolean localDirty) {
		return DataUpdateResult.REPLACE_ORIGINAL;
	}
}
