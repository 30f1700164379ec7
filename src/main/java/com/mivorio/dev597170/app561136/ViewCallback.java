/*
 * Callback interface with a single onClick method that takes a View.
 */
package com.mivorio.dev597170.app561136;

import android.view.View;

public interface ViewCallback {

    public void onClick(View view);
}
