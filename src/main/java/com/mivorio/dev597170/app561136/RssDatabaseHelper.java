/*
 * Creates and migrates the SQLite database that holds feed channels and their entries, and trims
 * old entries each time the helper is constructed. Version 4 is the only target schema. Versions 1
 * to 3 are upgraded in place by adding columns. Any other old version drops both tables, empties
 * the external cache directory of image files and rebuilds the schema. The constructor opens the
 * database for writing at once, so creation or upgrade runs before the trimming queries.
 */
package com.mivorio.dev597170.app561136;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.os.Environment;

import java.io.File;

/**
 * The RSS database helper.
 */
final class RssDatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Constructor
	 * @param context A context.
	 */
	RssDatabaseHelper(final Context context) {
		// This version must match the checks in onUpgrade; raising it without a matching case
		// sends every existing database down the drop-and-recreate path.
		super(context, "rssfeed.db", null, 4);
		cleanOldEntries();
	}

	@Override
	public final void onCreate(final SQLiteDatabase db) {
        // Channel titles and links are UNIQUE, so inserting a second channel with the same title
        // or link fails.
        db.execSQL("CREATE TABLE rssfeed_channel (" + 
        		   "_id INTEGER PRIMARY KEY AUTOINCREMENT, " + 
        		   "title TEXT UNIQUE," +
        		   "link TEXT UNIQUE," +
                   "last_update TEXT"  +               
                   ");");
        // _data holds a local image file path; cleanOldEntries deletes that file before removing
        // the row.
        db.execSQL("CREATE TABLE rssfeed_entry (" + 
         		   "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
        		   "channel_id INTEGER," +
                   "title TEXT," + 
                   "description TEXT," + 
                   "summary TEXT," +
                   "content TEXT," +
                   "link TEXT," + 
                   "pubdate TEXT," +
                   "updated TEXT," +
                   "author TEXT,"  +
                   "thumb TEXT,"  +
                   "has_been_read boolean,"  +
                   "media_link TEXT,"  +
                   "guid TEXT,"  +
                   "last_update TEXT,"  +
                   "_data TEXT"  +
                   ");");
	}

	@Override
	public final void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
    	// Java assertions are normally off on Android, so the if below is what actually guards the
    	// version.
    	assert(newVersion == 4);
    	
    	boolean recreateTables = true;
    	
    	// Sanity test for version
    	if (newVersion == 4 && oldVersion > 0 && oldVersion <= 4) {
	    	// Incremental update, each step on its own.  Break intentionally omitted.
	    	switch (oldVersion) {
	    		// Falling through from case 1 runs all three ALTERs; for example, oldVersion 2
	    		// adds guid and then last_update.
	    		case 1:
	    			// An SQLException, such as one for a column that already exists, is swallowed
	    			// so the later steps still run.
	    			try {
	    				db.execSQL("ALTER TABLE rssfeed_entry ADD COLUMN media_link TEXT");
	    			} catch (SQLException e) {
	    			}
	    		case 2:
	    			try {
	    				db.execSQL("ALTER TABLE rssfeed_entry ADD COLUMN guid TEXT");
	    			} catch (SQLException e) {
	    			}
	    		case 3:
	    			try {
	    				db.execSQL("ALTER TABLE rssfeed_entry ADD COLUMN last_update TEXT");
	    			} catch (SQLException e) {
	    			}
	    	}
	    	// Also reached for oldVersion 4, which matches no case and changes nothing.
	    	recreateTables = false;
    	}
    	
    	if (recreateTables) {
    		// This was an unsupported version.

    		// Remove tables 
            db.execSQL("DROP TABLE IF EXISTS rssfeed_channel");
            db.execSQL("DROP TABLE IF EXISTS rssfeed_entry");
            
            // Remove all files from the cache directory
            clearCacheDir();
	       
            // Call creation.
            onCreate(db);
    	}

	}
	
	/**
	 * The cache dir on external storage, where RssService keeps the thumbnails.
	 */
	static File cacheDir() {
		// The path is fixed under the external storage root; this method does not create the
		// directory.
		return new File(Environment.getExternalStorageDirectory() 
        		+ "/Android/data/com.mivorio.dev597170.app561136/cache");
	}
	
	/**
	 * Clear the cache dir on external storage.
	 */
	private static void clearCacheDir() {
        File cacheDir = cacheDir();
        boolean isDir = cacheDir.isDirectory();
        if (isDir) {
        	// Only top-level entries are removed; File.delete does not remove non-empty
        	// subdirectories, and its result is not checked.
        	String[] children = cacheDir.list();
        	for (int i = 0; i < children.length; i++) {
        		new File(cacheDir, children[i]).delete();
        	}
        }
	}
	
	/**
	 * Clean up old messages from the database.
	 */
	private void cleanOldEntries() {
		// Once a channel holds more than 200 entries, keep only the latest 100.
		Cursor cursor = null;
		long maxMessages = 200;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor channelCursor = db.rawQuery("SELECT * FROM rssfeed_channel", null);
		if (channelCursor != null && channelCursor.moveToFirst()) {
			do {
				// Column 0 of SELECT * is _id, the first column in rssfeed_channel's CREATE
				// statement.
				long channelId = channelCursor.getLong(0);
				SQLiteStatement stmt = db.compileStatement("SELECT COUNT(*) FROM rssfeed_entry WHERE channel_id=" + channelId);
				long currentSize = stmt.simpleQueryForLong();
				stmt.close();
				// Trimming starts only above 200: a channel with 250 entries keeps the newest 100
				// by pubdate and loses 150, while a channel with exactly 200 is left alone.
				if (currentSize > maxMessages) {
					// A cursor left over from the previous channel is closed before it is
					// replaced.
					if (cursor != null) {
						cursor.close();
					}
					// LIMIT -1 OFFSET 100 selects every row after the first 100 in pubdate order;
					// pubdate is TEXT, so rows are ordered by string comparison, not by date.
					cursor = db.rawQuery("SELECT * FROM rssfeed_entry WHERE _id in( SELECT _id FROM rssfeed_entry WHERE channel_id=" + channelId + " ORDER BY pubdate DESC LIMIT -1 OFFSET 100)", null);
					if (cursor.moveToFirst()) {
						do {
							final int index = cursor.getColumnIndex("_data");
			                if (index != -1 && cursor.getString(index) != null) {
			                    // If we have this column and a value in it, it names an image. 
			                    String filename = cursor.getString(index);
		                        File image = new File(filename);
		                        if (image.exists()) {
		                        	image.delete();
		                        }
			                } 
						} while (cursor.moveToNext());
					}
					// Deletes the same set of rows the loop above scanned, after their image files
					// are gone.
					db.execSQL("DELETE FROM rssfeed_entry WHERE _id in( SELECT _id FROM rssfeed_entry WHERE channel_id=" + channelId + " ORDER BY pubdate DESC LIMIT -1 OFFSET 100)");
				}
			} while (channelCursor.moveToNext());
		}
		if (channelCursor != null) {
			channelCursor.close();
		}
		if (cursor != null) {
			cursor.close();
		}

	}	
}
