/*
 * A SwipeRefreshLayout with only the inflation constructor, adding no behaviour.
 */
package ru.taltavia.faktura.multibank.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class SwipeRefreshExtendLayout extends SwipeRefreshLayout {
    public SwipeRefreshExtendLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
