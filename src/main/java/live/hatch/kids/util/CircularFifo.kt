/*
 * An insertion-ordered map that drops its oldest entry once size exceeds capacity.
 */
package live.hatch.kids.util

class CircularFifo<K, V>(private val capacity : Int) : LinkedHashMap<K, V>()  {

    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<K, V>?): Boolean {
        return size > capacity
    }
}
