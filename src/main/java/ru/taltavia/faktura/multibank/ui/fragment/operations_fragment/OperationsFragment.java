/*
 * Shows the list of recent operations, paged by the base class, with a shimmer skeleton over the
 * list while data is loading. The skeleton is started when the view is created and when a new
 * filter is set; it is hidden when setData or updateOperations runs. isSkeletShow and
 * skeletonScreen hold that state, and hideSkelet does nothing when no skeleton is showing. The
 * toolbar button, menu items and search field each open the filter or search screen, passing this
 * fragment as host. An activity-scoped view model can also signal a delayed full refresh of the
 * list adapter.
 */
package ru.taltavia.faktura.multibank.ui.fragment.operations_fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.ViewModelProviders;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;

import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.PfmFilter;
import ru.taltavia.faktura.multibank.model.PfmOperation;
import ru.taltavia.faktura.multibank.ui.adapter.PfmOperationsAdapter;
import ru.taltavia.faktura.multibank.ui.fragment.PfmEndlessFragment;
import ru.taltavia.faktura.multibank.ui.fragment.PfmFilterFragment;
import ru.taltavia.faktura.multibank.ui.fragment.PfmFragment;
import ru.taltavia.faktura.multibank.ui.fragment.PfmSearchFragment;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;

/**
 * Экран с последними операциями.
 */
public class OperationsFragment extends PfmEndlessFragment implements View.OnClickListener, PfmFilterFragment.Host {

    /**
     * Angle of the shimmer, passed to the skeleton builder.
     */
    private static final int SHIMMER_ANGLE = 30;

    /**
     * True only between startSkeletAnim and the next hideSkelet, so skeletonScreen.hide runs once
     * for each show.
     */
    private boolean isSkeletShow = false;
    private SkeletonScreen skeletonScreen;

    @Override
    public PfmOperationsAdapter getAdapter() {
        PfmOperationsAdapter pfmOperationsAdapter = new PfmOperationsAdapter(this, operations, null, true, false, true, this);
        pfmOperationsAdapter.setPaddingUnderLastOperation(true);
        return pfmOperationsAdapter;
    }

    @Override
    protected boolean isNestedScrollView() {
        return false;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_history;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The toolbar and skeleton are set up after super.onCreateView has inflated the layout
        // they look up.
        View result = super.onCreateView(inflater, container, savedInstanceState);
        createToolbar(result);
        startSkeletAnim();

        return result;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MotionLayout motionLayout = getView().findViewById(R.id.motion_operation);
        // The motion layout may be absent from the layout; when present it is moved to its end
        // state.
        if (motionLayout != null) {
            motionLayout.transitionToEnd();
        }
        fixInvisibleContentCase();
    }

    private void startSkeletAnim() {
        // A skeleton still shown is hidden first, so the adapter passed below is the real one.
        hideSkelet();
        isSkeletShow = true;
        // The skeleton is bound with one stub row and is given the list's current adapter, so
        // hiding it can put that adapter back.
        skeletonScreen = Skeleton.bind(recyclerView)
                .adapter(recyclerView.getAdapter())
                .load(R.layout.item_recent_operation_stub)
                .color(R.color.white_A20_color_filter)
                .count(1)
                .angle(SHIMMER_ANGLE)
                .show();
    }

    @Override
    public void onClick(View v) {
        innerClick(new PfmFragment());
    }

    @Override
    public void setTitle() {
       setTitle(R.string.history_of_operations);
    }

    @Override
    public void setNewFilter(PfmFilter filter) {
        // The filter is stored, a refresh is started, the skeleton is shown and the old list is
        // cleared, so stale rows are not shown under the new filter.
        this.filter = filter;
        onRefresh();
        startSkeletAnim();
        operations.clear();
    }

    @Override
    protected void setData(List<PfmOperation> partOfOperation) {
        // Incoming data removes the skeleton before the base class adds it to the list.
        hideSkelet();
        super.setData(partOfOperation);
    }

    @Override
    public void updateOperations() {
        // A list update likewise removes the skeleton first.
        hideSkelet();
        super.updateOperations();
    }

    private void hideSkelet() {
        if (isSkeletShow) {
            skeletonScreen.hide();
            isSkeletShow = false;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        // && binds tighter than ||, so the menu appears when the list has rows or whenever a
        // filter is active; an empty filtered result still lets the filter be changed.
        if (operations != null && !operations.isEmpty() || filter.hasFilter()) {
            inflater.inflate(R.menu.menu_search_with_filter, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // While a swipe refresh is running, menu taps are ignored and report false.
        if (swipeLayout.isRefreshing()) {
            return false;
        }

        switch (item.getItemId()) {
            case R.id.action_search:
                PfmSearchFragment pfmSearchFragment = PfmSearchFragment.newInstance(this);
                innerClick(pfmSearchFragment);
                return true;

            case R.id.filter_btn:
                PfmFilterFragment pfmFilterFragment = PfmFilterFragment.newInstance(this);
                innerClick(pfmFilterFragment);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onScreenView() {
        Analytics.onScreenView("screen_history", null);
    }

    @Override
    public void createToolbar(View view) {
        super.createToolbar(view);
        // The notification icon is hidden and the settings button is reused to open the filter
        // screen and hide the keyboard.
        view.findViewById(R.id.notification).setVisibility(View.GONE);
        ImageButton action = view.findViewById(R.id.settingsButton);
        if (action != null) {
            action.setVisibility(View.VISIBLE);
            action.setOnClickListener(v -> {
                innerClick(PfmFilterFragment.newInstance(this));
                UiUtils.hideKeyboard(getActivity());
            });
        }
    }

    @Override
    public void createSearchCallback(EditText search) {
        // The search field takes no typing here; a tap opens the search screen instead.
        search.setFocusableInTouchMode(false);
        search.setOnClickListener(v -> innerClick(PfmSearchFragment.newInstance(OperationsFragment.this)));
    }

    private void fixInvisibleContentCase() {
        final OperationsFragmentViewModel viewModel = ViewModelProviders.of(getActivity()).get(OperationsFragmentViewModel.class);
        // Each signal, whatever its value, posts notifyDataSetChanged 100 ms later through a new
        // Handler on the observing thread's looper.
        viewModel.getNeedNotifyRecycler().observe(getViewLifecycleOwner(), aBoolean -> {
            new Handler().postDelayed(
                    () -> recyclerView.getAdapter().notifyDataSetChanged(),
                    100
            );
        });

        // In a PfmSearchFragment, the end of its view asks the view model to signal, which leads to
        // the delayed notify above. Both observers go with the view, so a view made again adds no
        // second one.
        getViewLifecycleOwner().getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (this instanceof PfmSearchFragment && event == Lifecycle.Event.ON_DESTROY) {
                viewModel.startNotifyRecycler();
            }
        });
    }
}
