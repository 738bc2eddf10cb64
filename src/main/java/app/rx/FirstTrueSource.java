/*
 * Maps a RetrievalGroup.Registration to an Observable that emits the first true from
 * observeFinished() and then completes.
 */
package app.rx;

import rx.Observable;
import rx.functions.Func1;

public final class FirstTrueSource implements Func1 {
    public static final FirstTrueSource INSTANCE = new FirstTrueSource();

    @Override
    public final Object call(Object obj) {
        Observable take = ((RetrievalGroup.Registration) obj).observeFinished().filter(BooleanCast2.INSTANCE).take(1);
        return take;
    }
}
