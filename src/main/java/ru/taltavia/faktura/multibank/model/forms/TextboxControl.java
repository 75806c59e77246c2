package ru.taltavia.faktura.multibank.model.forms;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.taltavia.faktura.multibank.model.Currency;

public class TextboxControl extends LinearLayout {
    private final EditText edit;
    private final TextView currency;
    private final ImageView hintIcon;

    public TextboxControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
        edit = new EditText(context);
        edit.setHint(a.getText(0));
        a.recycle();
        edit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        addView(edit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        currency = new TextView(context);
        addView(currency);
        hintIcon = new ImageView(context);
        hintIcon.setImageResource(android.R.drawable.ic_dialog_info);
        addView(hintIcon);
    }

    public Double getDoubleValue() {
        String text = edit.getText().toString().replace(',', '.').replace(" ", "");
        try {
            return TextUtils.isEmpty(text) ? null : Double.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public void setValue(Double value) {
        edit.setText(value == null ? null : value % 1 == 0 ? String.valueOf(value.longValue()) : String.valueOf(value));
    }

    public void setCurrency(Currency value) {
        currency.setText(value == null ? null : value.getSymbol());
    }

    public void hideHintIcon() {
        hintIcon.setVisibility(GONE);
    }
}
