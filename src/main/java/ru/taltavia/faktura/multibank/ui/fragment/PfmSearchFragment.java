/*
 * The search form of the operations list. It starts with an empty query and shares the host's
 * filter object. Whenever the trimmed text changes, it reloads through onRefresh, and it clears
 * the options menu.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.widget.EditText;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.fragment.operations_fragment.OperationsFragment;

public class PfmSearchFragment extends OperationsFragment {

    public PfmSearchFragment() {
        // search is non-null from the start so that afterTextChanged has something to compare
        // against; a field holding only spaces trims to the same value and triggers no reload.
        search = "";
    }

    public static PfmSearchFragment newInstance(OperationsFragment host) {
        PfmSearchFragment fragment = new PfmSearchFragment();
        // The reference is assigned, not copied, so both fragments see the same PfmFilter
        // instance.
        fragment.filter = host.filter;
        return fragment;
    }

    @Override
    public void createSearchCallback(EditText field) {
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The comparison is done after trimming, so adding or removing surrounding spaces
                // does not reload; for example, changing "tax" to "tax " sends nothing.
                if (!s.toString().trim().equals(search)) {
                    search = s.toString().trim();
                    onRefresh();
                }
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes every item from the menu, so this screen shows no options.
        menu.clear();
    }

    @Override
    public void setTitle() {
        setTitle(R.string.search_operations);
    }
}
