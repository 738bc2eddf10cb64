package app.partiallist;

import java.util.List;

import app.data.Result2;

import rx.functions.Func2;

public final class MergeResultsFunc implements Func2 {
    public final CombinedPartialList helper;

    public MergeResultsFunc(CombinedPartialList combinedPartialList) {
        this.helper = combinedPartialList;
    }

    /**
     * Merges a plain list result with a partial list result. The first result's error wins when
     * both carry one.
     */
    @Override public final Object call(Object obj, Object obj2) {
        Result2 result2;
        CombinedPartialList combinedPartialList = this.helper;
        Result2 result22 = (Result2)obj;
        Result2 result23 = (Result2)obj2;

        CombinedPartialList mergingF = combinedPartialList;

        Throwable th = result22.getError();
        if (th == null) {
            th = result23.getError();
        }
        List list = (List) result22.getValue();
        PartialList partialList = (PartialList) result23.getValue();
        if (list == null) {
            if (partialList == null) {
                // With no values at all, only the error and the second result's freshness are
                // kept.
                result2 = new Result2<>(th, result23.isFresh());
            } else {
                result2 = new Result2<>(partialList, th, result23.isFresh());
            }
        } else if (partialList == null) {
            result2 = new Result2<>(PartialList.ofList(list), th, result22.isFresh());
        } else {
            // Entries that match the plain list are removed from the copy made by copyPartial, and
            // the plain list is then attached with withList.
            PartialList partialListCopyPartial = partialList.copyPartial();
            partialListCopyPartial.removeWhere(
                    item -> mergingF.isItemInList(list, item)
            );
            PartialList partialListWithList = partialListCopyPartial.withList(list);
            PartialList parent = partialListWithList.getParent();
            PartialList partialListOfList;
            // Without a parent, the parent becomes the plain list alone. Otherwise the parent is
            // filtered and merged the same way.
            if (parent == null) {
                partialListOfList = PartialList.ofList(list);
            } else {
                PartialList parentCopy = parent.copyPartial();
                parentCopy.removeWhere(
                        item -> mergingF.matchesItemInList(list, item)
                );
                partialListOfList = parentCopy.withList(list);
            }
            partialListWithList.setParent(partialListOfList);
            // The merged result counts as fresh only when both inputs are fresh.
            result2 = new Result2<>(partialListWithList, th, result22.isFresh() && result23.isFresh());
        }
        return result2;
    }
}
