/*
 * A LinearLayout that hides and shows itself with a vertical slide and remembers which of the two
 * it was in. toggle() picks the direction from the current visibility, and
 * onSaveInstanceState/onRestoreInstanceState carry that visibility through a SavedState parcel.
 */
package com.mivorio.dev597170.app561136;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

/**
 * A panel that slides down out of sight and back. Whether it shows is kept across recreation.
 */
public class SlidingPanel extends LinearLayout {
    private static final long SLIDE_MS = 300L;

    public SlidingPanel(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Slides the panel away, ending GONE, or brings it back.
     */
    public final void toggle() {
        // Any state other than VISIBLE, whether INVISIBLE or GONE, counts as hidden, so the call
        // brings the panel back.
        final boolean hide = getVisibility() == VISIBLE;
        // The Y offsets are fractions of the panel's own height. Hiding runs from 0 to 1 (one full
        // height down) and showing runs from 1 to 0. X stays at 0.
        final Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, hide ? 0 : 1, Animation.RELATIVE_TO_SELF, hide ? 1 : 0);
        slide.setDuration(SLIDE_MS);
        if (hide) {
            // Visibility is left VISIBLE here so the panel keeps drawing while it slides out; the
            // change at the end belongs to the listener.
            slide.setAnimationListener(new PanelHideListener(this));
        } else {
            // This must come before startAnimation, because a GONE view would not draw the slide
            // in.
            setVisibility(VISIBLE);
        }
        startAnimation(slide);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final SavedState state = new SavedState(super.onSaveInstanceState());
        state.visibility = getVisibility();
        return state;
    }

    @Override
    protected void onRestoreInstanceState(final Parcelable state) {
        // The state must be the SavedState written by onSaveInstanceState; anything else fails
        // this cast.
        final SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        setVisibility(saved.visibility);
    }

    static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator CREATOR = new SlidingPanelStateCreator();

        int visibility;

        SavedState(final Parcelable superState) {
            super(superState);
        }

        SavedState(final Parcel in, final byte marker) {
            super(in);
            // The field is read after the superclass's data, in the same order that writeToParcel
            // writes it.
            visibility = in.readInt();
        }

        @Override
        public void writeToParcel(final Parcel out, final int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(visibility);
        }
    }
}
