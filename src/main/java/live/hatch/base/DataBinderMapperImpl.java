/*
 * Data binding mapper for a module with no bound layouts of its own, so its lookup tables are
 * empty apart from binding id 0 mapped to "_all". Because tagRequiredLayouts is empty, both
 * getDataBinder overloads return null rather than throw. getLayoutId returns 0 for every tag.
 * collectDependencies hands lookups on to the base adapters mapper.
 */
package live.hatch.base;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Marks layouts whose root view must carry a tag; SparseIntArray.get returns 0 for absent
     * keys, which the getDataBinder checks read as not required.
     */
    private static final SparseIntArray tagRequiredLayouts = new SparseIntArray(0);

    public static class IdStringMap {
        public static final SparseArray<String> idToString = new SparseArray<>(1);

        private IdStringMap() {
        }

        static {
            // Id 0 is the catch-all binding id; convertBrIdToString returns null for any other id.
            idToString.put(0, "_all");
        }
    }

    public static class StringIdMap {
        public static final HashMap<String, Integer> stringToId = new HashMap<>(0);

        private StringIdMap() {
        }
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public String convertBrIdToString(int localizedLayoutId) {
        return IdStringMap.idToString.get(localizedLayoutId);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (tagRequiredLayouts.get(layoutId) > 0 && view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Null or empty arrays give null, and only the first view's tag is checked.
        if (views == null || views.length == 0 || tagRequiredLayouts.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public int getLayoutId(String tag) {
        Integer tmpId;
        // A null tag and an unknown tag both give 0, meaning no layout.
        if (tag == null || (tmpId = StringIdMap.stringToId.get(tag)) == null) {
            return 0;
        }
        return tmpId.intValue();
    }
}
