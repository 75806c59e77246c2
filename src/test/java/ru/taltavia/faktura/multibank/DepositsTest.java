package ru.taltavia.faktura.multibank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;

import org.junit.Test;

import bank.BankServer;
import ru.taltavia.faktura.multibank.ui.fragment.DepositOpenFormFragment;
import ru.taltavia.faktura.multibank.ui.fragment.DepositProductMultiTerm;
import ru.taltavia.faktura.multibank.ui.fragment.DepositProductTermFragment;
import ru.taltavia.faktura.multibank.ui.fragment.DepositProductsFilterFragment;
import ru.taltavia.faktura.multibank.ui.fragment.DepositProductsFragment;

public class DepositsTest extends AppTest {
    private static final String[] PRODUCTS = {"Доходный", "Мультивалютный", "Накопительный"};

    private void openList() {
        RecyclerView finances = activity.findViewById(R.id.finances_list);
        finances.scrollToPosition(finances.getAdapter().getItemCount() - 1);
        waitIdle();
        tapText(activity.getString(R.string.open_new_deposit));
        assertTrue(top() instanceof DepositProductsFragment);
    }

    private void assertProducts(String... shown) {
        String text = screenText();
        for (String name : PRODUCTS) {
            assertEquals(name, java.util.Arrays.asList(shown).contains(name), text.contains(name));
        }
    }

    @Test
    public void filterOffersChoicesAndListsMatchingProductsUntilCleared() {
        openList();
        assertProducts(PRODUCTS);
        click(activity.findViewById(R.id.filter));
        assertTrue(top() instanceof DepositProductsFilterFragment);
        String text = screenText();
        for (String choice : new String[]{"USD $", "до 3 лет", "Головной офис", "Любой"}) {
            assertTrue(choice, text.contains(choice));
        }
        click(activity.findViewById(R.id.btn));
        assertTrue(top() instanceof DepositProductsFragment);
        assertProducts("Накопительный");

        click(activity.findViewById(R.id.clear_btn));
        assertProducts(PRODUCTS);
    }

    @Test
    public void emptyMatchShowsChangeFilterTextAndAllOffers() {
        openList();
        click(activity.findViewById(R.id.filter));
        ((EditText) ((ViewGroup) activity.findViewById(R.id.amount)).getChildAt(0)).setText("5000000");
        click(activity.findViewById(R.id.btn));
        assertTrue(screenText().contains(activity.getString(R.string.no_objects_change_filter)));
        assertProducts();
        click(activity.findViewById(R.id.all_offers_card_view));
        assertProducts(PRODUCTS);
    }

    @Test
    public void productOpensItsTermsAndTheOpenForm() {
        openList();
        tapText("Доходный");
        assertTrue(top() instanceof DepositProductTermFragment);
        String text = screenText().replaceAll("[\u00a0\u202f]", " ");
        assertTrue(text, text.contains("от 10 000,00 ₽ до 300 000,00 ₽") && text.contains(String.format("%.2f%%", 8.0)));
        assertEquals(2, ((LinearLayout) activity.findViewById(R.id.term_table)).getChildCount());
        assertTrue(text.contains("Автоматическая пролонгация"));
        assertTrue(text.contains("Полные условия вклада «Доходный»"));
        click(activity.findViewById(R.id.btn));
        assertTrue(top() instanceof DepositOpenFormFragment);
        assertTrue(screenText().contains("№11, валюта: RUB"));

        activity.onBackPressed();
        activity.onBackPressed();
        waitIdle();
        tapText("Мультивалютный");
        assertTrue(top() instanceof DepositProductMultiTerm);
        assertTrue(screenText().contains("Частичное снятие до остатка"));
    }

    @Test
    public void noProductsShowEmptyListAndFilterError101() {
        BankServer.state().getAsJsonObject("deposits").add("products", new JsonArray());
        openList();
        assertTrue(screenText().contains(activity.getString(R.string.no_products_deposits)));
        assertTrue(activity.findViewById(R.id.all_offers_card_view).isShown());
        click(activity.findViewById(R.id.filter));
        assertTrue(screenText().contains("Сейчас нет вкладов, доступных для открытия"));
        assertFalse(activity.findViewById(R.id.btn).isShown());
    }
}
