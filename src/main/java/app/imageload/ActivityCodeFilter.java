/*
 * An Rx predicate that passes only PermissionResults whose request code equals the one given to
 * the constructor.
 */
package app.imageload;

import app.analytics3.ActivityHost;

import rx.functions.Func1;

public final class ActivityCodeFilter implements Func1<ActivityHost.PermissionResult, Boolean> {

    public final int requestCode;

    public ActivityCodeFilter(int requestCode) {
        this.requestCode = requestCode;
    }

    @Override
    public final Boolean call(ActivityHost.PermissionResult obj) {
        // Only the code is compared; denied grant results pass as well.
        return Boolean.valueOf(obj.getRequestCode() == this.requestCode);
    }
}
