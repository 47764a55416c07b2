package app.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * A safe-parcel value that games callbacks carry (codes 12004 and 12017).
 * It keeps no fields: reading consumes a whole safe-parcel object and skips every field in it,
 * so the parcel is left just after the object.
 */
public final class ParcelableData extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ParcelableData> CREATOR =
            new Parcelable.Creator<ParcelableData>() {
        @Override
        public ParcelableData createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            while (parcel.dataPosition() < end) {
                SafeParcelReader.skipUnknownField(parcel, SafeParcelReader.readHeader(parcel));
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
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
        SafeParcelWriter.finishObjectHeader(parcel, SafeParcelWriter.beginObjectHeader(parcel));
    }
}
