/*
 * Runnable that reapplies a saved ImageState, its image and its transform, to the view, animated
 * or not as chosen at construction.
 */
package com.mivorio.dev597170.app561136;

final class ImageRestoreTask implements Runnable {

	final ImageViewTouchBase view;
	final ImageState result;
	final boolean animate;

	ImageRestoreTask(ImageViewTouchBase view, ImageState result, boolean animate) {
		this.view = view;
		this.result = result;
		this.animate = animate;
	}

	@Override
	public final void run() {
		view.applyState(result.image, result.getTransform(), animate);
	}
}
