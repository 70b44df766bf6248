/*
 * Stand-in for the LINE SDK's login scope (the LINE SDK is served by no registry), under the name
 * com.fenvozo.auth.line calls: a scope by its code, with PROFILE always requested.
 */
package linesdk

class LineScope private constructor(val code: String) {
    override fun toString() = code

    companion object {
        @JvmField
        val PROFILE = LineScope("profile")

        @JvmStatic
        fun fromCode(code: String): LineScope? = when (code) {
            "" -> null
            PROFILE.code -> PROFILE
            else -> LineScope(code)
        }
    }
}
