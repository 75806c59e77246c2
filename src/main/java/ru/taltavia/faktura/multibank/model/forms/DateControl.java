/*
 * A text view subclass that adds nothing beyond the AppCompatTextView constructor taking a context
 * and attributes.
 */
package ru.taltavia.faktura.multibank.model.forms;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class DateControl extends AppCompatTextView {
    public DateControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
