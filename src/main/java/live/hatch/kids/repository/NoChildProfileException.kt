/*
 * Exception type with no message or cause, told apart only by its class.
 */
package live.hatch.kids.repository

class NoChildProfileException : Exception()
