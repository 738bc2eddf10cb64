/*
 * An empty interface that marks the repository's availability listener.
 */
package app.quarato.model;

public interface QuaraToListener {

}
