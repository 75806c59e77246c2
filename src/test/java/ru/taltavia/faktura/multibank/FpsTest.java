/*
 * Drives MainActivity through its menu into the FPS default-account screen and the SBPay account
 * list, asserting on screen text, toasts, dialogs and the fake server's JSON state. Each test
 * opens a screen with menu(), which clicks the item and then waits idle, so the loaded result is
 * on screen before any assert. Cases are set up by reading and changing BankServer.state(), for
 * example to remove registered accounts or make a method fail. The last test points the app at a
 * socket that accepts but never replies, to reach the timeout dialog.
 */
package ru.taltavia.faktura.multibank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;

import bank.BankServer;
import ru.taltavia.faktura.multibank.network.ApiProvider;
import ru.taltavia.faktura.multibank.util.FakturaApp;

/** The FPS default account and the SBPay accounts, opened from MainActivity's menu. */
public class FpsTest extends AppTest {

    /**
     * Clicks a menu item on the activity's shadow and then waits idle, so the fragment it opens
     * has finished loading before the caller asserts.
     */
    private void menu(int id) {
        shadowOf(activity).clickMenuItem(id);
        waitIdle();
    }

    private RecyclerView accounts() {
        return activity.findViewById(R.id.sbpay_accounts_list);
    }

    @Test
    public void defaultAccountOffersFpsProductsInOrderAndSaves() {
        menu(R.id.menu_fps_account);
        View save = activity.findViewById(R.id.fps_customization_button);
        assertTrue(screenText().contains("Текущий счёт 40817810000000000001"));
        // Save stays disabled until a product is picked, as this assert and the one after the pick
        // show.
        assertFalse(save.isEnabled());
        click(activity.findViewById(R.id.fps_customization_account));
        android.app.AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ListView items = picker.getListView();
        // The picker must offer two products with the card first, so both the count and the order
        // are checked.
        assertEquals(2, items.getCount());
        assertEquals("Mastercard Gold 5536 **** **** 9876", items.getItemAtPosition(0).toString());
        assertEquals("Текущий счёт 40817810000000000001", items.getItemAtPosition(1).toString());
        // Picking item 0, the card, is what the save below must send to the server as card-2.
        shadowOf(picker).clickOnItem(0);
        assertTrue(save.isEnabled());
        click(save);
        assertEquals("Счёт по умолчанию сохранён", ShadowToast.getTextOfLatestToast());
        // The fake server records the saved default under getFpsDefaultAccount, so this checks
        // what was actually sent and not only the toast.
        assertEquals("card-2", BankServer.state().get("getFpsDefaultAccount").getAsString());
        // Saving the same account a second time must not save again; the screen shows an
        // already-selected message instead.
        click(save);
        assertTrue(screenText().contains("Этот счёт уже выбран по умолчанию"));
    }

    @Test
    public void sbpayAccountsPairWithProductsAndDeleteReloads() {
        menu(R.id.menu_sbpay_accounts);
        // Each of the two registered accounts is paired with a product, so both product names
        // appear.
        assertEquals(2, accounts().getAdapter().getItemCount());
        assertTrue(screenText().contains("Текущий счёт") && screenText().contains("Visa Classic"));
        // Deleting the first row must trigger a reload: the count going from 2 to 1 and the first
        // product's name disappearing show the list was fetched again.
        click(accounts().getChildAt(0).findViewById(R.id.sbpay_account_delete));
        assertEquals("Счёт отключён от СБПэй", ShadowToast.getTextOfLatestToast());
        assertEquals(1, accounts().getAdapter().getItemCount());
        assertFalse(screenText().contains("Текущий счёт"));
    }

    @Test
    public void noAccountsBlockAndServerErrorEmptyState() {
        // An empty registeredAccounts array sends the screen to its no-accounts block, with the
        // management block gone.
        BankServer.state().getAsJsonObject("getFpsSbpayAccountForm").add("registeredAccounts", new JsonArray());
        menu(R.id.menu_sbpay_accounts);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_fps_sbpay_account_management_block).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.sbpay_account_management_block).getVisibility());
        // A failures entry keyed by method name makes the fake server answer that method with code
        // 7 and the given message, which must then show in the empty view.
        BankServer.state().add("failures", JsonParser.parseString(
                "{\"getFpsSbpayAccountForm\": {\"code\": 7, \"message\": \"СБПэй недоступен\"}}"));
        menu(R.id.menu_sbpay_accounts);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty).getVisibility());
        assertTrue(screenText().contains("СБПэй недоступен"));
    }

    @Test
    public void serverThatNeverAnswersShowsRetryDialog() throws Exception {
        menu(R.id.menu_sbpay_accounts);
        // Backing out first makes the next menu click open a fresh screen that sends a new
        // request.
        activity.onBackPressed();
        String url = ApiProvider.getServerUrl();
        // Port 0 binds any free loopback port; the socket queues up to 10 connections but never
        // reads or writes, so the request can only end on the client's timeout.
        try (ServerSocket silent = new ServerSocket(0, 10, InetAddress.getLoopbackAddress())) {
            // commit() writes the preference synchronously, so ApiProvider sees the silent
            // server's URL when the screen opens.
            FakturaApp.getPrefs().edit().putString(ApiProvider.SERVER_URL_KEY, "http://localhost:" + silent.getLocalPort()).commit();
            menu(R.id.menu_sbpay_accounts);
        }
        // Checked after the try has closed the socket; the message was already produced while
        // menu() waited inside it.
        assertTrue(screenText().contains("Сервер не ответил вовремя"));
        // The real URL is restored before tapping retry, so the retried request reaches the fake
        // server and both accounts load.
        FakturaApp.getPrefs().edit().putString(ApiProvider.SERVER_URL_KEY, url).commit();
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(2, accounts().getAdapter().getItemCount());
    }
}
