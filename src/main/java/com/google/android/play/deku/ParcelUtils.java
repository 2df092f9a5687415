package com.google.android.play.deku;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel helpers shared by the proxies and the stubs. A parcelable travels behind an int marker, 0
 * for null and 1 for a value, so that null arrives as null.
 */
final class ParcelUtils {
    static final int defaultFlags = 0;

    private ParcelUtils() {
    }

    static void writeParcelable(Parcel parcel, Parcelable parcelable) {
        if (parcelable == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcelable.writeToParcel(parcel, defaultFlags);
        }
    }

    static <T extends Parcelable> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }

    /**
     * Called after the last read of a transaction: data left unread means the sender wrote another
     * form than the one read, so the transaction is refused.
     */
    static void checkDataPosition(Parcel parcel) {
        int unread = parcel.dataAvail();
        if (unread > 0) {
            throw new BadParcelableException("Parcel data not fully consumed, unread size: " + unread);
        }
    }
}
