/*
 * Stand-in for the LINE SDK's login response code (the LINE SDK is served by no registry), under
 * the name com.fenvozo.auth.line calls: the two codes it tells apart.
 */
package linesdk

enum class LineResponseCode {
    SUCCESS,
    CANCEL,
}
