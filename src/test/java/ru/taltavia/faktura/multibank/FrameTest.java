/*
 * Checks the shell around the screens: start lands on the selected bank's main page, each menu
 * item opens its fragment and back returns to the main page, and server or connection failures
 * replace the content with an error view. Failures are made by writing a failures object into
 * BankServer.state() or by stopping the server, then calling MainPageFragment.onRefresh() and
 * waiting idle. Recovery is shown by removing the failure and pressing the repeat button inside
 * the view state's empty view.
 */
package ru.taltavia.faktura.multibank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;

import bank.BankServer;
import ru.taltavia.faktura.multibank.map.AddressesMapFragment;
import ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.customization_fragment.FpsCustomizationFragment;
import ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.sbpay_account_management_fragment.FpsSbpayAccountManagementFragment;
import ru.taltavia.faktura.multibank.ui.fragment.loyalty_fragment.LoyaltyCategoriesFragment;
import ru.taltavia.faktura.multibank.ui.fragment.subscriptions.SubscriptionsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.MainPageFragment;
import ru.taltavia.faktura.multibank.ui.view.ViewState;

public class FrameTest extends AppTest {

    @Test
    public void startOpensMainPageOfSelectedBank() throws Exception {
        assertTrue(top() instanceof MainPageFragment);
        // Once loading is done the start state view must no longer be visible.
        assertFalse(activity.findViewById(R.id.start_state).isShown());
        assertEquals(activity.getString(R.string.app_name), activity.getToolbar().getTitle().toString());
        // the selected bank's settings (PFM enabled) reached the page
        assertTrue(activity.findViewById(R.id.pfm).isShown());
        screenshot("frame_main_page");
    }

    @Test
    public void menuOpensEachScreenAndBackReturnsToMainPage() {
        // items and screens are parallel arrays: the menu item at index i must open the fragment
        // class at the same index.
        int[] items = {R.id.menu_map, R.id.menu_subscriptions, R.id.menu_fps_account, R.id.menu_sbpay_accounts,
                R.id.menu_bonus_categories};
        Class<?>[] screens = {AddressesMapFragment.class, SubscriptionsFragment.class, FpsCustomizationFragment.class,
                FpsSbpayAccountManagementFragment.class, LoyaltyCategoriesFragment.class};
        for (int i = 0; i < items.length; i++) {
            shadowOf(activity).clickMenuItem(items[i]);
            waitIdle();
            assertEquals(screens[i], top().getClass());
            // Going back after every item makes each iteration start from the main page, so a
            // wrong back stack fails at the item that caused it.
            activity.onBackPressed();
            waitIdle();
            assertTrue(top() instanceof MainPageFragment);
        }
    }

    @Test
    public void serverErrorCodeIsShownInPlaceOfContentAndRepeatRecovers() {
        // Builds {"getMainPage": {"code": 17}} with no message, and the screen must then show a
        // server-error text carrying code 17.
        JsonObject failure = new JsonObject();
        failure.addProperty("code", 17);
        JsonObject failures = new JsonObject();
        failures.add("getMainPage", failure);
        BankServer.state().add("failures", failures);
        MainPageFragment page = top();
        page.onRefresh();
        waitIdle();
        assertTrue(screenText().contains("Ошибка сервера (код 17)"));
        ViewState state = page.getViewState();
        // The error takes the content's place, so the content view must be hidden rather than
        // shown beside it.
        assertFalse(state.getContent().isShown());

        // The failures entry is removed before repeat is tapped, so the repeated request succeeds
        // and the content comes back.
        BankServer.state().remove("failures");
        click(state.getEmptyView().findViewById(R.id.repeat_button));
        assertTrue(state.getContent().isShown());
        assertFalse(screenText().contains("Ошибка сервера (код 17)"));
    }

    @Test
    public void stoppedServerShowsConnectionError() {
        String error = activity.getString(R.string.error_connection);
        // A stopped server fails the request at connection level, which must give the
        // error_connection text and not a server code.
        BankServer.stop();
        ((MainPageFragment) top()).onRefresh();
        waitIdle();
        assertTrue(screenText().contains(error));

        // Starting a new activity while the server is still stopped must put the same error on the
        // start screen, with a visible repeat button.
        activity = startActivity();
        assertEquals(error, ((TextView) activity.findViewById(R.id.start_error)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.start_repeat).getVisibility());
    }
}
