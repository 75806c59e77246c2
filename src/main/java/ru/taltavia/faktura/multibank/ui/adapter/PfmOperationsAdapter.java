/*
 * Binds a list of PFM operations into rows inflated from item_pfm_operation, on top of
 * EndlessAdapter's progress row. Each row shows description, amount, date and category. The
 * category is hidden in mini mode and shares one click listener. Tapping a row opens
 * PfmOperationDetailFragment through the host fragment, with the host set as its target. The list
 * can be swapped with setDataList, and an optional setting adds extra space below the last
 * operation.
 */
package ru.taltavia.faktura.multibank.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.PfmOperation;
import ru.taltavia.faktura.multibank.ui.fragment.BaseFragment;
import ru.taltavia.faktura.multibank.ui.fragment.PfmOperationDetailFragment;

public class PfmOperationsAdapter extends EndlessAdapter {
    private static final int PADDING_UNDER_LAST_DP = 80;

    private final BaseFragment host;
    private List<PfmOperation> operations;
    private final boolean mini;
    private final boolean clickable;
    private final View.OnClickListener categoryListener;
    private boolean paddingUnderLastOperation;

    public PfmOperationsAdapter(BaseFragment host, ArrayList<PfmOperation> operations) {
        // Short form: no progress row, full (non-mini) rows, clickable, and no category listener.
        this(host, operations, null, false, false, true, null);
    }

    public PfmOperationsAdapter(BaseFragment host, List<PfmOperation> operations, View header, boolean needProgress,
                                boolean mini, boolean clickable, View.OnClickListener categoryListener) {
        this.host = host;
        this.operations = operations;
        this.mini = mini;
        this.clickable = clickable;
        this.categoryListener = categoryListener;
        setNeedProgress(needProgress);
    }

    public void setPaddingUnderLastOperation(boolean paddingUnderLastOperation) {
        this.paddingUnderLastOperation = paddingUnderLastOperation;
    }

    public void setDataList(List<PfmOperation> operations) {
        // Only the reference changes, so the caller has to notify the adapter for the rows to
        // update.
        this.operations = operations;
    }

    @Override
    protected int getDataCount() {
        // A null list counts as empty, so only the progress row, if enabled, is shown.
        return operations == null ? 0 : operations.size();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDataHolder(ViewGroup parent) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pfm_operation, parent, false)) {
        };
    }

    @Override
    protected void onBindData(RecyclerView.ViewHolder holder, int position) {
        // Bound positions stay below getDataCount, so the list is non-null here. A null element
        // still binds, leaving every text empty and the row without a click action.
        PfmOperation operation = operations.get(position);
        View view = holder.itemView;
        TextView category = view.findViewById(R.id.pfm);
        ((TextView) view.findViewById(R.id.operation_description)).setText(operation == null ? null : operation.getDescription());
        ((TextView) view.findViewById(R.id.operation_amount)).setText(operation == null ? null : operation.getAmountText());
        ((TextView) view.findViewById(R.id.operation_date)).setText(operation == null ? null : operation.getDate());
        category.setText(operation == null ? null : operation.getCategory());
        category.setVisibility(mini ? View.GONE : View.VISIBLE);
        category.setOnClickListener(categoryListener);
        // Cleared to null when not clickable or when there is no operation, so a recycled row
        // never keeps a click action from an earlier binding.
        view.setOnClickListener(!clickable || operation == null ? null : v -> {
            Fragment detail = PfmOperationDetailFragment.newInstance(operation.getPfmOperationId());
            // The host becomes the detail screen's target, so the detail screen can reach it
            // through getTargetFragment.
            detail.setTargetFragment(host, 0);
            host.innerClick(detail);
        });
        // Every other row is set back to 0, because views are recycled. The last operation gets 80
        // dp in pixels, e.g. density 2.0 gives 160 px. The comparison uses the data size, so the
        // progress row never gets this padding.
        int bottom = paddingUnderLastOperation && position == operations.size() - 1
                ? (int) (PADDING_UNDER_LAST_DP * view.getResources().getDisplayMetrics().density) : 0;
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), bottom);
    }
}
