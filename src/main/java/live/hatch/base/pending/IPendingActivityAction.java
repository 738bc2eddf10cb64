/*
 * Parcelable callback that applies a typed result to an Activity.
 */
package live.hatch.base.pending;

import android.app.Activity;
import android.os.Parcelable;

public interface IPendingActivityAction<T> extends Parcelable {

    void perform(final Activity activity, final T result);
}
