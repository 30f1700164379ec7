package com.mivorio.dev597170.app561136;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The intent to share and the activities that handle it. One builder per history file name, so
 * the provider and its click listener meet the same one.
 */
final class ShareIntentBuilder {
    private static final Map<String, ShareIntentBuilder> BUILDERS = new HashMap<String, ShareIntentBuilder>();

    private final Context context;
    private Intent intent;
    private List<ResolveInfo> activities = new ArrayList<ResolveInfo>();

    private ShareIntentBuilder(final Context context) {
        this.context = context;
    }

    static ShareIntentBuilder get(final Context context, final String historyFileName) {
        synchronized (BUILDERS) {
            ShareIntentBuilder builder = BUILDERS.get(historyFileName);
            if (builder == null) {
                builder = new ShareIntentBuilder(context.getApplicationContext());
                BUILDERS.put(historyFileName, builder);
            }
            return builder;
        }
    }

    void setIntent(final Intent intent) {
        this.intent = intent;
        activities = context.getPackageManager().queryIntentActivities(intent, 0);
    }

    List<ResolveInfo> getActivities() {
        return activities;
    }

    /**
     * The shared intent, aimed at the activity at that index; null when there is none.
     */
    Intent createIntent(final int itemId) {
        if (intent == null || itemId < 0 || itemId >= activities.size()) {
            return null;
        }
        final ResolveInfo info = activities.get(itemId);
        return new Intent(intent).setComponent(
                new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
    }
}
