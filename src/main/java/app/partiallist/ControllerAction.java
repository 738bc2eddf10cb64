/*
 * Forwards each value it receives, cast to Result2, to the owner's handleLoadResponse with a
 * second argument of 0.
 */
package app.partiallist;

import app.data.Result2;

import rx.functions.Action1;

public final class ControllerAction implements Action1 {
    public final CursorPartialList owner;

    @Override
    public final void call(Object o) {
        owner.handleLoadResponse((Result2) o, 0);
    }

    public ControllerAction(CursorPartialList owner) {
        this.owner = owner;
    }
}
