/*
 * INSTANCE is a shared ResultValue that carries no members or state.
 */
package app.games.callback;

public final class NoOpResultValue implements ResultValue {
    public static final ResultValue INSTANCE = new NoOpResultValue();
}
