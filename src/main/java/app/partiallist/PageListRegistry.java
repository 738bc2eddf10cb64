/*
 * Maps integer ids to PagedLists for lookup; ids come from an atomic counter starting at 1.
 * unregister destroys the list it removes and ignores an unknown id, for which find returns null.
 */
package app.partiallist;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class PageListRegistry <T> {
    private final Map<Integer, PagedList<T>> pageMap = new ConcurrentHashMap<>(5);
    private final AtomicInteger nextId = new AtomicInteger(1);

    public int register(PagedList<T> pagedList) {
        int id = nextId.getAndIncrement();
        pageMap.put(id, pagedList);
        return id;
    }

    public void unregister(int id) {
        PagedList<T> old = pageMap.remove(id);
        if (old != null) {
            old.destroy();
        }
    }

    public PagedList<T> find(int id) {
        return pageMap.get(id);
    }
}
