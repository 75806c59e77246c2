/*
 * Opens the map of the selected bank's points from the menu and drives its filter screen: point
 * types, services, currencies, the bank and a custom work time. Each filter test opens the map and
 * then the filter, changes controls, and apply() taps the button, checks the map is back on top
 * and returns the screen text, which is then searched for point names. Bank choice is also checked
 * outside the UI, through BanksHelper's last selected bank and the toolbar subtitle.
 */
package ru.taltavia.faktura.multibank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.map.AddressesMapFragment;
import ru.taltavia.faktura.multibank.map.MapFilterFragment;

/** The map of the bank's points from MainActivity's menu, and its filter. */
public class MapTest extends AppTest {

    /**
     * Each step asserts its fragment, so a failure points at the map or the filter rather than at
     * a later lookup.
     */
    private void openMapAndFilter() {
        shadowOf(activity).clickMenuItem(R.id.menu_map);
        waitIdle();
        assertTrue(top() instanceof AddressesMapFragment);
        shadowOf(activity).clickMenuItem(R.id.filter_btn);
        waitIdle();
        assertTrue(top() instanceof MapFilterFragment);
    }

    private CompoundButton box(int id) {
        return activity.findViewById(id);
    }

    /**
     * Opens the bank list and clicks the row whose text equals name exactly; if no row matches
     * nothing is clicked and the final assert fails.
     */
    private void chooseBank(String name) {
        click(activity.findViewById(R.id.bank_name));
        ViewGroup items = activity.findViewById(R.id.items);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (((TextView) items.getChildAt(i)).getText().equals(name)) click(items.getChildAt(i));
        }
        assertEquals(name, ((TextView) activity.findViewById(R.id.bank_name)).getText().toString());
    }

    private String apply() {
        click(activity.findViewById(R.id.btn));
        assertTrue(top() instanceof AddressesMapFragment);
        return screenText();
    }

    @Test
    public void mapListsSelectedBankPoints() {
        shadowOf(activity).clickMenuItem(R.id.menu_map);
        waitIdle();
        String text = screenText();
        assertTrue(text.contains("Отделение «Тверское»\nМосква, ул. Тверская, 12") && text.contains("Терминал в МФЦ"));
        // Points of other banks must not be listed.
        assertFalse(text.contains("Новосибирск"));
    }

    @Test
    public void filterByTypesServicesAndCurrencies() {
        openMapAndFilter();
        // ATMs together with the atm_h and atm_eur options narrow the list to a single ATM, as the
        // asserts after apply show.
        box(R.id.atms).setChecked(true);
        box(R.id.atm_h).setChecked(true);
        box(R.id.atm_eur).setChecked(true);
        String text = apply();
        assertTrue(text.contains("Банкомат на Арбате"));
        assertFalse(text.contains("Европейский") || text.contains("Тверское") || text.contains("МФЦ"));
        // Reopening the filter shows the choices were kept, with departments still unchecked.
        shadowOf(activity).clickMenuItem(R.id.filter_btn);
        waitIdle();
        assertTrue(box(R.id.atm_eur).isChecked() && !box(R.id.departments).isChecked());
    }

    @Test
    public void bankChoiceShowsItsPointsAndIsSaved() {
        openMapAndFilter();
        chooseBank("Сибирь-Банк");
        // Choosing a bank hides the work time block.
        assertEquals(View.GONE, activity.findViewById(R.id.work_container).getVisibility());
        String text = apply();
        assertTrue(text.contains("Отделение «Центральное»") && !text.contains("Тверское"));
        // The choice is saved: its BIC is the last selected bank and its name becomes the toolbar
        // subtitle.
        assertEquals("045004002", BanksHelper.getLastSelectedBank().getBic());
        assertEquals("Сибирь-Банк", activity.getSupportActionBar().getSubtitle());
    }

    @Test
    public void customWorkTimeShowsPointsOpenThen() {
        openMapAndFilter();
        click(activity.findViewById(R.id.work_time));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 3, 3);
        waitIdle();
        click(activity.findViewById(R.id.date));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so 11 is December: the date set is 20 December 2026.
        date.updateDate(2026, 11, 20);
        click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        click(activity.findViewById(R.id.time));
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // With 21:30 set, the field shows it and only points open at that time remain after apply.
        time.updateTime(21, 30);
        click(time.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("21:30", ((TextView) activity.findViewById(R.id.time)).getText().toString());
        String text = apply();
        assertTrue(text.contains("Банкомат на Арбате") && text.contains("Европейский"));
        assertFalse(text.contains("Тверское") || text.contains("МФЦ"));
    }

    @Test
    public void noPointsShowEmptyTextWithFilterButton() {
        openMapAndFilter();
        // Choosing this bank leaves no points, so the map shows the no_objects_change_filter text
        // with a button that leads back to the filter.
        chooseBank("Гознак-Банк");
        assertTrue(apply().contains(activity.getString(R.string.no_objects_change_filter)));
        click(activity.findViewById(R.id.empty_btn_filter));
        assertTrue(top() instanceof MapFilterFragment);
    }
}
