package com.mivorio.dev597170.app561136;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An audio item carries no state of its own, so it writes nothing to a parcel.
 */
final class AudioItem implements Parcelable {
    public static final Parcelable.Creator CREATOR = new AudioItemCreator();

    AudioItem(byte marker) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
