package app.games.room;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * A room entry as a games callback carries it (code 19001).
 * It keeps no fields: reading consumes a whole safe-parcel object and skips every field in it,
 * so the parcel is left just after the object.
 */
public final class RoomRecord extends AbstractSafeParcelable {
    public static final Parcelable.Creator<RoomRecord> CREATOR =
            new Parcelable.Creator<RoomRecord>() {
        @Override
        public RoomRecord createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            while (parcel.dataPosition() < end) {
                SafeParcelReader.skipUnknownField(parcel, SafeParcelReader.readHeader(parcel));
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new RoomRecord();
        }

        @Override
        public RoomRecord[] newArray(int size) {
            return new RoomRecord[size];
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
