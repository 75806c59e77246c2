package ru.taltavia.faktura.multibank.ui.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.Currency;
import ru.taltavia.faktura.multibank.model.DepositProductTerm;

public class DepositAmountIntervalView extends LinearLayout {
    private final TextView amount;
    private final TextView rate;

    public DepositAmountIntervalView(Context context) {
        super(context);
        setPadding(0, 8, 0, 8);
        amount = new TextView(context);
        addView(amount, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        rate = new TextView(context);
        addView(rate);
    }

    public void setAmountInterval(DepositProductTerm.AmountInterval interval, Currency currency) {
        Context c = getContext();
        String from = interval.getFrom() == null ? null : c.getString(R.string.amount_from, SumTextView.format(interval.getFrom(), currency));
        String to = interval.getTo() == null ? null : c.getString(R.string.amount_to, SumTextView.format(interval.getTo(), currency));
        amount.setText(from == null ? to : to == null ? from : from + " " + to);
        rate.setText(c.getString(R.string.deposit_rate, interval.getRate()));
    }
}
