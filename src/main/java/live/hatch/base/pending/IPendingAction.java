/*
 * Parcelable action run against the Application that returns an Observable, reports an error
 * severity and may name a follow-up action.
 */
package live.hatch.base.pending;

import android.app.Application;
import android.os.Parcelable;

import live.hatch.service.IErrorHandler;

import rx.Observable;

public interface IPendingAction extends Parcelable {

    Observable<?> execute(final Application app);

    IErrorHandler.Severity getSeverity();

    IPendingAction getFollowUp();
}
