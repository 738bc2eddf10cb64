/*
 * Describes the host an activity-bound screen uses. It gives the current Activity, and Rx streams
 * for activity creation, activity results, permission results, visibility changes and back
 * presses. It also has calls to start an activity for a result, feed in a permission result,
 * schedule an update and dismiss a dialog. Through its parent interfaces it also carries the
 * BaseScreen lifecycle calls and the ChangeListener callback. PermissionResult and ActivityResult
 * are final-field holders that serve as the element types of the two result streams.
 */
package app.analytics3;

import android.app.Activity;
import android.content.Intent;

import rx.Observable;

public interface ActivityHost extends ChangeListener, ActivityStateSource, BaseScreen {
    void dismissDialog();

    Observable<?> scheduleUpdate(long duration, boolean defaultDelay);

    Activity getActivity();

    Observable<Activity> activityStream();

    void startActivityForResult(ActivityResult res);

    Observable<PermissionResult> permissionResults();

    boolean isResumed();

    Observable<Boolean> visibilityChanges();

    void handlePermissionResult(PermissionResult permissionResult);

    Observable<Boolean> backPressEvents();

    Observable<Activity> activityCreated();

    Observable<ActivityResult> activityResults();

    /**
     * Holds the request code, permission names and grant results given to the constructor. The two
     * arrays are stored and returned by reference, not copied, so anything written into them
     * through a getter is seen by every user of the same object.
     */
    class PermissionResult {
        private final int requestCode;
        private final String[] permissions;
        private final int[] grantResults;

        public PermissionResult(int requestCode, String[] permissions, int[] grantResults) {
            this.requestCode = requestCode;
            this.permissions = permissions;
            this.grantResults = grantResults;
        }

        public int[] getGrantResults() {
            return grantResults;
        }

        public String[] getPermissions() {
            return permissions;
        }

        public int getRequestCode() {
            return requestCode;
        }
    }

    class ActivityResult {
        private final Intent data;
        private final int requestCode;
        private final int resultCode;

        public ActivityResult(Intent data, int requestCode, int resultCode) {
            // A non-null Intent is copied with the Intent copy constructor, so later changes to
            // the caller's Intent do not reach this result; a null Intent stays null.
            this.data = data == null ? null : new Intent(data);
            this.requestCode = requestCode;
            this.resultCode = resultCode;
        }

        public Intent getData() {
            return data;
        }

        public int getRequestCode() {
            return requestCode;
        }

        public int getResultCode() {
            return resultCode;
        }

        @Override
        public String toString() {
            // The Intent is printed through its own toString, or as "null" when there is no data.
            final StringBuilder sb = new StringBuilder("ActivityResult{");
            sb.append("intent=").append(data);
            sb.append(", requestCode=").append(requestCode);
            sb.append(", resultCode=").append(resultCode);
            sb.append('}');
            return sb.toString();
        }
    }
}
