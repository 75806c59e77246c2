/*
 * Builds a read-only detail screen by appending views to one FreeDocFormLayout, in the order its
 * methods are called. Each text line is a new TextView that gets a Material text appearance before
 * its text. A labelled value is a caption label followed by a body line, and a sum uses a
 * SumTextView in place of the body line.
 */
package ru.taltavia.faktura.multibank.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import ru.taltavia.faktura.multibank.model.Currency;
import ru.taltavia.faktura.multibank.model.forms.FreeDocFormLayout;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

public class PropsHelper {
    private final FreeDocFormLayout layout;

    public PropsHelper(FreeDocFormLayout layout) {
        this.layout = layout;
    }

    private void addText(TextView view, CharSequence text, int style) {
        view.setTextAppearance(style);
        view.setText(text);
        layout.addView(view);
    }

    public void addTitle(String title) {
        addText(new TextView(layout.getContext()), title, android.R.style.TextAppearance_Material_Title);
    }

    public void addPropsName(int name) {
        addPropsName(layout.getContext().getString(name), false);
    }

    public void addPropsName(String name, boolean medium) {
        addText(new TextView(layout.getContext()), name,
                medium ? android.R.style.TextAppearance_Material_Subhead : android.R.style.TextAppearance_Material_Caption);
    }

    public void addMediumPropsName(String name) {
        addPropsName(name, true);
    }

    public void addPropsView(int name, String value) {
        addPropsName(name);
        addText(new TextView(layout.getContext()), value, android.R.style.TextAppearance_Material_Body1);
    }

    public void addDetailSum(int name, double amount, Currency currency) {
        addPropsName(name);
        SumTextView sum = new SumTextView(layout.getContext());
        sum.setSum(amount, currency);
        // The text that setSum produced is passed back to addText, which sets it again after the
        // style has been applied.
        addText(sum, sum.getText(), android.R.style.TextAppearance_Material_Body1);
    }

    public void addView(View view) {
        layout.addView(view);
    }

    public void addSpace() {
        // Full width and 24 pixels high: addView with two ints sets the layout width and height in
        // pixels.
        layout.addView(new Space(layout.getContext()), ViewGroup.LayoutParams.MATCH_PARENT, 24);
    }
}
