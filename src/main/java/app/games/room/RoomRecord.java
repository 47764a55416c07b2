package app.games.room;

import android.os.Parcel;
import android.os.Parcelable;

import app.ipc.binder.ParcelUtils;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * A room entry as a games callback carries it (code 19001).
 * It keeps no fields: reading skips a whole safe-parcel object.
 */
public final class RoomRecord extends AbstractSafeParcelable {
    public static final Parcelable.Creator<RoomRecord> CREATOR =
            new Parcelable.Creator<RoomRecord>() {
        @Override
        public RoomRecord createFromParcel(Parcel parcel) {
            // Reading leaves the parcel just past the whole object, so values written after it can
            // still be read in step.
            ParcelUtils.skipSafeParcel(parcel);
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
        // An object with no fields is still a header plus a length, so a reader that skips it
        // stays aligned.
        SafeParcelWriter.finishObjectHeader(parcel, SafeParcelWriter.beginObjectHeader(parcel));
    }
}
