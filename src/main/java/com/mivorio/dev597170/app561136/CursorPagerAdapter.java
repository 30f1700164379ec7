package com.mivorio.dev597170.app561136;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseIntArray;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Set;

/**
 * Pager of fragments built from cursor rows. Each fragment is tied to its row's "_id" so its
 * position can be looked up again after the data changes.
 */
public abstract class CursorPagerAdapter extends FragmentPagerAdapter {

    protected Context context;

    protected Cursor cursor;
    protected int idColumn;
    protected boolean cursorValid;

    protected SparseIntArray positionMap;

    // content item IDs keyed by the instantiated fragment
    protected HashMap<Object, Integer> idByItem = new HashMap<Object, Integer>();

    public CursorPagerAdapter(Context context, FragmentManager fm, Cursor cursor) {
        super(fm);

        boolean cursorPresent = cursor != null;
        this.cursor = cursor;
        cursorValid = cursorPresent;
        this.context = context;
        // getColumnIndexOrThrow throws if "_id" is missing. With a null cursor the adapter stays
        // empty and idColumn is -1.
        idColumn = cursorPresent ? cursor.getColumnIndexOrThrow("_id") : -1;
    }

    @Override
    public int getCount() {
        if (cursorValid) return cursor.getCount();
        return 0;
    }

    @Override
    public Fragment getItem(int i) {

        if (cursorValid) {
            cursor.moveToPosition(i);
            return getFragment(cursor);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int i) {
        // Falls back to the position-based id when the cursor is invalid or the position can't be
        // reached.
        return cursorValid && cursor.moveToPosition(i) ? cursor.getInt(idColumn) : super.getItemId(i);
    }

    public abstract Fragment getFragment(Cursor cursor);

    /**
     * Takes a new cursor and maps each row's id to its position in it, so that a page keeps its
     * fragment while its row stays. Returns the old cursor.
     */
    public Cursor swapCursor(Cursor newCursor) {
        Cursor oldCursor = cursor;
        cursor = newCursor;
        cursorValid = newCursor != null;
        idColumn = cursorValid ? newCursor.getColumnIndexOrThrow("_id") : -1;
        positionMap = cursorValid ? new SparseIntArray(newCursor.getCount()) : null;
        for (int i = 0; cursorValid && newCursor.moveToPosition(i); i++) {
            positionMap.put(newCursor.getInt(idColumn), i);
        }
        notifyDataSetChanged();
        return oldCursor;
    }

    /**
     * The entry set is backed by the map, so it changes as fragments are created and destroyed.
     */
    public final Set getEntries() {
        return idByItem.entrySet();
    }

    @Override
    public int getItemPosition(Object object) {

        // A fragment with no stored id, or with no positionMap yet, is treated as gone.
        Integer id = idByItem.get(object);
        if (id != null && positionMap != null) {
            // find position in (potentially new) cursor for the fragment's item ID
            // if not found or the ID can't be determined POSITION_NONE will be used, which destroys
            // the fragment
            return positionMap.get(id, POSITION_NONE);
        }
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (!cursorValid) throw new IllegalStateException("this should only be called when the cursor is valid");
        if (!cursor.moveToPosition(position)) {
            throw new IllegalStateException("couldn't move cursor to position " + position);
        }

        // Get ID for item at this position and store it keyed by the fragment
        // Notice that "_id" column has to be provided by the cursor.
        int id = cursor.getInt(idColumn);
        Object result = super.instantiateItem(container, position);
        // Stored after super returns, because the key is the fragment object that super hands
        // back.
        idByItem.put(result, id);
        return result;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removed before super so the map never keeps a destroyed fragment.
        idByItem.remove(object);
        super.destroyItem(container, position, object);
    }
}
