/*
 * Marker interface with no methods; implementers take on no callbacks.
 */
package app.timer;

public interface TimerCallback {

}
