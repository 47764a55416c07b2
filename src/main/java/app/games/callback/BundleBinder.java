package app.games.callback;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import support.parcel.ParcelWriter;

/**
 * Parcelable pair of a Bundle and an IBinder, written in the safe-parcel field format.
 */
public final class BundleBinder extends ParcelableBase {
  public static final Parcelable.Creator<BundleBinder> CREATOR = new BundleBinderCreator();
  public final Bundle bundle;
  public final IBinder binder;

  /**
   * Copies the bundle through getBundle() but takes the binder field directly from the source.
   */
  public BundleBinder(BundleBinderSource source) {
    bundle = source.getBundle();
    binder = source.binder;
  }

  public BundleBinder(Bundle bundle, IBinder binder) {
    this.bundle = bundle;
    this.binder = binder;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    // begin returns the header position, which finish needs in order to back-fill the total size.
    // Fields must be written between the two calls.
    int headerStart = ParcelWriter.begin(parcel);
    // Field ids 1 and 2 identify the bundle and binder to the reader. The false argument governs
    // how a null value is written.
    ParcelWriter.writeBundle(parcel, 1, bundle, false);
    ParcelWriter.writeBinder(parcel, 2, binder, false);
    ParcelWriter.finish(parcel, headerStart);
  }
}
