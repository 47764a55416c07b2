package app.games.callback;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Parcelable pair of a Bundle and an IBinder, written in the safe-parcel field format.
 */
public final class BundleBinder extends AbstractSafeParcelable {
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
    // beginObjectHeader returns the header position, which finishObjectHeader needs in order to
    // back-fill the total size. Fields must be written between the two calls.
    int headerStart = SafeParcelWriter.beginObjectHeader(parcel);
    // Field ids 1 and 2 identify the bundle and binder to the reader. The false argument governs
    // how a null value is written.
    SafeParcelWriter.writeBundle(parcel, 1, bundle, false);
    SafeParcelWriter.writeIBinder(parcel, 2, binder, false);
    SafeParcelWriter.finishObjectHeader(parcel, headerStart);
  }
}
