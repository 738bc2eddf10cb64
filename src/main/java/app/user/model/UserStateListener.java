/*
 * Declares an interface with no methods, so implementing it requires nothing.
 */
package app.user.model;

public interface UserStateListener {
}
