/*
 * Shows a form for narrowing deposit products by currency, amount, period, capitalization, top-up,
 * withdrawal, prolongation, capitalization period and branch. The DepositProductsFilter that
 * drives the form comes from the target DepositProductsFragment, from saved state, or from a
 * DepositProductsFilterRequest whose listener stores it and calls setData. setData shows only the
 * controls the filter offers and preselects them from the filter's current helper filter.
 * onBtnClick reads the controls into a new DepositProductsHelperFilter. It either hands that to
 * the target list fragment and goes back, or stores it in the filter and opens a new list that
 * targets this fragment.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipDrawable;
import com.google.android.material.chip.ChipGroup;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.DepositProductsFilterRequest;
import ru.taltavia.faktura.multibank.model.Currency;
import ru.taltavia.faktura.multibank.model.DepositProductsFilter;
import ru.taltavia.faktura.multibank.model.DepositProductsHelperFilter;
import ru.taltavia.faktura.multibank.model.forms.CheckboxControl;
import ru.taltavia.faktura.multibank.model.forms.ComboboxControl;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.ui.adapter.CurrenciesAdapter;
import ru.taltavia.faktura.multibank.ui.view.ViewState;
import ru.taltavia.faktura.multibank.ui.view.ViewStateWithBtn;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.request.Request;

/**
 * The fragment passes itself to ViewStateWithBtn as the host, so the form button calls onBtnClick.
 * As the currency adapter's listener, it receives onCurrencyClick when a currency is picked.
 */
