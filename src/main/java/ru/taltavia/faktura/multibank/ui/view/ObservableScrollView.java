/*
 * A ScrollView that forwards vertical scroll changes to one optional listener.
 */
package ru.taltavia.faktura.multibank.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {
    private ScrollViewListener scrollViewListener;

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        // With no listener set, only the default scrolling runs. The horizontal offsets are never
        // passed on.
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(y, oldY);
        }
    }

    public interface ScrollViewListener {
        /**
         * y and oldY are the new and previous vertical scroll offsets.
         */
        void onScrollChanged(int y, int oldY);
    }
}
