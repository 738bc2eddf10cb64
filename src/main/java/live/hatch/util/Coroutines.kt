package live.hatch.util

/**
 * Removes a leading "--" or "-" from an option token, e.g. "--help" and "-h" give "help" and "h".
 */
fun stripLeadingHyphens(str: String?): String? = when {
    str == null -> null
    str.startsWith("--") -> str.substring(2)
    str.startsWith("-") -> str.substring(1)
    else -> str
}
