/*
 * Touch listener that drives panning and click detection for TouchImageView through its shared
 * matrix and mode field. Every event goes to the scale detector first. One-finger drags then move
 * the image within the pan limits that the scale listener computed, and a release close to the
 * press point counts as a click. The updated matrix is applied and the view redrawn after each
 * event.
 */
package com.mivorio.dev597170.app561136;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

final class TouchImageViewTouchListener
	implements View.OnTouchListener
{
	final TouchImageView imageView;
	
	TouchImageViewTouchListener(final TouchImageView imageView)
	{
		this.imageView = imageView;
	}
			
	
    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
    	// Feeding the detector first lets a pinch switch mode to zoom, which stops the move branch
    	// from also panning.
    	this.imageView.scaleDetector.onTouchEvent(event);
    	this.imageView.matrix.getValues(this.imageView.matrixValues);
        float x = this.imageView.matrixValues[Matrix.MTRANS_X];
        float y = this.imageView.matrixValues[Matrix.MTRANS_Y];
        PointF curr = new PointF(event.getX(), event.getY());

        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
            	this.imageView.last.set(event.getX(), event.getY());
            	this.imageView.start.set(this.imageView.last);
            	// Drag mode
            	this.imageView.mode = 1;
                break;
                
            case MotionEvent.ACTION_MOVE:
                // Moves pan only in drag mode, so after a pinch or after a second finger lifts,
                // panning waits for the next press.
                if (this.imageView.mode == 1)
                {
                    float deltaX = curr.x - this.imageView.last.x;
                    float deltaY = curr.y - this.imageView.last.y;
                    float scaleWidth = Math.round(this.imageView.origWidth * 
                    	this.imageView.currentScale);
                    float scaleHeight = Math.round(this.imageView.origHeight * 
                    	this.imageView.currentScale);
                    // An axis on which the scaled image is narrower than the view cannot pan. The
                    // other axis is clamped so its offset stays between minus the limit and 0: y =
                    // -10 with deltaY = 30 becomes deltaY = 10, which lands the edge at 0.
                    if (scaleWidth < this.imageView.viewWidth)
                    {
                        deltaX = 0;
                        if (y + deltaY > 0)
                            deltaY = -y;
                        else if (y + deltaY < -this.imageView.maxTransY)
                            deltaY = -(y + this.imageView.maxTransY);
                    } 
                    else if (scaleHeight < this.imageView.viewHeight)
                    {
                        deltaY = 0;
                        if (x + deltaX > 0)
                            deltaX = -x;
                        else if (x + deltaX < -this.imageView.maxTransX)
                            deltaX = -(x + this.imageView.maxTransX);
                    } 
                    else 
                    {
                        if (x + deltaX > 0)
                            deltaX = -x;
                        else if (x + deltaX < -this.imageView.maxTransX)
                            deltaX = -(x + this.imageView.maxTransX);

                        if (y + deltaY > 0)
                            deltaY = -y;
                        else if (y + deltaY < -this.imageView.maxTransY)
                            deltaY = -(y + this.imageView.maxTransY);
                    }
                    this.imageView.matrix.postTranslate(deltaX, deltaY);
                    // last tracks the previous point, so each move applies only the new delta.
                    this.imageView.last.set(curr.x, curr.y);
                }
                break;

            case MotionEvent.ACTION_UP:
            	this.imageView.mode = 0;
                // Distance is measured from the press point stored in start, not from the last
                // move position.
                int xDiff = (int) Math.abs(curr.x - this.imageView.start.x);
                int yDiff = (int) Math.abs(curr.y - this.imageView.start.y);
                // A small movement counts as a click
                if (xDiff < 3 && yDiff < 3)
                    this.imageView.performClick();
                break;

            case MotionEvent.ACTION_POINTER_UP:
            	this.imageView.mode = 0;
                break;
        }
        
        this.imageView.setImageMatrix(this.imageView.matrix);
        this.imageView.invalidate();
        // Returning true consumes every event, so the view keeps receiving the rest of the
        // gesture.
        return true; // indicate event was handled
    }
};
