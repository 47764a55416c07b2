/*
 * Wraps a remote IBinder under a fixed interface descriptor; it declares no calls of its own.
 */
package app.games.callback;

import android.os.IBinder;

import app.ipc.binder.ParcelBinderProxy;

public final class GamesServiceProxy
    extends ParcelBinderProxy
    implements GamesService {
  public GamesServiceProxy(IBinder binder) {
    super(binder, "com.google.android.gms.games.internal.IGamesService");
  }
}
