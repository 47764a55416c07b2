package app.games.model.game;

import android.os.Parcel;
import android.os.Parcelable;

import app.ipc.binder.ParcelUtils;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * A game entry as a games callback carries it (code 5032).
 * It keeps no fields: reading skips a whole safe-parcel object.
 */
public final class GameRecord extends AbstractSafeParcelable {
    public static final Parcelable.Creator<GameRecord> CREATOR =
            new Parcelable.Creator<GameRecord>() {
        @Override
        public GameRecord createFromParcel(Parcel parcel) {
            // Reading leaves the parcel just past the whole object, so values written after it can
            // still be read in step.
            ParcelUtils.skipSafeParcel(parcel);
            return new GameRecord();
        }

        @Override
        public GameRecord[] newArray(int size) {
            return new GameRecord[size];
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
