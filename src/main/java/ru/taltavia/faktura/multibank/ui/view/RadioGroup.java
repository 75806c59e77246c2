/*
 * The platform RadioGroup under this package's name, with only the inflation constructor.
 */
package ru.taltavia.faktura.multibank.ui.view;

import android.content.Context;
import android.util.AttributeSet;

public class RadioGroup extends android.widget.RadioGroup {
    public RadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
