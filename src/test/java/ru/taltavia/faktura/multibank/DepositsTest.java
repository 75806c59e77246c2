/*
 * Tests of the deposit offers flow against the bank server: the offers list reached from the main
 * screen, its filter screen, the empty-result and no-products cases, and each product's terms and
 * opening form. Tests edit BankServer.state() before openList, so the app loads the changed data
 * on its first request. PRODUCTS holds the three offer names that the unedited server state lists.
 */
package ru.taltavia.faktura.multibank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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
        // The open-deposit entry is at the end of the finances list. Scrolling there makes the
        // RecyclerView bind it, so tapText can find it.
        finances.scrollToPosition(finances.getAdapter().getItemCount() - 1);
        waitIdle();
        tapText(activity.getString(R.string.open_new_deposit));
        assertTrue(top() instanceof DepositProductsFragment);
    }

    /**
     * Each known product must appear exactly when it is in shown; assertProducts() with no
     * arguments demands that none of the three is on screen. The product name is the assertion
     * message.
     */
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
        // Choices the filter screen is expected to offer for the default server data.
        for (String choice : new String[]{"USD $", "до 3 лет", "Головной офис", "Любой"}) {
            assertTrue(choice, text.contains(choice));
        }
        ViewGroup chips = activity.findViewById(R.id.chip_group_period);
        int count = chips.getChildCount();
        ((DepositProductsFilterFragment) top()).updateFilter();
        assertEquals(count, chips.getChildCount());
        click(activity.findViewById(R.id.btn));
        assertTrue(top() instanceof DepositProductsFragment);
        // With the default filter choices applied, only one offer remains. Clearing the filter
        // brings all three back.
        assertProducts("Накопительный");

        click(activity.findViewById(R.id.clear_btn));
        assertProducts(PRODUCTS);
    }

    @Test
    public void filterWithoutCurrenciesStillFillsItsControls() {
        // Every product gets an empty terms array, so there is no currency data. The filter must
        // still show its period choice and apply button.
        for (JsonElement product : BankServer.state().getAsJsonObject("deposits").getAsJsonArray("products")) {
            product.getAsJsonObject().add("terms", new JsonArray());
        }
        openList();
        click(activity.findViewById(R.id.filter));
        assertTrue(screenText().contains("до 3 лет"));
        assertTrue(activity.findViewById(R.id.btn).isShown());
    }

    @Test
    public void emptyMatchShowsChangeFilterTextAndAllOffers() {
        openList();
        click(activity.findViewById(R.id.filter));
        ((EditText) ((ViewGroup) activity.findViewById(R.id.amount)).getChildAt(0)).setText("5000000");
        click(activity.findViewById(R.id.btn));
        assertTrue(screenText().contains(activity.getString(R.string.no_objects_change_filter)));
        assertProducts();
        // The all-offers card brings back the full list.
        click(activity.findViewById(R.id.all_offers_card_view));
        assertProducts(PRODUCTS);
    }

    @Test
    public void tappedCurrencyOpensItsTermsAndMultiCurrencyProductSwitchesTerms() {
        JsonArray products = BankServer.state().getAsJsonObject("deposits").getAsJsonArray("products");
        // Gives the first product a USD term with two amount bands: 1000 to 50000 at 2.0, and from
        // 50000 at 2.5. The terms table is expected to have two children, and the 2.5 rate must be
        // shown.
        products.get(0).getAsJsonObject().getAsJsonArray("terms").add(JsonParser.parseString("{'currency':'USD','amountIntervals':"
                + "[{'from':1000,'to':50000,'rate':2.0},{'from':50000,'rate':2.5}],'additionals':['Выплата процентов в конце срока']}"));
        JsonObject multi = products.get(1).getAsJsonObject();
        // The second product gets isCanChooseWholeDeposit false and both USD and EUR terms, so
        // choosing a currency switches the terms shown.
        multi.addProperty("isCanChooseWholeDeposit", false);
        multi.add("terms", JsonParser.parseString("[{'currency':'USD','amountIntervals':[{'from':1000,'rate':1.5}]},"
                + "{'currency':'EUR','amountIntervals':[{'from':500,'rate':0.7}],'additionals':['Снятие без потери процентов']}]"));
        openList();
        tapText("$");
        assertTrue(top() instanceof DepositProductTermFragment);
        // Formatted amounts use no-break and narrow no-break spaces as group separators; they are
        // replaced with plain spaces before matching.
        String text = screenText().replaceAll("[\u00a0\u202f]", " ");
        assertTrue(text, text.contains("от 1 000,00 $ до 50 000,00 $") && text.contains(String.format("%.2f%%", 2.5)));
        assertEquals(2, ((LinearLayout) activity.findViewById(R.id.term_table)).getChildCount());
        assertTrue(text.contains("Выплата процентов в конце срока"));
        assertTrue(text.contains("Полные условия вклада «Доходный»"));
        click(activity.findViewById(R.id.btn));
        assertTrue(top() instanceof DepositOpenFormFragment);
        // The opening form is expected to show the text built for the first product with USD.
        assertTrue(screenText().contains("№11, валюта: USD"));

        // Two back presses leave the form and then the terms screen, returning to the offers list.
        activity.onBackPressed();
        activity.onBackPressed();
        waitIdle();
        tapText("Мультивалютный");
        assertTrue(top() instanceof DepositProductMultiTerm);
        tapText("EUR €");
        text = screenText().replaceAll("[\u00a0\u202f]", " ");
        // After EUR is chosen, only the EUR band and its extra text are shown, and the USD band is
        // gone.
        assertTrue(text, text.contains("от 500,00 €") && text.contains("Снятие без потери процентов") && !text.contains("от 1 000,00 $"));
        click(activity.findViewById(R.id.btn));
        assertTrue(screenText().contains("№12, валюта: EUR"));
    }

    @Test
    public void noProductsShowEmptyListAndFilterError101() {
        // With no products, the list shows its empty text and the all-offers card. The filter
        // screen shows the server's message and no apply button.
        BankServer.state().getAsJsonObject("deposits").add("products", new JsonArray());
        openList();
        assertTrue(screenText().contains(activity.getString(R.string.no_products_deposits)));
        assertTrue(activity.findViewById(R.id.all_offers_card_view).isShown());
        click(activity.findViewById(R.id.filter));
        assertTrue(screenText().contains("Сейчас нет вкладов, доступных для открытия"));
        assertFalse(activity.findViewById(R.id.btn).isShown());
    }
}
