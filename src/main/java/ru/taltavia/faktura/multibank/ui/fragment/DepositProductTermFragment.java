/*
 * Shows the terms of a deposit product in a single currency: description, rate table by amount
 * interval, extra conditions, a link to the full terms and a button to the opening form.
 * newInstance routes single-currency products to this class and all others to
 * DepositProductMultiTerm. onCreate stores the product from the arguments in the deposit field.
 * onCreateView then picks one term by the currency position argument and fills the layout, hiding
 * each section together with its title when its data is empty. setTitle and the analytics hooks
 * read the same product.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.DepositProduct;
import ru.taltavia.faktura.multibank.model.DepositProductTerm;
import ru.taltavia.faktura.multibank.ui.view.DepositAmountIntervalView;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;
import ru.taltavia.faktura.multibank.util.ActionUtils;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.multibank.util.analytics.AnalyticsScreen;

public class DepositProductTermFragment extends BaseFragment implements AnalyticsScreen {
    /**
     * Argument keys written by singleCurrency and read back in onCreate, onCreateView and
     * setBundleInfoForLogScreen.
     */
    protected final static String DEPOSIT_PRODUCT = "deposit_product";
    protected final static String CURRENCY_POSITION = "position_in_product";

    /**
     * Set in onCreate; onCreateView, the click handlers and setTitle all read this field.
     */
    protected DepositProduct deposit;

    /**
     * If isCanShowOnlyOneCurrency is true, the result is a DepositProductTermFragment for the
     * given position; otherwise DepositProductMultiTerm receives the same two values.
     */
    public static Fragment newInstance(DepositProduct deposit, int currencyPosition) {
        return deposit.isCanShowOnlyOneCurrency()
                ? singleCurrency(deposit, currencyPosition)
                : DepositProductMultiTerm.newInstance(deposit, currencyPosition);
    }

    protected static DepositProductTermFragment singleCurrency(DepositProduct deposit, int currencyPosition) {
        DepositProductTermFragment depositProductFragment = new DepositProductTermFragment();
        Bundle args = new Bundle();
        args.putParcelable(DEPOSIT_PRODUCT, deposit);
        args.putInt(CURRENCY_POSITION, currencyPosition);
        depositProductFragment.setArguments(args);
        return depositProductFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            deposit = bundle.getParcelable(DEPOSIT_PRODUCT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();

        if (bundle != null) {
            DepositProduct deposit = bundle.getParcelable(DEPOSIT_PRODUCT);

            // Returning null leaves the fragment with no view when the argument holds no product.
            if (deposit == null) {
                return null;
            }
        }

        // getInt returns 0 when the key is absent, so a missing position selects the first term.
        int position = bundle.getInt(CURRENCY_POSITION);
        // position must be a valid index into getTerms().
        DepositProductTerm term = deposit.getTerms().get(position);

        View v = inflater.inflate(R.layout.fragment_deposit_product, container, false);

        // Описание
        TextView desc = v.findViewById(R.id.desc);
        if (TextUtils.isEmpty(deposit.getDescription())) {
            desc.setVisibility(View.GONE);
        } else {
            desc.setText(deposit.getDescription());
        }

        // Таблица ставок
        LinearLayout termTable = v.findViewById(R.id.term_table);
        // The rate table and its heading are hidden together when the term has no intervals;
        // otherwise one row view is added per interval, each labelled with the term currency.
        if (term.getAmountIntervals() == null || term.getAmountIntervals().isEmpty()) {
            termTable.setVisibility(View.GONE);
            v.findViewById(R.id.terms_title).setVisibility(View.GONE);
        } else {
            for (DepositProductTerm.AmountInterval interval : term.getAmountIntervals()) {
                DepositAmountIntervalView itemTableView = new DepositAmountIntervalView(getContext());
                itemTableView.setAmountInterval(interval, term.getCurrency());
                termTable.addView(itemTableView);
            }
        }

        // Дополнительные условия
        LinearLayout additionalTerms = v.findViewById(R.id.additional_terms);
        if (term.getAdditionals() == null || term.getAdditionals().isEmpty()) {
            additionalTerms.setVisibility(View.GONE);
            v.findViewById(R.id.additional_terms_title).setVisibility(View.GONE);
        } else {
            for (String condition : term.getAdditionals()) {
                // Each item is inflated against the container for its layout params but not
                // attached, then added explicitly.
                View itemView = inflater.inflate(R.layout.dot_text, additionalTerms, false);
                TextView text = itemView.findViewById(R.id.text);
                text.setText(condition);
                additionalTerms.addView(itemView);
            }
        }

        // Полные условия
        TextView detailTerms = v.findViewById(R.id.detail_terms);
        // Without a URL the link and its heading are hidden; otherwise a tap opens the URL through
        // ActionUtils.
        if (TextUtils.isEmpty(deposit.getUrl())) {
            detailTerms.setVisibility(View.GONE);
            v.findViewById(R.id.detail_terms_title).setVisibility(View.GONE);
        } else {
            detailTerms.setText(getString(R.string.deposit_name, deposit.getName()));
            detailTerms.setOnClickListener(view -> ActionUtils.actionView(getActivity(), deposit.getUrl()));
        }

        // Открыть вклад
        v.findViewById(ru.taltavia.faktura.tkbbank.R.id.btn).setOnClickListener(view ->
                innerClick(DepositOpenFormFragment.newInstance(deposit.getId(), deposit.isCanChooseWholeDeposit() ? null : term.getCurrencyCode(), true))
        );

        v.findViewById(R.id.button_back_deposit_product)
                .setOnClickListener(view -> onBackPressed());

        ((SumTextView) v.findViewById(R.id.currency)).setCode(term.getCurrency());

        return v;
    }


    /**
     * This can only run once the view exists, because it reads the title view through getView.
     */
    @Override
    public void setTitle() {
        ((TextView) getView().findViewById(R.id.title_deposit)).setText(deposit.getName());
    }

    @Override
    protected void setBundleInfoForLogScreen() {
        Bundle bundle = getArguments();

        if (bundle != null) {
            DepositProduct deposit = bundle.getParcelable(DEPOSIT_PRODUCT);
            // Logs the product id with the screen view.
            bundleInfo.putLong("id", deposit.getId());
        }
    }

    @Override
    public void onScreenView() {
        Analytics.onScreenView("screen_open_deposit_details", null);
    }
}
