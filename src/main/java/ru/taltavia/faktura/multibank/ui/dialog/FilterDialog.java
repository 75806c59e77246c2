/*
 * Base screen for a searchable single-choice list. Subclasses supply the names, say which entry is
 * selected and handle a tap, and they set title and emptyText before the view is created. Every
 * edit of the filter field rebuilds the item list from scratch. It shows the names that contain
 * the typed text, marks selected ones in bold, and shows the empty text when nothing matches.
 */
package ru.taltavia.faktura.multibank.ui.dialog;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.fragment.BaseFragment;

public abstract class FilterDialog extends BaseFragment {
    protected String title;
    protected int emptyText;
    private ViewGroup items;
    private TextView empty;

    protected abstract List<String> getNames();

    protected abstract boolean isSelected(int position);

    protected abstract void onItemClick(int position);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filter_dialog, container, false);
        items = view.findViewById(R.id.items);
        empty = view.findViewById(R.id.empty_text);
        empty.setText(emptyText);
        ((TextView) view.findViewById(R.id.filter_field)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showItems(s.toString());
            }
        });
        showItems("");
        return view;
    }

    private void showItems(String text) {
        // Rebuilding from scratch keeps the shown items in step with getNames on every keystroke.
        items.removeAllViews();
        List<String> names = getNames();
        for (int i = 0; i < names.size(); i++) {
            // The match ignores case and searches the trimmed input as a substring. Blank input
            // matches every name, which is how the first call shows the full list.
            if (names.get(i).toLowerCase(Locale.ROOT).contains(text.trim().toLowerCase(Locale.ROOT))) {
                TextView item = new TextView(getContext());
                item.setText(names.get(i));
                item.setTypeface(null, isSelected(i) ? Typeface.BOLD : Typeface.NORMAL);
                // The index into getNames is kept rather than the row's place among the shown
                // items, so clicks and selection still refer to the right name after filtering.
                int position = i;
                item.setOnClickListener(v -> onItemClick(position));
                items.addView(item);
            }
        }
        empty.setVisibility(items.getChildCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTitle() {
        setTitle(title);
    }
}
