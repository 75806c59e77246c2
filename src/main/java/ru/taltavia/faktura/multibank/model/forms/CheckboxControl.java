package ru.taltavia.faktura.multibank.model.forms;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

public class CheckboxControl extends AppCompatCheckBox {

    public CheckboxControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDefValue(String value) {
        setChecked(Boolean.parseBoolean(value));
    }

    public boolean isVisibilityAndChecked() {
        return getVisibility() == VISIBLE && isChecked();
    }
}
