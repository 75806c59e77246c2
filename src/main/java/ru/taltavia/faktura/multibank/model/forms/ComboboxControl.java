package ru.taltavia.faktura.multibank.model.forms;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import ru.taltavia.faktura.multibank.model.Pairs;

public class ComboboxControl extends AppCompatSpinner {

    public ComboboxControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getValue() {
        Object item = getSelectedItem();
        return item instanceof Pairs.Pair ? ((Pairs.Pair) item).getKey() : null;
    }

    public void validateLoadedData(List<?> items) {
        String value = getValue();
        setAdapter(new ArrayAdapter<Object>(getContext(), android.R.layout.simple_spinner_dropdown_item, new ArrayList<Object>(items)));
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            if (value != null && item instanceof Pairs.Pair && Objects.equals(value, ((Pairs.Pair) item).getKey())) {
                setSelection(i);
            }
        }
    }
}
