package ru.taltavia.faktura.multibank.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

import ru.taltavia.faktura.multibank.model.Currency;

public class SumTextView extends AppCompatTextView {

    public SumTextView(Context context) {
        super(context);
    }

    public SumTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static String format(double sum, Currency currency) {
        String text = String.format(new Locale("ru"), "%,.2f", sum);
        return currency == null ? text : text + " " + currency.getSymbol();
    }

    public void setSum(double sum, Currency currency) {
        setText(format(sum, currency));
    }

    public void setCode(Currency currency) {
        setText(currency == null ? null : currency.getSymbol());
    }
}
