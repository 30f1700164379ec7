/*
 * Parcelable creator for AudioItem: createFromParcel ignores the parcel's contents and returns a
 * new AudioItem, and newArray allocates a typed array.
 */
package com.mivorio.dev597170.app561136;

import android.os.Parcel;
import android.os.Parcelable;

final class AudioItemCreator implements Parcelable.Creator {
    AudioItemCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new AudioItem((byte) 0);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AudioItem[size];
    }
}
