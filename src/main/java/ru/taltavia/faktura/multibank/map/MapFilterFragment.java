/*
 * Edits the map filter: bank, point types, ATM services and currencies, and working hours. It
 * reads a Filter parcel from its arguments and fills the widgets from that filter's letter-coded
 * strings. On confirm it builds a new Filter from the widget state and passes it to the target
 * AddressesMapFragment, then goes back. Bank choice returns through onMapItemClick and work-time
 * choice through changeWorkTime. The date and time pickers write epoch milliseconds into the
 * received filter, and confirm copies them into the new one.
 */
package ru.taltavia.faktura.multibank.map;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.db.LocationDbHelper;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.MapBankInfo;
import ru.taltavia.faktura.multibank.ui.dialog.ChooseWorkTimeDialog;
import ru.taltavia.faktura.multibank.ui.dialog.FilterDialog;
import ru.taltavia.faktura.multibank.ui.dialog.MapBankFilterDialog;
import ru.taltavia.faktura.multibank.ui.fragment.BaseFragment;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.TimeUtils;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.multibank.util.analytics.AnalyticsScreen;

public class MapFilterFragment extends BaseFragment implements View.OnClickListener, MapBankFilterDialog.IFilteredListener, ChooseWorkTimeDialog.WorkTimeListener, AnalyticsScreen {

	private static final String FILTER_VALUE = "filter_value";

	private TextView bankName;
	private CompoundButton atm;
	private CompoundButton department;
	private CompoundButton terminal;

	private CompoundButton serviceH;
	private CompoundButton serviceU;
	private CompoundButton rub;
	private CompoundButton usd;
	private CompoundButton eur;

	private ViewGroup workContainer;
	private TextView workTime;
	private TextView customDate;
	private TextView customTime;
	private TextView customText;

	private Filter filter;

