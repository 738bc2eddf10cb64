/*
 * Maps a permission-granted flag to a Result2 stream. On false it emits one Result2 holding a
 * PermissionNotGrantedException; on true it returns the subject with null items filtered out.
 */
package app.imageload;

import live.hatch.base.PermissionNotGrantedException;

import app.data.Result2;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.Subject;

public final class PermissionGate implements Func1 {

    public final Subject subject;

    public PermissionGate(Subject subject) {
        this.subject = subject;
    }

    @Override
    public final Object call(Object obj) {
        Observable observable = this.subject;
        return !((Boolean) obj).booleanValue() ? Observable.just(new Result2(new PermissionNotGrantedException(), true)) : observable.filter(NonNullItemFilter.INSTANCE);
    }
}
