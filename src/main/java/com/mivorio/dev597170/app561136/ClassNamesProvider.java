/*
 * Contract for supplying an array of class names for a given context.
 */
package com.mivorio.dev597170.app561136;

import android.content.Context;

public interface ClassNamesProvider {

    String[] getClassNamesArray(Context context);
}
