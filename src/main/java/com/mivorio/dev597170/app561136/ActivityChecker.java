package com.mivorio.dev597170.app561136;

import android.app.Activity;

final class ActivityChecker {
    /**
     * An activity that is finishing no longer shows anything new.
     */
    static boolean canShow(final Activity activity) {
        return activity != null && !activity.isFinishing();
    }
}
