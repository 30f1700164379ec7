/*
 * Listens for download-complete broadcasts and offers the finished image to other apps through an
 * attach-data chooser. It queries DownloadManager for the download id stored in the fragment. From
 * the first row it reads the status and the local file URI, and it grants read permission on that
 * URI to the app the user picks.
 */
package com.mivorio.dev597170.app561136;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

final class DownloadCompleteReceiver extends BroadcastReceiver {
	final RSSPhotoContentFragment fragment;
	DownloadCompleteReceiver(RSSPhotoContentFragment fragment) {
		this.fragment = fragment;
	}
	 //called when a broadcast is made with our BroadcastReceiver
	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent != null && context != null) {
			final String action = intent.getAction();
			final DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
			if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
			   DownloadManager.Query query = new DownloadManager.Query();
			   // Only the id saved in the fragment is looked up; the broadcast's own extras are
			   // not read.
			   query.setFilterById(fragment.downloadId);
			   Cursor c = downloadManager.query(query);
			   if (c != null && c.moveToFirst()) {
			      int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
			      if (DownloadManager.STATUS_SUCCESSFUL == c.getInt(columnIndex)) {
			         String uriString = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
			         Uri uri = Uri.parse(uriString);
			         Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
			         attachIntent.setDataAndType(uri, "image/*");
			         attachIntent.putExtra("mimeType", "image/*");
			         attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			         fragment.getActivity().startActivity(Intent.createChooser(attachIntent, "Neither do I"));
			      }
			   }
			   // The cursor is closed on every path, including when no row matched or the status
			   // was not successful.
			   if (c != null) {
			      c.close();
			   }
			}
		}
	}
}
