/*
 * Marker interface with no methods; implementers only tag a value type.
 */
package app.games.callback;

public interface ResultValue {

}
