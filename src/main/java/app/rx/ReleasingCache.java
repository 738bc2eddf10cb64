/*
 * An LruCache of Destroyable values that destroys each value when it leaves the cache, whether it
 * is evicted, removed, or replaced by a put under the same key.
 */
package app.rx;

import android.util.LruCache;

public class ReleasingCache<K, V extends Destroyable> extends LruCache<K, V> {
   public ReleasingCache(int maxSize) {
      super(maxSize);
   }

   @Override
   public void entryRemoved(boolean evicted, K key, V oldValue, V newValue) {
      oldValue.destroy();
      super.entryRemoved(evicted, key, oldValue, newValue);
   }
}
