/*
 * A vertical column of text rows, one per FreeDocState, each showing its date, name and optional
 * comment. setState shows a single state. setStates shows them all and reports the last one to the
 * StateChangeable.
 */
package ru.taltavia.faktura.multibank.ui.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import ru.taltavia.faktura.multibank.model.FreeDocState;

public class StateView extends LinearLayout {

    public interface StateChangeable {
        void onStateChanged(FreeDocState state);
    }

    public StateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setState(FreeDocState state) {
        removeAllViews();
        if (state != null) addRow(getContext(), state);
    }

    public void setStates(StateChangeable doc, List<FreeDocState> states, Activity activity) {
        removeAllViews();
        // For a null or empty list, the view is cleared and doc is not notified.
        if (states == null || states.isEmpty()) return;
        // Rows use the given activity as their context when it is present, otherwise the view's
        // own context.
        for (FreeDocState state : states) addRow(activity != null ? activity : getContext(), state);
        // The last entry in the list is reported as the current state.
        doc.onStateChanged(states.get(states.size() - 1));
    }

    private void addRow(Context context, FreeDocState state) {
        TextView row = new TextView(context);
        // Date and name are joined by two spaces; with no date, the row shows the name alone. A
        // comment, if any, goes on the next line.
        String text = TextUtils.isEmpty(state.date) ? state.name : state.date + "  " + state.name;
        row.setText(TextUtils.isEmpty(state.comment) ? text : text + "\n" + state.comment);
        addView(row);
    }
}
