/*
 * Pinch-zoom listener for TouchImageView that keeps the view's shared matrix, scale and pan limits
 * in step. Each scale step clamps the total scale between the view's min and max and then
 * recomputes the largest allowed pan. It scales about the view centre while the image still fits
 * on an axis, and about the fingers otherwise. When zooming out, it pulls the translation back
 * inside the limits so no empty border shows.
 */
package com.mivorio.dev597170.app561136;

import android.graphics.Matrix;
import android.view.ScaleGestureDetector;

final class TouchImageViewScaleListener
	extends ScaleGestureDetector.SimpleOnScaleGestureListener
{
	final TouchImageView imageView;

	private TouchImageViewScaleListener(final TouchImageView imageView)
	{
		this.imageView = imageView;
	}

	TouchImageViewScaleListener(final TouchImageView imageView, final byte unused)
	{
		this(imageView);
	}
	
       @Override public boolean onScaleBegin(ScaleGestureDetector detector) 
       {
    	   // Zoom mode
    	   this.imageView.mode = 2;
           return true;
       }
       
       @Override 
       public boolean onScale(ScaleGestureDetector detector)
       {
           // Clamping also adjusts the step factor: currentScale 2.8, maxScale 3 and factor 1.2
           // would give 3.36, so currentScale becomes 3 and only 3/2.8, about 1.071, is applied to
           // the matrix.
           float scaleFactor = detector.getScaleFactor();
    	   float origScale = this.imageView.currentScale;
    	   this.imageView.currentScale *= scaleFactor;
           if (this.imageView.currentScale > this.imageView.maxScale) 
           {
        	   this.imageView.currentScale = this.imageView.maxScale;
               scaleFactor = this.imageView.maxScale / origScale;
           } 
           else if (this.imageView.currentScale < this.imageView.minScale) 
           {
        	   this.imageView.currentScale = this.imageView.minScale;
               scaleFactor = this.imageView.minScale / origScale;
           }

           // The pan limit is the scaled size beyond the view minus scaled padding on both sides;
           // width 400, scale 2 and padding 20 give 800 - 400 - 80 = 320.
           this.imageView.maxTransX = 
        		this.imageView.viewWidth * this.imageView.currentScale - 
        		this.imageView.viewWidth - 
        		(this.imageView.paddingX * 2) * this.imageView.currentScale;
           this.imageView.maxTransY = 
        		this.imageView.viewHeight * this.imageView.currentScale - 
    	    	 this.imageView.viewHeight - 
        		 (this.imageView.paddingY * 2) * this.imageView.currentScale;

           // If either scaled side fits inside the view, scaling about the centre keeps the image
           // centred on that axis instead of drifting toward the fingers.
           if (this.imageView.origWidth * this.imageView.currentScale <= imageView.viewWidth ||
                   this.imageView.origHeight * this.imageView.currentScale <= imageView.viewHeight)
           {
               this.imageView.matrix.postScale(scaleFactor, 
            		   scaleFactor, 
            		   this.imageView.viewWidth / 2.0F, 
            		   this.imageView.viewHeight / 2.0F);
               if (scaleFactor < 1) 
               {
                 this.imageView.matrix.getValues(this.imageView.matrixValues);
                 final float x = this.imageView.matrixValues[Matrix.MTRANS_X];
                 final float y = this.imageView.matrixValues[Matrix.MTRANS_Y];
                 if (scaleFactor < 1) 
                 {
                     // When the width fits, only the vertical offset is pulled back into the range
                     // -maxTransY to 0; otherwise only the horizontal offset is corrected.
                     if (Math.round(this.imageView.origWidth * this.imageView.currentScale) < this.imageView.viewWidth) 
                     {
                         if (y < -this.imageView.maxTransY)
                        	 this.imageView.matrix.postTranslate(0, -(y + this.imageView.maxTransY));
                         else if (y > 0)
                        	 this.imageView.matrix.postTranslate(0, -y);
                     } 
                     else 
                     {
                         if (x < -this.imageView.maxTransX)
                        	 this.imageView.matrix.postTranslate(-(x + this.imageView.maxTransX), 0);
                         else if (x > 0)
                        	 this.imageView.matrix.postTranslate(-x, 0);
                     }
                 }
             }
           } 
           else 
           {
               this.imageView.matrix.postScale(scaleFactor, 
            		   scaleFactor, 
            		   detector.getFocusX(), 
            		   detector.getFocusY());
               this.imageView.matrix.getValues(this.imageView.matrixValues);
               final float x = this.imageView.matrixValues[Matrix.MTRANS_X];
               final float y = this.imageView.matrixValues[Matrix.MTRANS_Y];
               // With both sides larger than the view, shrinking can expose an edge, so both
               // offsets are clamped into their ranges; an x of 10 is shifted by -10 to land at 0.
               if (scaleFactor < 1) 
               {
                   if (x < -this.imageView.maxTransX)
                	   this.imageView.matrix.postTranslate(-(x + this.imageView.maxTransX), 0);
                   else if (x > 0)
                	   this.imageView.matrix.postTranslate(-x, 0);
                   if (y < -this.imageView.maxTransY)
                	   this.imageView.matrix.postTranslate(0, -(y + this.imageView.maxTransY));
                   else if (y > 0)
                	   this.imageView.matrix.postTranslate(0, -y);
               }
           }
           return true;
       }
}
