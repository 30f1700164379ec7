/*
 * Base for touch strategies: subclasses report whether they apply and consume MotionEvents, with a
 * shared delegate field.
 */
package com.mivorio.dev597170.app561136;

import android.view.MotionEvent;

public abstract class TouchHandler
{
    GestureDelegate delegate;

    public abstract boolean canHandle();
    
    public abstract boolean handleTouch(final MotionEvent event);

}
