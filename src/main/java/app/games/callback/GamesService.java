/*
 * Binder interface type that declares nothing beyond IInterface.
 */
package app.games.callback;

import android.os.IInterface;

public abstract interface GamesService
  extends IInterface {}
