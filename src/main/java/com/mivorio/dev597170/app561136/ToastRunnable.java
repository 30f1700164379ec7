/*
 * Runnable that shows its message as a short toast when run, using the RssService as the toast's
 * context.
 */
package com.mivorio.dev597170.app561136;

import android.widget.Toast;

final class ToastRunnable implements Runnable
{
	final RssService context;
	String message;

	public ToastRunnable(final RssService context, final String message)
	{
		this.context = context;
		this.message = message;
	}

	@Override
	public void run()
	{
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}	
}