public class DepositProductsFilterFragment extends DataDroidFragment implements ViewStateWithBtn.Host,
        CurrenciesAdapter.ClickListener {

    // region Key
    private static final String FILTER_KEY = "filter_key";
    private static final String CURRENCY_KEY = "currency_key";
    // endregion

    // region Const
    private static final int CHIP_TAG = R.string.special_tag;
    /**
     * CheckboxControl.setDefValue takes a string, so the checked state is passed as "true" or
     * "false".
     */
    private static final String TRUE_STRING = Boolean.TRUE.toString();
    private static final String FALSE_STRING = Boolean.FALSE.toString();
    public static final int[] VALUES = new int[]{0, 50000, 300000, 1000000, 5000000, 30000000};
    // endregion

    // region Variable
    private ViewStateWithBtn viewsState;
    private RecyclerView currenciesList;
    private CurrenciesAdapter currencyAdapter;
    private TextboxControl amount;
    private ChipGroup chipGroupPeriod;
    private CheckboxControl capitalizationOnDeposit;
    private CheckboxControl capitalizationOnAccount;
    private CheckboxControl reinforcement;
    private CheckboxControl withdraw;
    private CheckboxControl prolongation;
    private ComboboxControl chooseFilialBank;
    private ComboboxControl chooseCapitalizationPeriod;
    private CardView allOffersCardView;
    /**
     * The filter stays null until it is loaded or restored. setData shows the empty state while it
     * is null, and onSaveInstanceState skips it so a recreated screen requests it again.
     */
    protected DepositProductsFilter filter;
    // endregion

    public static DepositProductsFilterFragment newInstance(DepositProductsFragment target) {
        DepositProductsFilterFragment fragment = new DepositProductsFilterFragment();
        // The target is the list fragment that getDepositProductsFragment returns. onBtnClick and
        // setData read and write its filter through this link.
        fragment.setTargetFragment(target, 42);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_deposit_filter, container, false);
        // The button id comes from another package's R class. Passing this as host wires the
        // button to onBtnClick.
        viewsState = new ViewStateWithBtn(rootView, savedInstanceState, true, ru.taltavia.faktura.tkbbank.R.id.btn, this);

        currenciesList = rootView.findViewById(R.id.currencies_list);
        currenciesList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        amount = rootView.findViewById(R.id.amount);
        chipGroupPeriod = rootView.findViewById(R.id.chip_group_period);

        capitalizationOnDeposit = rootView.findViewById(R.id.capitalization_on_deposit);
        capitalizationOnAccount = rootView.findViewById(R.id.capitalization_on_account);
        reinforcement = rootView.findViewById(R.id.reinforcement);
        withdraw = rootView.findViewById(R.id.withdraw);
        prolongation = rootView.findViewById(R.id.prolongation);
        chooseFilialBank = rootView.findViewById(R.id.choose_filial);
        chooseCapitalizationPeriod = rootView.findViewById(R.id.capitalization_period);

        allOffersCardView = rootView.findViewById(R.id.all_offers_card_view);
        // Opens a list of all deposits with no target fragment, so it is not tied to this form.
        allOffersCardView.setOnClickListener(v -> innerClick(DepositProductsFragment.newInstance(null, true)));
        Currency currency = null;
        // On first creation the filter is shared with the target list, if there is one. After
        // recreation, the filter and the selected currency come from the bundle. The currency is
        // only restored here; otherwise setData takes it from the helper filter.
        if (savedInstanceState == null) {
            DepositProductsFragment depositProductsFragment = getDepositProductsFragment();
            filter = depositProductsFragment == null ? null : depositProductsFragment.getFilter();
        } else {
            filter = savedInstanceState.getParcelable(FILTER_KEY);
            currency = savedInstanceState.getParcelable(CURRENCY_KEY);
        }

        // Without a filter the form cannot be built. The request listener fills it in later and
        // calls setData(null).
        if (filter == null) {
            setRequest();
        } else {
            setData(currency);
        }

        ImageButton button = rootView.findViewById(ru.taltavia.faktura.tkbbank.R.id.payBackButton);
        button.setOnClickListener(v -> onBackPressed());

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MotionLayout motionLayout = requireView().findViewById(R.id.motion_layout);
        AppBarLayout appBarLayout = requireView().findViewById(R.id.appBar);

        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout1, verticalOffset) -> {
            float totalScrollRange = appBarLayout1.getTotalScrollRange();
        });
    }

    /**
     * Returns null when this fragment was created without a target, as newFragmentForOpenDeposit
     * does.
     */
    private DepositProductsFragment getDepositProductsFragment() {
        return (DepositProductsFragment) getTargetFragment();
    }

    @Override
    public void setTitle() {
        setTitle(R.string.choose_deposit);
    }

    public DepositProductsFilter getFilter() {
        return filter;
    }

    /**
     * The list fragment calls this after clearing the helper filter, so the controls are rebuilt
     * from the cleared state. The null currency lets the helper filter decide the preselected
     * currency.
     */
    public void updateFilter() {
        setData(null);
    }

    @Override
    public void onBtnClick() {
        DepositProductsHelperFilter f = new DepositProductsHelperFilter();
        f.setCurrency(getCurrency()).setAmount(amount.getDoubleValue());

        String periodName = null;
        // A hidden period group means the filter has no periods, so no period is sent. The chip
        // tag holds the period's enum name, not its display text.
        if (chipGroupPeriod.getVisibility() == View.VISIBLE) {
            Chip chip = chipGroupPeriod.findViewById(chipGroupPeriod.getCheckedChipId());
            periodName = (String) chip.getTag(CHIP_TAG);
        }
        f.setPeriod(periodName)
                .setCapitalization(capitalizationOnDeposit.isVisibilityAndChecked(), capitalizationOnAccount.isVisibilityAndChecked())
                .setReinforcement(reinforcement.isVisibilityAndChecked())
                .setWithdraw(withdraw.isVisibilityAndChecked())
                .setProlongation(prolongation.isVisibilityAndChecked())
                .setCapitalizationPeriods(chooseCapitalizationPeriod.getValue())
                .setFilialId(chooseFilialBank.getValue());
        // With no target, this form was the first screen. The helper is stored in the shared
        // filter and a list is opened with this fragment as its target. With a target, the list
        // receives the helper and reloads only if it changed, then the back press returns to it.
        DepositProductsFragment depositProductsFragment = getDepositProductsFragment();
        if (depositProductsFragment == null) {
            filter.setDepositProductsHelperFilter(f);
            innerClick(DepositProductsFragment.newInstance(this, false));
        } else {
            depositProductsFragment.setHelperFilter(f);
            requireActivity().onBackPressed();
        }
    }

    protected void setData(Currency currency) {
        // A null filter, such as a response without one, shows the "no deposits" empty state
        // instead of the form.
        if (filter == null) {
            viewsState.setEmptyImage(R.drawable.ic_not_found_deposit);
            viewsState.setEmptyShow(R.string.no_objects_deposit);
            return;
        }
        DepositProductsFragment fragment = getDepositProductsFragment();
        // This keeps the list fragment pointing at the same filter object, so helper changes made
        // on either screen are seen by both.
        if (fragment != null)
            fragment.setFilter(filter);

        DepositProductsHelperFilter helperFilter = filter.getCurrentHelperFilter();
        // region Currency
        if (filter.getCurrencies() == null || filter.getCurrencies().isEmpty()) {
            currenciesList.setVisibility(View.GONE);
        } else {
            // A currency restored from saved state wins over the one stored in the helper filter.
            if (currency == null && helperFilter != null) {
                currency = helperFilter.getCurrency();
            }
            // The adapter is rebuilt on every call with the preselected currency. onCurrencyClick
            // and getCurrency rely on this adapter.
            currencyAdapter = new CurrenciesAdapter(this, filter.getCurrencies(), currency);
            currenciesList.setAdapter(currencyAdapter);
            currenciesList.setVisibility(View.VISIBLE);
        }
        // endregion

        // region amount
        amount.setValue(helperFilter == null ? null : helperFilter.getAmount());
        // getCurrency reads the adapter set just above, so the amount is labelled with the current
        // selection. This must stay after the currency region.
        amount.setCurrency(getCurrency());
        amount.hideHintIcon();
        // endregion

        // region Period
        if (filter.getPeriods() == null || filter.getPeriods().isEmpty()) {
            chipGroupPeriod.setVisibility(View.GONE);
        } else {
            // Clearing first keeps repeated setData calls, for example from updateFilter, from
            // duplicating chips.
            chipGroupPeriod.removeAllViews();
            for (DepositProductsFilter.Period period : filter.getPeriods()) {
                // isExactPeriod chooses which of the period's two string resources labels the
                // chip.
                int resPeriod = filter.isExactPeriod() ? period.getExactValue() : period.getValue();
                addChip(resPeriod, period);
            }
            chipGroupPeriod.setVisibility(View.VISIBLE);
        }
        // endregion

        if (filter.getFilialBank() == null || filter.getFilialBank().isEmpty()) {
            chooseFilialBank.setVisibility(View.GONE);
        } else {
            chooseFilialBank.validateLoadedData(filter.getFilialBank());
            chooseFilialBank.setVisibility(View.VISIBLE);
        }

        // The list is fetched once with null only to test for emptiness. The control is then
        // filled from a second call that passes the localized "any" text.
        if (filter.getCapitalizationPeriods(null) == null || filter.getCapitalizationPeriods(null).isEmpty()) {
            chooseCapitalizationPeriod.setVisibility(View.GONE);
        } else {
            String emptyText = getResources().getString(R.string.any);
            chooseCapitalizationPeriod.validateLoadedData(filter.getCapitalizationPeriods(emptyText));
            chooseCapitalizationPeriod.setVisibility(View.VISIBLE);
        }
        // region CheckBox
        capitalizationOnDeposit.setVisibility(filter.hasCapitalizationOnDeposit() ? View.VISIBLE : View.GONE);
        capitalizationOnAccount.setVisibility(filter.hasCapitalizationOnAccount() ? View.VISIBLE : View.GONE);
        // Only ANY, DEPOSIT and OTHER_ACCOUNT set defaults. With no helper or no capitalization,
        // both checkboxes keep whatever values they already had.
        DepositProductsFilter.Capitalization capitalization = helperFilter == null
                ? null : helperFilter.getCapitalization();
        if (capitalization == DepositProductsFilter.Capitalization.ANY) {
            capitalizationOnDeposit.setDefValue(TRUE_STRING);
            capitalizationOnAccount.setDefValue(TRUE_STRING);
        } else if (capitalization == DepositProductsFilter.Capitalization.DEPOSIT) {
            capitalizationOnDeposit.setDefValue(TRUE_STRING);
            capitalizationOnAccount.setDefValue(FALSE_STRING);
        } else if (capitalization == DepositProductsFilter.Capitalization.OTHER_ACCOUNT) {
            capitalizationOnDeposit.setDefValue(FALSE_STRING);
            capitalizationOnAccount.setDefValue(TRUE_STRING);
        }

        reinforcement.setVisibility(filter.hasReinforcement() ? View.VISIBLE : View.GONE);
        // Any non-null reinforcement value in the helper counts as checked. The same holds for
        // withdraw and prolongation below.
        boolean reinforcementBool = helperFilter != null && helperFilter.getReinforcement() != null;
        reinforcement.setDefValue(reinforcementBool ? TRUE_STRING : FALSE_STRING);

        withdraw.setVisibility(filter.hasWithdraw() ? View.VISIBLE : View.GONE);
        boolean withdrawBool = helperFilter != null && helperFilter.getWithdraw() != null;
        withdraw.setDefValue(withdrawBool ? TRUE_STRING : FALSE_STRING);

        prolongation.setVisibility(filter.hasProlongation() ? View.VISIBLE : View.GONE);
        boolean prolongationBool = helperFilter != null && helperFilter.getProlongation() != null;
        prolongation.setDefValue(prolongationBool ? TRUE_STRING : FALSE_STRING);
        // endregion

        viewsState.setContentShow();
        viewsState.setBtnShow();
    }

    /**
     * item is a string resource id used as the chip text. The period stored in the helper filter
     * starts checked; without one, the first period in the filter's list (compared by reference).
     */
    private void addChip(int item, DepositProductsFilter.Period period) {
        Chip chip = new Chip(requireContext());
        // item is a string resource id, so the int overload of setText is used.
        chip.setText(item);
        ChipDrawable chipDrawable = ChipDrawable.createFromAttributes(requireContext(), null, 0,
                R.style.CustomChipFilter);
        chip.setClickable(true);
        chip.setCheckable(true);
        chip.setChipDrawable(chipDrawable);
        // View.setElevation takes pixels, so this is 10px, not 10dp.
        chip.setElevation(10);
        chip.setTag(CHIP_TAG, period.name());
        chipGroupPeriod.addView(chip);
        DepositProductsHelperFilter helperFilter = filter.getCurrentHelperFilter();
        String checked = helperFilter == null ? null : helperFilter.getPeriod();
        if (checked == null ? period == filter.getPeriods().get(0) : period.name().equals(checked)) chip.setChecked(true);
    }

    private void setRequest() {
        // The listener receives the parsed response in setBundle.
        sendRequest(new DepositProductsFilterRequest().addListener(new FilterRequestListener(this)));
    }

    /**
     * Returns null when the filter offers no currencies (the list is hidden) or before setData has
     * set an adapter.
     */
    private Currency getCurrency() {
        if (currenciesList.getVisibility() == View.VISIBLE && currenciesList.getAdapter() != null) {
            return ((CurrenciesAdapter) currenciesList.getAdapter()).getCurrent();
        }
        return null;
    }

    @Override
    public ViewState getViewState() {
        return viewsState;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (filter != null) {
            outState.putParcelable(FILTER_KEY, filter);
        }

        // The currency is always written and may be null. onCreateView reads it back only when
        // restoring.
        outState.putParcelable(CURRENCY_KEY, getCurrency());
    }

    @Override
    public void onScreenView() {
        Analytics.onScreenView("screen_open_deposit_filter", null);
    }

    @Override
    public boolean showCustomErrorDialog(CustomRequestException e, Request request, int type) {
        // For error code -101 the exception message is shown in the empty view. Returning true
        // keeps the base class from also showing a dialog.
        if (e.getErrorCode() == -101) {
            viewsState.setEmptyImage(R.drawable.empty_default);
            viewsState.setEmptyShow(e.getMessage());
            return true;
        }
        return super.showCustomErrorDialog(e, request, type);
    }

    @Override
    public void onCurrencyClick() {
        // currencyAdapter is set whenever a currency can be clicked, because the adapter only
        // exists after setData has created it.
        amount.setCurrency(currencyAdapter.getCurrent());
    }

    protected static class FilterRequestListener extends InsteadOfContentRequestListener<DepositProductsFilterFragment> {

        FilterRequestListener(DepositProductsFilterFragment fragment) {
            super(fragment, null);
        }

        @Override
        public void setBundle(Bundle b) {
            // The parsed filter sits in the bundle under this key. setData(null) then picks the
            // currency from the helper filter, which is normally empty for a fresh filter.
            fragment.filter = b.getParcelable("json/depositProductsFilter");
            fragment.setData(null);
        }
    }
}
