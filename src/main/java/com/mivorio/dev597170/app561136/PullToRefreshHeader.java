/*
 * Header view for pull-to-refresh that inflates its layout into itself and keeps the label, arrow
 * and progress bar. Three state methods drive it. pullToRefresh shows the pull label and rotates
 * the arrow back to 0 degrees, releaseToRefresh shows the release label and flips the arrow to
 * -180, and refreshing swaps the arrow for the progress bar. The label setters only store text,
 * which appears the next time the matching state method runs.
 */
package com.mivorio.dev597170.app561136;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class PullToRefreshHeader extends FrameLayout {
    private final ImageView arrowImage;
    private final ProgressBar progressBar;
    private final Animation flipAnimation;
    private final Animation reverseFlipAnimation;
    private final TextView headerText;
    private String pullLabel;
    private String refreshingLabel;
    private String releaseLabel;

    public PullToRefreshHeader(Context context, int mode, String releaseLabel, String pullLabel, String refreshingLabel) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        // With this as root the layout is attached as a child and the root, this frame, is
        // returned, so the lookups below search the inflated layout.
        ViewGroup header = (ViewGroup) inflater.inflate(R.layout.pull_to_refresh_header, this);
        this.headerText = (TextView) header.findViewById(R.id.pull_to_refresh_text);
        this.arrowImage = (ImageView) header.findViewById(R.id.pull_to_refresh_image);
        this.progressBar = (ProgressBar) header.findViewById(R.id.pull_to_refresh_progress);
        LinearInterpolator interpolator = new LinearInterpolator();
        // RELATIVE_TO_SELF pivots at 0.5f rotate the arrow about its own centre. fillAfter keeps the final
        // angle after the 150 ms ends, so the arrow stays flipped until the reverse animation
        // runs.
        this.flipAnimation = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        this.flipAnimation.setInterpolator(interpolator);
        this.flipAnimation.setDuration(150L);
        this.flipAnimation.setFillAfter(true);
        this.reverseFlipAnimation = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        this.reverseFlipAnimation.setInterpolator(interpolator);
        this.reverseFlipAnimation.setDuration(150L);
        this.reverseFlipAnimation.setFillAfter(true);
        this.pullLabel = pullLabel;
        this.refreshingLabel = refreshingLabel;
        this.releaseLabel = releaseLabel;
        // Mode 2 picks the up arrow; mode 1 and any other value fall through to the down arrow.
        switch (mode) {
            case 2:
                this.arrowImage.setImageResource(R.drawable.pulltorefresh_up_arrow);
                break;
            case 1:
            default:
                this.arrowImage.setImageResource(R.drawable.pulltorefresh_down_arrow);
                break;
        }
    }

    public final void releaseToRefresh() {
        this.headerText.setText(this.releaseLabel);
        // Clearing first drops any rotation still running, so the flip starts from a clean state.
        this.arrowImage.clearAnimation();
        this.arrowImage.startAnimation(this.flipAnimation);
    }

    public final void refreshing() {
        this.headerText.setText(this.refreshingLabel);
        this.arrowImage.clearAnimation();
        // The progress bar takes the arrow's place until pullToRefresh puts the arrow back.
        this.arrowImage.setVisibility(View.INVISIBLE);
        this.progressBar.setVisibility(View.VISIBLE);
    }

    public final void pullToRefresh() {
        this.headerText.setText(this.pullLabel);
        // The arrow may still be hidden from refreshing, so it is made visible again before its
        // rotation restarts.
        this.arrowImage.clearAnimation();
        this.arrowImage.setVisibility(View.VISIBLE);
        this.progressBar.setVisibility(View.GONE);
        // The reverse rotation always starts at -180, so the arrow turns back to 0 even if it was
        // never flipped.
        this.arrowImage.startAnimation(this.reverseFlipAnimation);
    }

    public final void setPullLabel(String pullLabel) {
        this.pullLabel = pullLabel;
    }

    public final void setRefreshingLabel(String refreshingLabel) {
        this.refreshingLabel = refreshingLabel;
    }

    public final void setReleaseLabel(String releaseLabel) {
        this.releaseLabel = releaseLabel;
    }

    /**
     * Only the label is recoloured; the arrow and progress bar keep their look.
     */
    public final void setTextColor(int color) {
        headerText.setTextColor(color);
    }
}
