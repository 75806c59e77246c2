package ru.taltavia.faktura.multibank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.map.AddressesMapFragment;
import ru.taltavia.faktura.multibank.map.MapFilterFragment;

/** J11.1-J11.2: the map of the bank's points from MainActivity's menu, and its filter. */
public class MapTest extends AppTest {

    private void openMap() {
        shadowOf(activity).clickMenuItem(R.id.menu_map);
        waitIdle();
        assertTrue(top() instanceof AddressesMapFragment);
    }

    private void openFilter() {
        shadowOf(activity).clickMenuItem(R.id.filter_btn);
        waitIdle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MapFilterFragment);
    }

    private void check(int id, boolean checked) {
        ((CompoundButton) activity.findViewById(id)).setChecked(checked);
    }

    private void chooseBank(String name) {
        click(activity.findViewById(R.id.bank_name));
        View items = activity.findViewById(R.id.items);
        for (int i = 0; i < ((android.view.ViewGroup) items).getChildCount(); i++) {
            TextView item = (TextView) ((android.view.ViewGroup) items).getChildAt(i);
            if (item.getText().toString().equals(name)) click(item);
        }
        assertEquals(name, ((TextView) activity.findViewById(R.id.bank_name)).getText().toString());
    }

    private void apply() {
        click(activity.findViewById(R.id.btn));
        assertTrue(top() instanceof AddressesMapFragment);
    }

    @Test
    public void mapListsSelectedBankPoints() {
        openMap();
        String text = screenText();
        assertTrue(text.contains("Отделение «Тверское»\nМосква, ул. Тверская, 12"));
        assertTrue(text.contains("Банкомат на Арбате") && text.contains("Терминал в МФЦ"));
        assertFalse(text.contains("Новосибирск"));
    }

    @Test
    public void filterByTypesServicesAndCurrencies() {
        openMap();
        openFilter();
        check(R.id.departments, false);
        check(R.id.terminals, false);
        check(R.id.atms, true);
        check(R.id.atm_h, true);
        check(R.id.atm_eur, true);
        apply();
        String text = screenText();
        assertTrue(text.contains("Банкомат на Арбате"));
        assertFalse(text.contains("Европейский") || text.contains("Тверское") || text.contains("МФЦ"));

        openFilter();
        assertTrue(((CompoundButton) activity.findViewById(R.id.atm_eur)).isChecked());
        assertFalse(((CompoundButton) activity.findViewById(R.id.departments)).isChecked());
    }

    @Test
    public void bankChoiceShowsItsPointsAndIsSaved() {
        openMap();
        openFilter();
        chooseBank("Сибирь-Банк");
        assertEquals(View.GONE, activity.findViewById(R.id.work_container).getVisibility());
        apply();
        assertTrue(screenText().contains("Отделение «Центральное»"));
        assertFalse(screenText().contains("Тверское"));
        assertEquals("045004002", BanksHelper.getLastSelectedBank().getBic());
        assertEquals("Сибирь-Банк", activity.getSupportActionBar().getSubtitle());
    }

    @Test
    public void customWorkTimeShowsPointsOpenThen() {
        openMap();
        openFilter();
        click(activity.findViewById(R.id.work_time));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 3, 3);
        waitIdle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.date).getVisibility());
        click(activity.findViewById(R.id.date));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2026, 11, 20);
        click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        click(activity.findViewById(R.id.time));
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(21, 30);
        click(time.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("21:30", ((TextView) activity.findViewById(R.id.time)).getText().toString());
        apply();
        String text = screenText();
        assertTrue(text.contains("Банкомат на Арбате") && text.contains("Европейский"));
        assertFalse(text.contains("Тверское") || text.contains("МФЦ"));
    }

    @Test
    public void noPointsShowEmptyTextWithFilterButton() {
        openMap();
        openFilter();
        chooseBank("Гознак-Банк");
        apply();
        assertTrue(screenText().contains(activity.getString(R.string.no_objects_change_filter)));
        click(activity.findViewById(R.id.empty_btn_filter));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MapFilterFragment);
    }
}
