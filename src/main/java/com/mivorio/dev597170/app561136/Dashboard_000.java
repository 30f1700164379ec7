/*
 * Shows a grid of dashboard entries and, when AdManager supplies one, a banner in the ad
 * container. A tap on grid position i passes the i-th class name and the i-th title to
 * ActivityLauncher, so both resource arrays must list their entries in the same order. The
 * activity's lifecycle callbacks are passed on to AdManager's static methods.
 */
package com.mivorio.dev597170.app561136;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.actionbarsherlock.app.SherlockActivity;

/**
 * The app's start: a grid of buttons, one per dashboard title, and the house banner below it.
 */
public class Dashboard_000 extends SherlockActivity implements ClassNamesProvider {
    private DashboardGridAdapter adapter;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard_000);
        final GridView gridView = (GridView) findViewById(R.id.gridview);
        adapter = new DashboardGridAdapter(this);
        gridView.setAdapter(adapter);
        gridView.getViewTreeObserver().addOnGlobalLayoutListener(new ColumnCountLayoutListener(this));
        final String[] titles = getResources().getStringArray(R.array.activity_000_titles);
        // Both arrays are read once here and captured by the click listener; a position at or past
        // the shorter array's length throws ArrayIndexOutOfBoundsException.
        final String[] classNames = getClassNamesArray(this);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ActivityLauncher.launch(Dashboard_000.this, classNames[position], titles[position]);
            }
        });
        // getBanner may return null, and then no banner is shown.
        final SlideBanner banner = new AdManager().getBanner();
        if (banner != null) {
            banner.show(this, (ViewGroup) findViewById(R.id.ad_container), AdConfig.DOWN);
        }
    }

    @Override
    public String[] getClassNamesArray(final Context context) {
        return context.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected void onPause() {
        // Ads pause before the activity's own pause and resume only after super.onResume, so they
        // run only while the activity is resumed.
        AdManager.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdManager.resume();
    }

    @Override
    protected void onStop() {
        AdManager.stop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        AdManager.destroy();
        AdManager.attach(this);
        adapter.release();
        super.onDestroy();
    }
}
