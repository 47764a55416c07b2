package app.games.callback;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads back what BundleBinder.writeToParcel writes: field 1 the bundle, field 2 the binder.
 */
public final class BundleBinderCreator implements Parcelable.Creator<BundleBinder> {
    @Override
    public final BundleBinder createFromParcel(Parcel parcel) {
        // Returns the position where this object ends; field reading must stop there.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        Bundle bundle = null;
        IBinder binder = null;
        // Fields may come in any order; unknown ids are skipped, and a field left unwritten stays
        // null.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    bundle = SafeParcelReader.createBundle(parcel, header);
                    break;
                case 2:
                    binder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws if reading did not stop exactly at the object's end, so a bad field length is not
        // silently accepted.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Either argument may be null when its field was absent.
        return new BundleBinder(bundle, binder);
    }

    @Override
    public final BundleBinder[] newArray(int size) {
        return new BundleBinder[size];
    }
}
