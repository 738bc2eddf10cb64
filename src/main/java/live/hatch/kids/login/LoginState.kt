/*
 * Lists the stages a login flow can be in.
 */
package live.hatch.kids.login

enum class LoginState {
    INPUT_NUMBER_OR_EMAIL,
    INPUT_CODE,
    VERIFIED,
    LOADING
}
