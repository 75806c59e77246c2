/*
 * Walks from the main page into a card's bonuses screen and its category list, asserting on screen
 * text, started intents, dialogs and the loyalty program the fake server holds under id 501.
 * openBonuses() taps the card and then its bonuses entry, and program() reads that program back so
 * a test can see what activation wrote. Other tests move the program to another id, inject a
 * failure, stop the server, recreate the activity mid-flow, or remove a card's loyaltyId to reach
 * the deep link's fallback.
 */
package ru.taltavia.faktura.multibank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import bank.BankServer;
import ru.taltavia.faktura.multibank.ui.activity.MainActivity;
import ru.taltavia.faktura.multibank.ui.fragment.FinancesFragment;
import ru.taltavia.faktura.multibank.ui.fragment.loyalty_fragment.LoyaltyBonusesFragment;
import ru.taltavia.faktura.multibank.ui.fragment.loyalty_fragment.LoyaltyCategoriesFragment;

/** The bonuses screen from a loyalty card's detail screen, bonus categories, the deep link. */
@Config(qualifiers = "w1600dp-h1200dp")
public class LoyaltyTest extends AppTest {

    private void openBonuses() {
        tapText("Visa Classic");
        tapText("Бонусы");
    }

    /**
     * Counts screen lines equal to text in full, so a heading only counts when it is a whole line
     * and not part of a longer one; two lines reading exactly the heading give 2.
     */
    private long lines(String text) {
        return Arrays.stream(screenText().split("\n")).filter(text::equals).count();
    }

    /**
     * Reads program 501 from the server state, which activation updates, so a test can check what
     * was written.
     */
    private JsonObject program() {
        return BankServer.state().getAsJsonObject("loyaltyPrograms").getAsJsonObject("501");
    }

    @Test
    public void bonusesScreenShowsActionsCategoryPromptAndInfoLinks() {
        openBonuses();
        assertTrue(top() instanceof LoyaltyBonusesFragment);
        String text = screenText();
        assertTrue(text.contains("Перевести бонусы") && text.contains("Выбрать категорию"));
        assertTrue(text.contains("Правила программы") && text.contains("Тарифы"));
        // Each section heading must appear exactly once, which catches a section rendered twice.
        assertEquals(1, lines("Бонусная категория"));
        assertEquals(1, lines("Информация"));
        tapText("Тарифы");
        // The tariffs link must start an activity whose data is that URL, read from the next
        // started intent.
        assertEquals("https://bank.example/loyalty/tariffs", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void cardOfProgrammeThatServerLacksGetsItsErrorNotAnotherProgrammesLinks() {
        JsonObject programs = BankServer.state().getAsJsonObject("loyaltyPrograms");
        // Moving program 501 to id 502 leaves the card pointing at an id the server lacks, so the
        // screen must show the not-found error and none of 502's links.
        programs.add("502", programs.remove("501"));
        openBonuses();
        assertTrue(screenText().contains("Программа лояльности не найдена"));
        assertFalse(screenText().contains("Правила программы"));
    }

    @Test
    public void activationAsksConfirmationThenShowsNewActiveCategory() {
        openBonuses();
        tapText("Выбрать категорию");
        assertTrue(top() instanceof LoyaltyCategoriesFragment);
        tapText("Такси");
        // Tapping a category only asks; nothing is written to the program until the dialog is
        // confirmed.
        assertFalse(program().has("active"));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(screenText().contains("Подключить категорию «Такси»?"));
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        // After confirming, the server stores the category code TAXI as active and the list marks
        // that category active.
        assertEquals("TAXI", program().get("active").getAsString());
        assertTrue(screenText().contains("Такси (активна)"));
        activity.onBackPressed();
        waitIdle();
        // Back on the bonuses screen the active category replaces the prompt to choose one.
        assertTrue(screenText().contains("Такси"));
        assertFalse(screenText().contains("Выбрать категорию"));
    }

    @Test
    public void bonusesAndCategoriesSurviveRecreation() {
        // Built through its own controller so recreate() can be called; activity is reassigned
        // after every recreate because the controller then holds a new instance.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        waitIdle();
        openBonuses();
        controller.recreate();
        activity = controller.get();
        waitIdle();
        tapText("Выбрать категорию");
        controller.recreate();
        activity = controller.get();
        waitIdle();
        assertTrue(top() instanceof LoyaltyCategoriesFragment);
        tapText("Такси");
        // Confirming after two recreations must still reach the server, which shows the recreated
        // screens kept a working link to it.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("TAXI", program().get("active").getAsString());
    }

    @Test
    public void serverErrorAndNoNetworkReachDialogs() {
        // Fails getLoyaltyCategories with code 5 and a message, and that message must appear when
        // the bonuses screen opens.
        BankServer.state().add("failures", JsonParser.parseString(
                "{\"getLoyaltyCategories\": {\"code\": 5, \"message\": \"Сервис бонусов недоступен\"}}"));
        openBonuses();
        assertTrue(screenText().contains("Сервис бонусов недоступен"));
        activity.onBackPressed();
        waitIdle();
        // The server is stopped after backing out, so the next open cannot connect and must show
        // the no-connection text.
        BankServer.stop();
        tapText("Бонусы");
        assertTrue(screenText().contains("Нет связи с сервером"));
    }

    @Test
    public void deepLinkFindsBonusCardElseOpensFinances() {
        shadowOf(activity).clickMenuItem(R.id.menu_bonus_categories);
        waitIdle();
        assertTrue(top() instanceof LoyaltyCategoriesFragment);
        assertTrue(screenText().contains("Кафе и рестораны"));
        // With the first card's loyaltyId removed, the deep link no longer finds a bonus card and
        // must open FinancesFragment instead.
        BankServer.state().getAsJsonObject("products").getAsJsonArray("cards").get(0).getAsJsonObject().remove("loyaltyId");
        shadowOf(activity).clickMenuItem(R.id.menu_bonus_categories);
        waitIdle();
        assertTrue(top() instanceof FinancesFragment);
    }
}
