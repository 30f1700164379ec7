/*
 * Background task that sets a bitmap as the system wallpaper and reports success to a callback.
 * The context and the callback are held only weakly, so the task does not keep them alive. If the
 * context is gone the wallpaper is not set, and if the callback is gone no report is made.
 */
package com.mivorio.dev597170.app561136;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.io.IOException;
import java.lang.ref.WeakReference;

public final class WallpaperSetTask extends AsyncTask
{
    /**
     * Weak reference to a Context.
     */
    private WeakReference contextRef = null;

    /**
     * Weak reference to a callback.
     */
    private WeakReference listenerRef = null;
    
    /**
     * Returns false for a null bitmap, a collected context, a missing WallpaperManager or an
     * IOException from setBitmap; it returns true only after setBitmap succeeds.
     */
    private boolean setWallpaper(final Bitmap bmp)
    {
    	boolean result = false;
        Context context = null;
        if (this.contextRef != null)
        {
            context = (Context)this.contextRef.get();
        }
    	
    	if (bmp != null && context != null)
    	{
	    	final WallpaperManager wm = WallpaperManager.getInstance(context);
	    	if (wm != null)
	    	{
	    		try
	    		{
	    			wm.setBitmap(bmp);
	    			result = true;
	    		}
	    		catch (IOException ex)
	    		{
	    		}
	    	}
    	}
    	
    	return result;
    }
    
    public WallpaperSetTask(final Context context, final WallpaperCallback listener)
    {
        // Hold a weak reference to the context
        this.contextRef = new WeakReference(context);
        this.listenerRef = new WeakReference(listener);
    }
    
    @Override
    protected Object doInBackground(final Object... params)
    {
        // Only the first parameter is used, as the bitmap.
        final Bitmap[] bitmaps = (Bitmap[])params;
        if (bitmaps == null)
        	return Boolean.valueOf(false);
        else
        	return Boolean.valueOf(setWallpaper(bitmaps[0]));
    }
    
    @Override
    protected void onCancelled()
    {
        // Dropping the listener reference keeps a cancelled task from reporting.
        this.listenerRef = null;
    }

    @Override
    protected void onPostExecute(final Object obj)
    {
    	final Boolean b = (Boolean)obj;
        if (this.listenerRef != null)
        {
            final WallpaperCallback callback = 
            	(WallpaperCallback)this.listenerRef.get();
            // No report is made if the callback has been collected.
            if (callback != null)
            	callback.onWallpaperSet(b);
        }
    }
}
