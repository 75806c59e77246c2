/*
 * A LinearLayout fixed to vertical orientation, so views added to it, as PropsHelper does, stack
 * from top to bottom.
 */
package ru.taltavia.faktura.multibank.model.forms;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class FreeDocFormLayout extends LinearLayout {

    public FreeDocFormLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
