/*
 * Lists deposit products fetched by DepositProductsRequest using the current helper filter of a
 * shared DepositProductsFilter. The filter comes from the target DepositProductsFilterFragment,
 * from saved state, or from setFilter. Products come from saved state or from the request's
 * listener, which then calls setData. The filter button returns to the target filter screen or
 * opens a new one targeting this list. The clear button drops the helper filter and refreshes both
 * screens. setHelperFilter reloads only when the helper actually changes.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Objects;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.DepositProductsRequest;
import ru.taltavia.faktura.multibank.model.DepositProduct;
import ru.taltavia.faktura.multibank.model.DepositProductsFilter;
import ru.taltavia.faktura.multibank.model.DepositProductsHelperFilter;
import ru.taltavia.faktura.multibank.model.Pairs;
import ru.taltavia.faktura.multibank.ui.adapter.DepositProductsAdapter;
import ru.taltavia.faktura.multibank.ui.view.ViewState;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.UtilsKt;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;

@SuppressWarnings("WeakerAccess")
public class DepositProductsFragment extends DataDroidFragment implements
        DepositProductsAdapter.ClickListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    // region Key
    private static final String FILTER_KEY = "filter_key";
    private static final String LIST_KEY = "dep_products_key";
    // endregion

    private ViewState viewState;
    private RecyclerView recyclerView;
    private ArrayList<DepositProduct> products;
    private DepositProductsFilter filter;
    private CardView allOffersButton;
    private boolean isAllDepositsList;

    /**
     * In express mode the flow starts on the filter form; otherwise it starts on the product list.
     */
    public static Fragment newFragmentForOpenDeposit() {
        return FakturaApp.isExpress()
                ? new DepositProductsFilterFragment()
                : new DepositProductsFragment();
    }

    /**
     * filter may be null, as for the "all offers" list. isAllDepositsList is handed on to
     * DepositProductsAdapter.
     */
    public static DepositProductsFragment newInstance(DepositProductsFilterFragment filter, boolean isAllDepositsList) {
        DepositProductsFragment fragment = new DepositProductsFragment();
        fragment.isAllDepositsList = isAllDepositsList;
        fragment.setTargetFragment(filter, 42);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_deposit_products,
                container, false);

        viewState = new ViewState(rootView, savedInstanceState, true);
        viewState.settingSwipeRefreshLayout(R.id.content, savedInstanceState, this);

        recyclerView = rootView.findViewById(ru.taltavia.faktura.tkbbank.R.id.recycler);
        allOffersButton = rootView.findViewById(R.id.all_offers_card_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        ImageButton button = rootView.findViewById(R.id.button_back_deposit_products);
        button.setOnClickListener(v -> onBackPressed());

        allOffersButton.setOnClickListener(v -> innerClick(DepositProductsFragment.newInstance(null, true)));
        rootView.findViewById(R.id.filter).setOnClickListener(this);
        rootView.findViewById(R.id.clear_btn).setOnClickListener(this);

        if (savedInstanceState == null) {
            DepositProductsFilterFragment fragment = getDepositProductsFilterFragment();
            // With no target, the existing field is kept. It may already have been set by the
            // filter fragment's call to setFilter.
            filter = fragment == null ? filter : fragment.getFilter();
        } else {
            filter = savedInstanceState.getParcelable(FILTER_KEY);
            products = savedInstanceState.getParcelableArrayList(LIST_KEY);
        }

        // Restored products skip the network request. A null list, including a saved null,
        // triggers a fresh load.
        if (products == null) {
            setRequest();
        } else {
            setData();
        }

        return rootView;
    }

    private DepositProductsFilterFragment getDepositProductsFilterFragment() {
        return (DepositProductsFilterFragment) getTargetFragment();
    }

    @Override
    public void setTitle() {
        setTitle(R.string.open_deposit);
    }

    public DepositProductsFilter getFilter() {
        return filter;
    }

    public void setFilter(DepositProductsFilter filter) {
        this.filter = filter;
    }

    private DepositProductsHelperFilter getHelperFilter() {
        return filter == null ? null : filter.getCurrentHelperFilter();
    }

    /**
     * Objects.equals also treats two nulls as equal, so an unchanged or still-absent helper causes
     * no reload. When f differs, filter must be non-null, because it is written directly. The list
     * and adapter are cleared before the new request, so stale products are not shown.
     */
    public void setHelperFilter(DepositProductsHelperFilter f) {
        if (!Objects.equals(getHelperFilter(), f)) {
            filter.setDepositProductsHelperFilter(f);
            products = null;
            recyclerView.setAdapter(null);
            setRequest();
        }
    }

    @Override
    public void onClick(View v) {
        DepositProductsFilterFragment fragment = getDepositProductsFilterFragment();
        // Every registered view except the clear button is the filter button. It goes back when a
        // filter screen is below this one and opens one otherwise.
        if (v.getId() != R.id.clear_btn) {
            if (fragment != null) {
                onBackPressed();
            } else {
                innerClick(DepositProductsFilterFragment.newInstance(this));
            }
        } else {
            // The helper is cleared only if one exists. A null helper triggers no reload, because
            // setHelperFilter compares null with null.
            if (filter != null && filter.getCurrentHelperFilter() != null) {
                setHelperFilter(null);
            }

            if (fragment != null) {
                // This rebuilds the filter form from the now-cleared helper so that both screens
                // agree.
                fragment.updateFilter();
            }
        }
    }

    @Override
    public void onDepositFilterClick() {
        innerClick(DepositProductsFragment.newInstance(null, true));
    }

    @Override
    public void onDepositProductClick(DepositProduct depositProduct, int position) {
        innerClick(DepositProductTermFragment.newInstance(depositProduct, position));
    }

    @Override
    public void onRefresh() {
        setRequest();
    }

    protected void setData() {
        DepositProductsHelperFilter helperFilter = getHelperFilter();
        // The empty message depends on whether a non-empty filter is applied. For example, a null
        // helper shows no_products_deposits, while a filter that matches nothing shows
        // no_objects_change_filter.
        boolean isFilterEmpty = helperFilter == null || helperFilter.isEmpty();

        int size = products == null ? 0 : products.size();
        if (size == 0) {
            allOffersButton.setVisibility(View.VISIBLE);
            viewState.setEmptyShow(isFilterEmpty ? R.string.no_products_deposits : R.string.no_objects_change_filter);
        } else {
            // The remote string under "absolut" is parsed with Gson into Pairs and handed to the
            // adapter together with the products.
            String value = UtilsKt.getStringFromRemote("absolut");
            Pairs banksAbsolut = new Gson().fromJson(value, Pairs.class);
            recyclerView.setAdapter(new DepositProductsAdapter(this, products, banksAbsolut, isAllDepositsList));
            allOffersButton.setVisibility(View.GONE);
            viewState.setContentShow();
        }
    }

    // region Request

    private void setRequest() {
        // A null helper filter requests the unfiltered product list.
        sendRequest(new DepositProductsRequest(true, getHelperFilter()).addListener(new ProductsRequestListener(this)));
    }

    protected static class ProductsRequestListener extends InsteadOfContentRequestListener<DepositProductsFragment> {

        ProductsRequestListener(DepositProductsFragment fragment) {
            super(fragment, null);
        }

        @Override
        public void setBundle(Bundle b) {
            // The products come from the bundle under this key, and setData then fills the list or
            // the empty state.
            fragment.products = b.getParcelableArrayList("json/depositProducts");
            fragment.setData();
        }
    }
    //endregion

    // region Activity
    @Override
    public ViewState getViewState() {
        return viewState;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both values may be null. On restore, a null product list makes onCreateView request the
        // products again.
        outState.putParcelableArrayList(LIST_KEY, products);
        outState.putParcelable(FILTER_KEY, filter);
    }

    @Override
    public void onScreenView() {
        Analytics.onScreenView("screen_open_deposit_list", null);
    }
    // endregion
}
