package app.imageload;

import app.analytics3.ActivityHost;

import rx.functions.Func1;

public final class ActivityCodeFilter implements Func1 {

    public final int requestCode;

    public ActivityCodeFilter(int requestCode) {
        this.requestCode = requestCode;
    }

    @Override
    public final Object call(Object obj) {
        // Keeps permission results whose request code matches; other types fail the cast.
        return Boolean.valueOf(((ActivityHost.PermissionResult) obj).getRequestCode() == this.requestCode);
    }
}
