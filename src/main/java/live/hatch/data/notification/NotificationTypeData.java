/*
 * Common Parcelable base type for the payload a NotificationAction holds in its data field.
 */
package live.hatch.data.notification;

import android.os.Parcelable;

public abstract class NotificationTypeData implements Parcelable {
}