	/**
	 * The caller must set a target fragment, or confirm builds a filter that reaches no one.
	 */
	public static MapFilterFragment newInstance(Filter filter) {
		MapFilterFragment fragment = new MapFilterFragment();
		Bundle args = new Bundle();
		args.putParcelable(FILTER_VALUE, filter);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Hides the map while this screen is shown; applyFilter on the target makes it visible
		// again.
		Fragment targetFragment = getTargetFragment();
		if (targetFragment instanceof AddressesMapFragment) {
			((AddressesMapFragment) targetFragment).changeVisibility(false);
		}

		// Only the custom time of this filter is changed later, by the pickers and changeWorkTime.
		filter = getArguments().getParcelable(FILTER_VALUE);

		View view = inflater.inflate(R.layout.fragment_map_filter, container, false);
		view.findViewById(ru.taltavia.faktura.tkbbank.R.id.btn).setOnClickListener(this);

		bankName = view.findViewById(R.id.bank_name);
		ArrayList<MapBankInfo> citiesForMap = new ArrayList<>();
		ArrayList<MapBankInfo> goznaksForMap = new ArrayList<>();
		// Both lists are passed empty and filled by the helper.
		BanksHelper.getBanksForMap(citiesForMap, goznaksForMap);
		if (!FakturaApp.getAppContext().getResources().getBoolean(R.bool.show_anoter_banks_in_map)) {
			bankName.setVisibility(View.GONE);
		}
		// The bank label is hidden when the resource flag is off or when exactly one bank exists
		// in total; otherwise tapping it opens the bank dialog.
		if ((citiesForMap.size() + goznaksForMap.size()) == 1) {
			bankName.setVisibility(View.GONE);
		} else {
			bankName.setOnClickListener(v -> {
				// The current bic comes from the label tag, and String.valueOf turns a null tag
				// into the text "null".
				FilterDialog dialog = MapBankFilterDialog.newInstance(citiesForMap, goznaksForMap, getString(R.string.select_bank), R.string.no_banks_by_filter, String.valueOf(v.getTag()));
				dialog.setTargetFragment(this, 42);
				innerClick(dialog);
			});
		}

		atm = view.findViewById(R.id.atms);
		department = view.findViewById(R.id.departments);
		terminal = view.findViewById(R.id.terminals);

		workContainer = view.findViewById(R.id.work_container);
		workTime = workContainer.findViewById(R.id.work_time);
		customDate = workContainer.findViewById(R.id.date);
		customDate.setOnClickListener(this);
		customTime = workContainer.findViewById(R.id.time);
		customTime.setOnClickListener(this);
		customText = workContainer.findViewById(R.id.text_in);

		serviceH = view.findViewById(R.id.atm_h);
		serviceU = view.findViewById(R.id.atm_u);
		rub = view.findViewById(R.id.atm_rub);
		usd = view.findViewById(R.id.atm_usd);
		eur = view.findViewById(R.id.atm_eur);

		View atmProperties = view.findViewById(R.id.atm_properties);

		// Set before the filter values are applied, so checking ATM below also opens the ATM
		// properties panel.
		atm.setOnCheckedChangeListener((buttonView, isChecked) -> atmProperties.setVisibility(isChecked ? View.VISIBLE : View.GONE));

		// Type letters are "A" for ATMs, "D" for departments and "T" for terminals, so "AT" checks
		// ATMs and terminals. Services (h, u) and currencies (R, U, E) are read only when ATMs are
		// checked.
		String type = filter.getType();
		if (!TextUtils.isEmpty(type)) {
			atm.setChecked(type.contains("A"));
			department.setChecked(type.contains("D"));
			terminal.setChecked(type.contains("T"));

			if (atm.isChecked()) {
				String atmServices = filter.getServices();
				if (!TextUtils.isEmpty(atmServices)) {
					serviceH.setChecked(atmServices.contains("h"));
					serviceU.setChecked(atmServices.contains("u"));
				}
				String atmCurrencies = filter.getCurrencies();
				if (!TextUtils.isEmpty(atmCurrencies)) {
					rub.setChecked(atmCurrencies.contains("R"));
					usd.setChecked(atmCurrencies.contains("U"));
					eur.setChecked(atmCurrencies.contains("E"));
				}
			}
		}


		// Reuses the bank callback to show the initial bank; with an empty name only the bic tag
		// is set.
		onMapItemClick(filter.getPageName(), filter.getBic());

		changeWorkTime(filter.getWorkTime());
		workTime.setOnClickListener(this);

		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// The confirm button id comes from another package's R class.
			case ru.taltavia.faktura.tkbbank.R.id.btn:
				// The chosen custom date and time are logged only while the custom date field is
				// shown.
				if (customDate.getVisibility() == View.VISIBLE) {
					Analytics.logEventPushWithParameter("click_working_hours_and_choose_time", "item_id", customDate.getText().toString() + " " + customTime.getText().toString());
				}

				Filter newFilter = new Filter();
				newFilter.setPageName(bankName.getText().toString());
				// A null tag gives the bic the text "null".
				newFilter.setBic(String.valueOf(bankName.getTag()));
				// Checked boxes are joined in fixed order, e.g. ATMs and terminals give "AT", and
				// none gives an empty string.
				newFilter.setType((atm.isChecked() ? "A" : "") + (department.isChecked() ? "D" : "") + (terminal.isChecked() ? "T" : ""));
				// Services and currencies stay unset when ATMs are off.
				if (atm.isChecked()){
					newFilter.setServices((serviceH.isChecked() ? "h" : "") + (serviceU.isChecked() ? "u" : ""));
					newFilter.setCurrencies((rub.isChecked() ? "R" : "") + (usd.isChecked() ? "U" : "") + (eur.isChecked() ? "E" : ""));
				}
				// Work time is dropped when the container is hidden, which happens for banks
				// without work-time data.
				newFilter.setWorkTime(workContainer.getVisibility() == View.GONE ? null : (Filter.WorkTime) workTime.getTag());
				// Copies the picker result from the received filter, which the pickers update in
				// place.
				newFilter.setCustomTime(filter.getCustomTime());

				Fragment targetFragment = getTargetFragment();
				if (targetFragment instanceof AddressesMapFragment) {
					((AddressesMapFragment) targetFragment).applyFilter(newFilter);
				}
				onBackPressed();
				break;
			case R.id.time:
				final Calendar calendar = Calendar.getInstance();
				// Starts from the stored custom time if one is set, else now, so changing the time
				// keeps the chosen date.
				if (filter.getCustomTime() != 0) {
					calendar.setTimeInMillis(filter.getCustomTime());
				}
				new TimePickerDialog(getContext(), (view, hourOfDay, minute) -> {
					calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
					calendar.set(Calendar.MINUTE, minute);
					filter.setCustomTime(calendar.getTimeInMillis());
					customTime.setText(TimeUtils.formatTime(calendar.getTime()));
				}, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true /* 24h */).show();
				break;
			case R.id.date:
				// Changing the date keeps the time of day already stored in the custom time.
				final Calendar calendar1 = Calendar.getInstance();
				if (filter.getCustomTime() != 0) {
					calendar1.setTimeInMillis(filter.getCustomTime());
				}
				DatePickerDialog.OnDateSetListener dateListener = (view, year, month, dayOfMonth) -> {
					calendar1.set(Calendar.YEAR, year);
					calendar1.set(Calendar.MONTH, month);
					calendar1.set(Calendar.DAY_OF_MONTH, dayOfMonth);
					filter.setCustomTime(calendar1.getTimeInMillis());
					customDate.setText(TimeUtils.formatFutureDate(calendar1.getTime(), getContext()));
				};
				// TODO предлагаем выбирать только не прошедшие дни?
				new DatePickerDialog(getContext(), dateListener,
						calendar1.get(Calendar.YEAR),
						calendar1.get(Calendar.MONTH),
						calendar1.get(Calendar.DAY_OF_MONTH)
				).show();

				break;
			case R.id.work_time:
				ChooseWorkTimeDialog workTimeFilterDialog = new ChooseWorkTimeDialog();
				workTimeFilterDialog.setTargetFragment(this, 42);
				showDialog(workTimeFilterDialog);
		}
	}

	@Override
	public void changeWorkTime(Filter.WorkTime workTime) {
		this.workTime.setTag(workTime);
		this.workTime.setText(workTime == null ? R.string.filter_work : workTime.getName());
		int visible = workTime == Filter.WorkTime.CUSTOM_DATE ? View.VISIBLE : View.GONE;
		customDate.setVisibility(visible);
		customTime.setVisibility(visible);
		customText.setVisibility(visible);
		// установим текущую дату, если выбрали
		if (visible == View.VISIBLE) {
			Date customDate = new Date();
			// Picking the custom date with no stored time saves the current moment. The value
			// stays even if another work time is chosen later, and confirm still copies it.
			if (filter.getCustomTime() == 0) {
				filter.setCustomTime(customDate.getTime());
			} else {
				customDate.setTime(filter.getCustomTime());
			}
			this.customDate.setText(TimeUtils.formatFutureDate(customDate, getContext()));
			this.customTime.setText(TimeUtils.formatTime(customDate));
		}
	}

	@Override
	public void onMapItemClick(String name, String bic) {
		bankName.setTag(bic);
		// With an empty name only the bic tag changes, and the text colour and work container keep
		// their previous state.
		if (!TextUtils.isEmpty(name)) {
			bankName.setTextColor(UiUtils.PRIMARY_TEXT);
			bankName.setText(name);
			// The work-time section appears only for banks the location database reports as having
			// work-time data.
			workContainer.setVisibility(LocationDbHelper.bankHasWorkTime(bic) ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void setTitle() {
		setTitle(R.string.action_filter);
	}

	@Override
	public void onScreenView() {
		Analytics.onScreenView("screen_geo_filter", null);
	}
}
