/*
 * Parcelable creator that rebuilds SlidingPanel.SavedState instances from a parcel and allocates
 * typed arrays of them for the framework.
 */
package com.mivorio.dev597170.app561136;

import android.os.Parcel;
import android.os.Parcelable;

final class SlidingPanelStateCreator
	implements Parcelable.Creator
{
	@Override
	public Object createFromParcel(Parcel in)
	{
		return new SlidingPanel.SavedState(in, (byte) 0);
	}
	
	@Override
	public Object[] newArray(int size)
	{
		return new SlidingPanel.SavedState[size];
	}
};
