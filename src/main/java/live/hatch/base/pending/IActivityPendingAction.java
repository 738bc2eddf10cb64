/*
 * Parcelable action that runs against an Activity, returning an Observable and an error severity.
 */
package live.hatch.base.pending;

import android.app.Activity;
import android.os.Parcelable;

import live.hatch.service.IErrorHandler;

import rx.Observable;

public interface IActivityPendingAction extends Parcelable {

    Observable<?> execute(final Activity activity);

    IErrorHandler.Severity getSeverity();
}
