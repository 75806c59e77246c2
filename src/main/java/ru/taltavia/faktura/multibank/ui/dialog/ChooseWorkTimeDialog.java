/*
 * Lets the user pick a work-time filter from a list dialog and passes the choice to the target
 * fragment if it implements WorkTimeListener.
 */
package ru.taltavia.faktura.multibank.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.map.Filter;

public class ChooseWorkTimeDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Filter.WorkTime[] times = Filter.WorkTime.values();
        // Slot 0 holds the "any" entry, so every WorkTime sits one index later; with three values
        // the array holds four names.
        String[] names = new String[times.length + 1];
        names[0] = getString(R.string.filter_work_any);
        for (int i = 0; i < times.length; i++) {
            names[i + 1] = getString(times[i].getName());
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.filter_work)
                .setItems(names, (dialog, which) -> {
                    if (getTargetFragment() instanceof WorkTimeListener) {
                        ((WorkTimeListener) getTargetFragment()).changeWorkTime(which == 0 ? null : times[which - 1]);
                    }
                })
                .create();
    }

    public interface WorkTimeListener {
        void changeWorkTime(Filter.WorkTime workTime);
    }
}
