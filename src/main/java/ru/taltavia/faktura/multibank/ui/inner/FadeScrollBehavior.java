/*
 * Fades the threshold view out when scrolling down and back in when scrolling up, over 200 ms.
 */
package ru.taltavia.faktura.multibank.ui.inner;

import android.view.View;

public class FadeScrollBehavior {
    private static final long DURATION = 200;
    private View thresholdView;
    private boolean faded;

    public void setThresholdView(View thresholdView) {
        this.thresholdView = thresholdView;
    }

    public void onScrollChanged(boolean scrollingDown) {
        // Skips repeat calls in the same direction, so each change of direction starts exactly one
        // animation.
        if (thresholdView == null || faded == scrollingDown) {
            return;
        }
        faded = scrollingDown;
        thresholdView.animate().alpha(scrollingDown ? 0f : 1f).setDuration(DURATION);
    }
}
