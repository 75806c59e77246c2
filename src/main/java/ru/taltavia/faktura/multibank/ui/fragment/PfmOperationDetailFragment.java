/*
 * Shows one operation, looked up by id from the target fragment through Host. Only the id is
 * stored in the arguments, so the host must still hold that operation when the view is created.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.PfmOperation;

public class PfmOperationDetailFragment extends BaseFragment {
    private static final String OPERATION_ID = "operation_id";

    public static PfmOperationDetailFragment newInstance(long operationId) {
        PfmOperationDetailFragment fragment = new PfmOperationDetailFragment();
        Bundle args = new Bundle();
        args.putLong(OPERATION_ID, operationId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If the target is not a Host, or the host no longer holds the id, the "not found" text is
        // shown.
        PfmOperation operation = getTargetFragment() instanceof Host
                ? ((Host) getTargetFragment()).getOperationById(getArguments().getLong(OPERATION_ID)) : null;
        // The text has three lines: description, date and amount text.
        return destinationView(inflater, container, operation == null ? getString(R.string.operation_not_found)
                : operation.getDescription() + "\n" + operation.getDate() + "\n" + operation.getAmountText());
    }

    @Override
    public void setTitle() {
        setTitle(R.string.operation);
    }

    /**
     * PfmEndlessFragment implements this by searching the operations it has loaded.
     */
    public interface Host {
        PfmOperation getOperationById(long operationId);
    }
}
