/*
 * Declares a single method returning an Observable of Android Activities.
 */
package app.analytics3;

import android.app.Activity;

import rx.Observable;

public interface ActivityStateSource {
  Observable<Activity> observeActivity(boolean preserveReference);
}
