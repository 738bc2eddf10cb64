/*
 * Passes each load result to its CursorPartialList's handleLoadResponse, together with the list
 * length captured when that load started.
 */
package app.partiallist;

import app.data.Result2;
import app.data2.FlatPartialListResponse;

import rx.functions.Action1;

public final class ResponseHandler implements Action1<Result2<? extends FlatPartialListResponse<?, ?>>> {
    public final CursorPartialList owner;
    /**
     * Used by handleLoadResponse as the skip for the page that arrives.
     */
    public final int loadedCount;

    public ResponseHandler(CursorPartialList owner, int loadedCount) {
        this.owner = owner;
        this.loadedCount = loadedCount;
    }

    public void call(Result2<? extends FlatPartialListResponse<?, ?>> result) {
        this.owner.handleLoadResponse(result, this.loadedCount);
    }
}
