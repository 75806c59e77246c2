/*
 * A form that builds a PfmFilter from two date fields and an income/expense choice, then passes it
 * to the fragment that opened it. newInstance makes that host the target fragment, and the apply
 * button calls the host's setNewFilter before going back.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.PfmFilter;

public class PfmFilterFragment extends BaseFragment {

    public static PfmFilterFragment newInstance(Host host) {
        PfmFilterFragment fragment = new PfmFilterFragment();
        // The host must also be a Fragment, or this cast throws ClassCastException.
        fragment.setTargetFragment((Fragment) host, 0);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pfm_filter, container, false);
        TextView dateFrom = view.findViewById(R.id.date_from);
        TextView dateTo = view.findViewById(R.id.date_to);
        RadioGroup direction = view.findViewById(R.id.direction);
        view.findViewById(R.id.apply_btn).setOnClickListener(v -> {
            // When no direction button is checked, getCheckedRadioButtonId returns -1, which
            // matches neither id, so the filter gets a null direction.
            int checked = direction.getCheckedRadioButtonId();
            PfmFilter filter = new PfmFilter(dateFrom.getText().toString().trim(), dateTo.getText().toString().trim(),
                    checked == R.id.direction_in ? PfmFilter.INCOME : checked == R.id.direction_out ? PfmFilter.EXPENSE : null);
            ((Host) getTargetFragment()).setNewFilter(filter);
            // The host receives the filter before the form navigates back.
            onBackPressed();
        });
        return view;
    }

    @Override
    public void setTitle() {
        setTitle(R.string.action_filter);
    }

    public interface Host {
        void setNewFilter(PfmFilter filter);
    }
}
