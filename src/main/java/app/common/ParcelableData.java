package app.common;

import android.os.Parcel;
import android.os.Parcelable;

import app.ipc.binder.ParcelUtils;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * A safe-parcel value that games callbacks carry (codes 12004 and 12017).
 * It keeps no fields: reading skips a whole safe-parcel object.
 */
public final class ParcelableData extends AbstractSafeParcelable {
    /**
     * Reading leaves the parcel just past the whole object, so values written after it can still
     * be read in step.
     */
    public static final Parcelable.Creator<ParcelableData> CREATOR =
            new Parcelable.Creator<ParcelableData>() {
        @Override
        public ParcelableData createFromParcel(Parcel parcel) {
            ParcelUtils.skipSafeParcel(parcel);
            return new ParcelableData();
        }

        @Override
        public ParcelableData[] newArray(int size) {
            return new ParcelableData[size];
        }
    };

    /**
     * Writes an object with no fields.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // An object with no fields is still a header plus a length, so a reader that skips it
        // stays aligned.
        SafeParcelWriter.finishObjectHeader(parcel, SafeParcelWriter.beginObjectHeader(parcel));
    }
}
