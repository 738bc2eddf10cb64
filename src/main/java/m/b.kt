/*
 * Holds a three-part version, each part limited to 0..255, packed into one integer d that drives
 * ordering, equality and hashing.
 */
package m

class b(val f: Int, val h: Int, val i: Int) : Comparable<b> {
    companion object {
        @JvmField
        val j = b(1, 4, 10)
    }

    /**
     * Example: 1.4.10 gives 65536 + 1024 + 10 = 66570.
     */
    val d: Int = (this.f shl 16) + (this.h shl 8) + this.i

    private fun checkRange(value: Int) = value in 0..255

    init {
        require(checkRange(f) && checkRange(h) && checkRange(i)) {
            "Version components are out of range: $f.$h.$i"
        }
    }

    /**
     * d stays below 2^24, so this subtraction cannot overflow.
     */
    override fun compareTo(other: b): Int = this.d - other.d

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true

        if (other !is b)
            return false

        return this.d == other.d
    }

    override fun hashCode(): Int = this.d

    override fun toString(): String = "$f.$h.$i"
}
