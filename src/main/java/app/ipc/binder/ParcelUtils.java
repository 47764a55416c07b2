package app.ipc.binder;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads the values that binder callbacks carry.
 */
public final class ParcelUtils {
    private ParcelUtils() {}

    /**
     * An int marker comes first: 0 means null, anything else that the object follows.
     */
    public static <T extends Parcelable> T readParcelable(Parcel parcel,
            Parcelable.Creator<T> creator) {
        // The marker is consumed either way; on 0 the creator is never called.
        if (parcel.readInt() == 0) {
            return null;
        }
        return creator.createFromParcel(parcel);
    }

    /**
     * Consumes a whole safe-parcel object, skipping every field in it, so the parcel is left just
     * after the object.
     */
    public static void skipSafeParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Each skip moves past one field's header and payload, whatever its id.
        while (parcel.dataPosition() < end) {
            SafeParcelReader.skipUnknownField(parcel, SafeParcelReader.readHeader(parcel));
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
    }

    /**
     * Reads a value written with Parcel.writeValue, loading its classes with this class's loader.
     */
    public static Object readValue(Parcel parcel) {
        // The loader must see the app's Parcelable classes, or reading them fails.
        return parcel.readValue(ParcelUtils.class.getClassLoader());
    }
}
