package ru.taltavia.faktura.multibank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import bank.BankServer;
import ru.taltavia.faktura.multibank.model.CategoryType;
import ru.taltavia.faktura.multibank.model.PayProduct;
import ru.taltavia.faktura.multibank.ui.fragment.BudgetFragment;
import ru.taltavia.faktura.multibank.ui.fragment.TransferByPhoneFragment;
import ru.taltavia.faktura.multibank.ui.fragment.TransferInnerFragment;
import ru.taltavia.faktura.multibank.ui.fragment.TransferOtherFragment;
import ru.taltavia.faktura.multibank.ui.fragment.fps_fragment.FpsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.ProductDetaliViewModel;

/** J10.1: the transfer mode sheet opened from the main page's payments grid. */
@Config(qualifiers = "w1600dp-h1200dp")
public class TransferModeTest extends AppTest {

    private List<CategoryType> grid() {
        GridView grid = activity.findViewById(R.id.transfers_and_payments_grid);
        List<CategoryType> items = new ArrayList<>();
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            items.add((CategoryType) grid.getAdapter().getItem(i));
        }
        return items;
    }

    private Dialog openSheet(CategoryType type) {
        GridView grid = activity.findViewById(R.id.transfers_and_payments_grid);
        int i = grid().indexOf(type);
        grid.performItemClick(grid.getChildAt(i), i, i);
        waitIdle();
        return ShadowDialog.getLatestDialog();
    }

    private static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return (TextView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private String options(View root, int container) {
        StringBuilder text = new StringBuilder();
        ViewGroup items = root.findViewById(container);
        for (int i = 0; items.getVisibility() == View.VISIBLE && i < items.getChildCount(); i++) {
            text.append(((TextView) items.getChildAt(i).findViewById(R.id.transferMode_editText)).getText()).append(';');
        }
        return text.toString();
    }

    private String stepTwo(Dialog dialog) {
        return options(dialog.getWindow().getDecorView(), R.id.container_step_two_bottomSheet);
    }

    private void tap(Dialog dialog, int text) {
        View view = find(dialog.getWindow().getDecorView(), activity.getString(text));
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        click(view);
    }

    private void restartWithSettings(String settings) {
        JsonObject bank = BankServer.state().getAsJsonArray("banks").get(0).getAsJsonObject();
        bank.add("settings", com.google.gson.JsonParser.parseString(settings));
        activity = startActivity();
    }

    @Test
    public void myselfOffersOwnAndOtherBankAndOwnBankOpensInnerTransfer() {
        Dialog dialog = openSheet(CategoryType.MYSELF);
        assertTrue(dialog.isShowing());
        String text = screenText();
        assertTrue(text.contains("Перевод себе") && text.contains("Внутри банка") && text.contains("В другой банк"));

        tap(dialog, R.string.other_bank);
        assertEquals("По номеру счёта;По номеру карты;", stepTwo(dialog));
        tap(dialog, R.string.by_account_number);
        assertFalse(dialog.isShowing());
        assertTrue(top() instanceof TransferOtherFragment);
        assertTrue(screenText().contains("Перевод себе\nВ другой банк"));

        activity.onBackPressed();
        waitIdle();
        dialog = openSheet(CategoryType.MYSELF);
        tap(dialog, R.string.own_bank);
        assertTrue(top() instanceof TransferInnerFragment);
    }

    @Test
    public void otherStepTwoFollowsChosenBankAndBackReturnsToStepOne() {
        Dialog dialog = openSheet(CategoryType.OTHER);
        tap(dialog, R.string.own_bank);
        assertEquals("По номеру счёта;По номеру карты;По номеру телефона;По QR-коду;", stepTwo(dialog));
        assertTrue(screenText().contains("Внутри банка"));

        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitIdle();
        assertTrue(dialog.isShowing());
        assertEquals("", stepTwo(dialog));
        assertTrue(screenText().contains("Перевод другому человеку"));

        tap(dialog, R.string.other_bank);
        assertEquals("По номеру счёта;По номеру карты;Через СБП;", stepTwo(dialog));
        click(dialog.findViewById(R.id.back_icon_transferModeBottomSheet));
        tap(dialog, R.string.own_bank);
        tap(dialog, R.string.by_phone_number);
        assertTrue(top() instanceof TransferByPhoneFragment);

        activity.onBackPressed();
        waitIdle();
        dialog = openSheet(CategoryType.OTHER);
        tap(dialog, R.string.other_bank);
        tap(dialog, R.string.by_fps);
        assertTrue(top() instanceof FpsFragment);
        assertTrue(screenText().contains("Перевод другому человеку"));
    }

    @Test
    public void organizationOffersBudgetAndCustomsOnlyWhenAllowed() {
        Dialog dialog = openSheet(CategoryType.ORGANIZATION);
        String root = options(dialog.getWindow().getDecorView(), R.id.container_step_one_bottomSheet);
        assertEquals("Организации;Бюджетный платёж;Таможенный платёж;", root);
        tap(dialog, R.string.customs_fee);
        assertTrue(top() instanceof BudgetFragment);
        assertTrue(screenText().contains("Таможенный платёж"));

        restartWithSettings("{\"showOtherTransfers\": true}");
        dialog = openSheet(CategoryType.ORGANIZATION);
        assertEquals("Организации;", options(dialog.getWindow().getDecorView(), R.id.container_step_one_bottomSheet));
        tap(dialog, R.string.organization);
        assertTrue(top() instanceof TransferOtherFragment);
    }

    @Test
    public void gridOffersTransfersOnlyWhenSettingsHaveTheirOptions() {
        assertTrue(grid().containsAll(Arrays.asList(CategoryType.MYSELF, CategoryType.OTHER, CategoryType.ORGANIZATION)));
        restartWithSettings("{\"showTransfersToMyAcc\": true}");
        assertTrue(grid().contains(CategoryType.MYSELF));
        assertFalse(grid().contains(CategoryType.OTHER) || grid().contains(CategoryType.ORGANIZATION));
        restartWithSettings("{\"showTransfersByPhone\": true}");
        assertTrue(grid().contains(CategoryType.OTHER));
        assertFalse(grid().contains(CategoryType.MYSELF) || grid().contains(CategoryType.ORGANIZATION));
        restartWithSettings("{\"allowBudgetPayment\": true}");
        assertEquals(Arrays.asList(CategoryType.ORGANIZATION), grid().subList(0, 1));
        assertFalse(grid().contains(CategoryType.MYSELF) || grid().contains(CategoryType.OTHER));
    }

    @Test
    public void chosenPayProductsReplenishOnceThroughSheet() {
        ProductDetaliViewModel model = ViewModelProviders.of(activity).get(ProductDetaliViewModel.class);
        model.getChoosenPayProduct().setValue(Arrays.asList(new PayProduct("acc-1", "ACCOUNT", "Текущий счёт", "0001")));
        tap(openSheet(CategoryType.MYSELF), R.string.own_bank);
        assertTrue(top() instanceof TransferInnerFragment);
        assertTrue(screenText().contains("Пополнение:\nТекущий счёт 0001"));
        assertNull(model.getChoosenPayProduct().getValue());
    }
}
