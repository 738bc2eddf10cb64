/*
 * Combines a Result2 holding a plain List with a Result2 holding a PartialList into one Result2 of
 * a PartialList. When both values are present, matching items are pruned from the partial list and
 * its parent before each is joined with the list.
 */
package app.partiallist;

import java.util.List;

import app.data.Result2;

import rx.functions.Func2;

public final class MergeResultsFunc implements Func2 {
    public final CombinedPartialList helper;

    public MergeResultsFunc(CombinedPartialList combinedPartialList) {
        this.helper = combinedPartialList;
    }

    @Override public final Object call(Object obj, Object obj2) {
        Result2 merged;
        CombinedPartialList combined = this.helper;
        Result2 listResult = (Result2)obj;
        Result2 partialListResult = (Result2)obj2;

        // The list result's error wins; the partial result's error is used only when the first has
        // none.
        Throwable error = listResult.getError();
        if (error == null) {
            error = partialListResult.getError();
        }
        List list = (List) listResult.getValue();
        PartialList partialList = (PartialList) partialListResult.getValue();
        // With one value missing, the present one passes through (a List is wrapped by ofList) and
        // freshness comes from the result that supplied it; with neither, only the error and the
        // partial result's freshness remain.
        if (list == null) {
            if (partialList == null) {
                merged = new Result2<>(error, partialListResult.isFresh());
            } else {
                merged = new Result2<>(partialList, error, partialListResult.isFresh());
            }
        } else if (partialList == null) {
            merged = new Result2<>(PartialList.ofList(list), error, listResult.isFresh());
        } else {
            // removeWhere runs on the copyPartial() result, dropping items isItemInList finds in
            // the list before withList joins them.
            PartialList partialListCopyPartial = partialList.copyPartial();
            partialListCopyPartial.removeWhere(
                    item -> combined.isItemInList(list, item)
            );
            PartialList partialListWithList = partialListCopyPartial.withList(list);
            PartialList parent = partialListWithList.getParent();
            PartialList partialListOfList;
            // Without a parent, the list alone becomes the parent; otherwise the parent is pruned
            // with matchesItemInList, a different test from the top level, then joined with the
            // list.
            if (parent == null) {
                partialListOfList = PartialList.ofList(list);
            } else {
                PartialList parentCopy = parent.copyPartial();
                parentCopy.removeWhere(
                        item -> combined.matchesItemInList(list, item)
                );
                partialListOfList = parentCopy.withList(list);
            }
            partialListWithList.setParent(partialListOfList);
            // The merged result is fresh only if both inputs are fresh.
            merged = new Result2<>(partialListWithList, error, listResult.isFresh() && partialListResult.isFresh());
        }
        return merged;
    }
}
