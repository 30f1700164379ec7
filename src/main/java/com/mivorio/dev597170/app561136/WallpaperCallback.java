/*
 * Callback that receives whether a wallpaper change succeeded.
 */
package com.mivorio.dev597170.app561136;

public interface WallpaperCallback
{
    void onWallpaperSet(boolean success);
}
