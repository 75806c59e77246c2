/*
 * Map screen that shows bank locations loaded from the local location database and narrowed by a
 * Filter. When the view is created it builds a fresh filter from the last selected bank and loads
 * points before the base class sets up the view. The filter menu item or the empty-state button
 * opens MapFilterFragment with this fragment as target. That screen hides the map while open and
 * later calls applyFilter, which saves the chosen bank, reloads points and shows the map again.
 */
package ru.taltavia.faktura.multibank.map;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import java.util.ArrayList;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.db.LocationDbHelper;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.MapBankInfo;
import ru.taltavia.faktura.multibank.ui.TitleInterface;
import ru.taltavia.faktura.multibank.ui.activity.MainActivity;
import ru.taltavia.faktura.multibank.ui.fragment.more_fragment.about_bank_fragment.MiniMapFragment;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.multibank.util.analytics.AnalyticsScreen;

public class AddressesMapFragment extends MapFragment implements TitleInterface, AnalyticsScreen, View.OnClickListener {

	/**
	 * Read once per instance from app resources; it decides whether the filter menu item and the
	 * empty-state filter button appear.
	 */
	private boolean hasFilter = FakturaApp.getAppContext().getResources().getBoolean(R.bool.has_map_filter);

	@Override
	public ArrayList<InputPoint> getPointsFromBD(boolean byName) {
		// Uses the inherited filter field, so it must already be built, and each call takes a new
		// request id from the helper.
		return LocationDbHelper.getPoints(byName, filter, LocationDbHelper.incrementRequestId());
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// The filter is built and points requested before super.onViewCreated, so the base class
		// starts with the current filter.
		getFilterFromPrefs();
		updatePoints(filter);

		super.onViewCreated(view, savedInstanceState);
		if (hasFilter) {
			((TextView) view.findViewById(R.id.empty_results)).setText(R.string.no_objects_change_filter);
			View btnFilter = view.findViewById(R.id.empty_btn_filter);
			btnFilter.setVisibility(View.VISIBLE);
			btnFilter.setOnClickListener(this);
		}

		// When this fragment is destroyed, the view model is told to refresh the map, except for
		// MiniMapFragment instances.
		getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
			if(event == Lifecycle.Event.ON_DESTROY){
				if(!(source instanceof MiniMapFragment) && source instanceof AddressesMapFragment) {
					this.mapViewModel.needUpdateMap();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		goToFilter();
	}

	/**
	 * Replaces any previous filter; with no last selected bank the page name is null and the bic
	 * an empty string.
	 */
	private void getFilterFromPrefs() {
		isVisible = true;
        filter = new Filter();

		MapBankInfo entity = getMapBankInfo();
		filter.setPageName(entity == null ? null : entity.getName());
		filter.setBic(entity == null ? "" : entity.getBic());
	}

	/**
	 * Protected so a subclass can supply a different bank for the initial filter.
	 */
	protected MapBankInfo getMapBankInfo() {
		return BanksHelper.getLastSelectedBank();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Clears existing items so this screen shows only its own search and filter entries.
		menu.clear();

        inflater.inflate(R.menu.search_fake, menu);
		if (hasFilter) {
			inflater.inflate(R.menu.menu_filter, menu);
		}
	}

	/**
	 * Called by MapFilterFragment on confirm; the map hidden while the filter screen was open is
	 * made visible again here.
	 */
	public void applyFilter(Filter filter) {
		BanksHelper.saveSelectBankForMap(filter.getBic());
		updatePoints(filter);
		changeVisibility(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() != R.id.filter_btn) {
			return super.onOptionsItemSelected(item);
		}

		goToFilter();
		return true;
	}

	private void goToFilter() {
		Fragment filterFragment = MapFilterFragment.newInstance(filter);
		// MapFilterFragment reaches back through getTargetFragment to call applyFilter, so the
		// target must be set before the screen opens.
		filterFragment.setTargetFragment(this, 42);
		innerClick(filterFragment);
	}

	@Override
	public void changeVisibility(boolean visible) {
		super.changeVisibility(visible);
		if (visible) {
			((MainActivity) getActivity()).showArrowIcon();
		}
	}

	@Override
	public void setTitle() {
		// The subtitle is the selected bank's page name, or null before any filter exists.
		setTitles(getString(R.string.map), filter == null ? null : filter.getPageName());
	}

	@Override
	public void onScreenView() {
		Analytics.onScreenView("screen_geo", null);
	}
}
