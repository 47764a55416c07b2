/*
 * Generic marker interface with no methods, tagging a type by its parameter T.
 */
package app.games.callback;

public interface TypedResult<T> {

}
