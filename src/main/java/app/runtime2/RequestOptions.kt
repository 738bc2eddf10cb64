/*
 * Immutable image request options with value equality over all three fields, so equal options
 * compare and hash alike, for example as map keys. DEFAULT leaves recolor off and disables JPG
 * conversion. withRecolor turns recolor on with the given value and leaves JPG conversion enabled.
 */
package app.runtime2

import java.util.Objects

class RequestOptions(val isEnableRecolor: Boolean, val recolor: Int, val isDisableJpgConversion: Boolean) {

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false
        val that = o as RequestOptions
        return isEnableRecolor == that.isEnableRecolor && recolor == that.recolor && isDisableJpgConversion == that.isDisableJpgConversion
    }

    override fun hashCode(): Int {
        return Objects.hash(isEnableRecolor, recolor, isDisableJpgConversion)
    }

    override fun toString(): String {
        return "RequestOptions{" +
                "enableRecolor=" + isEnableRecolor +
                ", recolor=" + recolor +
                ", disableJpgConversion=" + isDisableJpgConversion +
                '}'
    }

    companion object {

        val DEFAULT = RequestOptions(false, 0, true)

        fun withRecolor(recolor: Int): RequestOptions {
            return RequestOptions(true, recolor, false)
        }
    }

}
