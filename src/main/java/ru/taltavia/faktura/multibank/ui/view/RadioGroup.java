package ru.taltavia.faktura.multibank.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/** The app's group of mutually exclusive radio buttons. */
public class RadioGroup extends android.widget.RadioGroup {
    public RadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
