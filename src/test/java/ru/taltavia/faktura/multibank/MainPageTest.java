/*
 * Exercises MainPageFragment as the app's start screen against the fake bank server: what it lists
 * at start, which screens its blocks open, how refresh behaves, and what it keeps across
 * recreation. Tests shape each case through BankServer.state(), preferences or Robolectric shadows
 * such as the notification setting, permissions and package signatures. They then restart with
 * startActivity(), recreate through an ActivityController, or call onRefresh() and wait idle. Some
 * checks look past the UI: templates through TemplatesHelper's cache, the main page LiveData from
 * the Koin view model, and LocalBroadcastManager's receiver map read by reflection.
 */
package ru.taltavia.faktura.multibank;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.*;
import android.content.pm.Signature;
import android.os.Looper;
import android.provider.Settings;
import android.view.*;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LiveData;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.koin.java.standalone.KoinJavaComponent;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

import bank.BankServer;
import ru.taltavia.faktura.multibank.datamanager.TemplatesHelper;
import ru.taltavia.faktura.multibank.model.*;
import ru.taltavia.faktura.multibank.ui.activity.MainActivity;
import ru.taltavia.faktura.multibank.ui.fragment.*;
import ru.taltavia.faktura.multibank.ui.fragment.main_page_fragment.IMainPageViewModel;
import ru.taltavia.faktura.multibank.ui.fragment.payment_for_services_fragment.PaymentForServicesFragment;
import ru.taltavia.faktura.multibank.ui.fragment.payments_with_templates.PaymentsWithTemplatesFragment;
import ru.taltavia.faktura.multibank.ui.fragment.photo_for_bank_fragment.PhotoForBankFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.CardDetailFragment;
import ru.taltavia.faktura.multibank.ui.fragment.stories_fragment.StoriesFragment;
import ru.taltavia.faktura.multibank.util.FakturaApp;

@Config(qualifiers = "w1600dp-h1200dp")
public class MainPageTest extends AppTest {

    /**
     * Presses back and waits idle so the previous fragment is on top before the next assert.
     */
    private void back() {
        activity.onBackPressed();
        waitIdle();
    }

    @Test
    public void startShowsProductsFirstTwoOfFiveOperationsStoriesUnreadMarkAndTemplates() {
        String text = screenText();
        // The trailing newline makes a match end at the line break, so a longer title beginning
        // with the same words does not satisfy it.
        assertTrue(text.contains("Visa Classic\n") && text.contains("Mastercard Gold") && text.contains("Надёжный\n"));
        // A closed account must not be listed among the products.
        assertFalse(text.contains("Закрытый счёт"));
        // Only the first two of five operations are shown, so the two first names appear and a
        // later operation's name does not.
        assertTrue(text.contains("Пятёрочка") && text.contains("Заработная плата") && !text.contains("Яндекс Такси"));
        assertTrue(text.contains("Кешбэк до 10%"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.unread_mark).getVisibility());
        // Templates are checked in TemplatesHelper's cache: the C2C list starts with the named
        // template and there is no FPS template.
        assertEquals("Маме на карту", TemplatesHelper.filerByOrderTypeFromCache(activity, Order.Type.C2C).get(0).getName());
        assertTrue(TemplatesHelper.filerByOrderTypeFromCache(activity, Order.Type.FPS).isEmpty());
    }

    @Test
    public void productOperationStoryAndPaymentsHeaderOpenTheirScreens() {
        tapText("Visa Classic");
        assertTrue(top() instanceof CardDetailFragment && screenText().contains("Бонусы: 1250.00"));
        back();
        assertTrue(top() instanceof FinancesFragment);
        back();
        tapText("Заработная плата");
        // The operation detail screen shows the name line directly followed by its date.
        assertTrue(top() instanceof PfmOperationDetailFragment && screenText().contains("плата\n2026-12-15"));
        back();
        tapText("Вклад «");
        // Tapping a story opens StoriesFragment at that story, shown with its number 2.
        assertTrue(top() instanceof StoriesFragment && screenText().contains("2. Вклад «"));
        back();
        click(activity.findViewById(R.id.transfers_and_payments_block_title));
        assertTrue(top() instanceof PaymentsWithTemplatesFragment && screenText().contains("Квартплата"));
        back();
        android.widget.GridView grid = activity.findViewById(R.id.transfers_and_payments_grid);
        // Clicks the grid cell at position 5, the sixth, which must open payment for services.
        grid.performItemClick(grid.getChildAt(5), 5, 5);
        waitIdle();
        assertTrue(top() instanceof PaymentForServicesFragment);
    }

    @Test
    public void bankLoadingOnlyBalancesTakesHistoryFromOperationsTapeAndKeepsItWhenMadeAgain() {
        // Selecting bank 2, one that loads only balances, means the shown history must come from
        // the operations list in the server state.
        BankServer.state().addProperty("selectedBankId", 2);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitIdle();
        activity = controller.get();
        assertTrue(screenText().contains("Пятёрочка\n") && screenText().contains("Заработная плата"));
        // The first operation is removed before recreating, yet both names must still appear, so
        // the history shown after the first load is kept across recreation.
        BankServer.state().getAsJsonArray("operations").remove(0);
        controller.recreate();
        waitIdle();
        activity = controller.get();
        assertTrue(screenText().contains("Пятёрочка\n") && screenText().contains("Заработная плата"));
    }

    @Test
    public void dueLoanNoticeOpensPayLoanWithThatLoanThenHides() {
        // A past nextPaymentDate on the first loan makes the due notice appear, with that date in
        // its text.
        BankServer.state().getAsJsonObject("products").getAsJsonArray("loans").get(0).getAsJsonObject()
                .addProperty("nextPaymentDate", "2020-01-10");
        activity = startActivity();
        tapText("до 2020-01-10");
        // The pay screen opens for that loan, showing its date followed by the amount 12,400.00.
        assertTrue(top() instanceof PayLoanFragment && screenText().contains("2020-01-10\n12,400.00"));
        back();
        // After leaving the pay screen the notice must be gone.
        assertFalse(screenText().contains("до 2020-01-10"));
    }

    @Test
    public void refreshSpinnerStopsOnlyAfterTemplatesAndMainPageAnswered() {
        MainPageFragment page = top();
        SwipeRefreshLayout swipe = activity.findViewById(R.id.content);
        // The same view model is taken from Koin to see when a new MainPageInfo is posted;
        // comparing identity with before detects the new value.
        LiveData<MainPageInfo> info = KoinJavaComponent.get(IMainPageViewModel.class).mainPageInfoData();
        MainPageInfo before = info.getValue();
        swipe.setRefreshing(true);
        page.onRefresh();
        assertTrue(swipe.isShown());
        boolean sawOne = false;
        // Steps the main looper one task at a time until both templates and a new main page value
        // have arrived, capped at a million tasks so a lost answer fails rather than hangs.
        for (int i = 0; i < 1000000 && (page.getTemplates() == null || info.getValue() == before); i++) {
            // When only one of the two answers is in, the spinner must still be on; sawOne proves
            // that in-between moment was observed.
            if (page.getTemplates() != null || info.getValue() != before) {
                assertTrue(swipe.isRefreshing());
                sawOne = true;
            }
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(sawOne);
        // With both answers in, the spinner must have stopped.
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void switchedToPushWithNotificationsOffOffersSettings() {
        // switchedToPush set while notifications are disabled makes refresh show a dialog whose
        // positive button opens the app's notification settings.
        BankServer.state().getAsJsonObject("mainPage").addProperty("switchedToPush", true);
        shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        ((MainPageFragment) top()).onRefresh();
        waitIdle();
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void geoOnboardingAfterLoginAsksPermissionThenSettingsOrSecurity() {
        // This login preference is set before the restart so the geo onboarding shows on the new
        // start.
        FakturaApp.getPrefs().edit().putBoolean("login_fragment_has_logged_login", true).commit();
        activity = startActivity();
        tapText(activity.getString(R.string.allow));
        String[] permissions = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        MainPageFragment page = top();
        // Results use Android's values, -1 for denied and 0 for granted: denial must open the app
        // details settings, and a later grant must open MoreSecurityFragment.
        page.onRequestPermissionsResult(144, permissions, new int[]{-1});
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        page.onRequestPermissionsResult(144, permissions, new int[]{0});
        waitIdle();
        assertTrue(top() instanceof MoreSecurityFragment);
    }

    @Test
    public void photoForBankInfoScreenOnlyWhenItsDocTypeIsOffered() {
        // The flavour is changed in preferences before the restart so it applies to the new
        // activity.
        FakturaApp.getPrefs().edit().putString(FakturaApp.FLAVOUR_KEY, "expo").commit();
        activity = startActivity();
        click(activity.findViewById(R.id.photo_for_bank_constraint));
        tapText(activity.getString(R.string.text_continue));
        assertTrue(top() instanceof PhotoForBankFragment);
        back();
        // Empties the types of the second group in the first doc type entry, so that doc type is
        // no longer offered and the block must answer with the under-development toast.
        BankServer.state().getAsJsonArray("getFreeDocTypes").get(0).getAsJsonObject().getAsJsonArray("groups")
                .get(1).getAsJsonObject().add("types", new JsonArray());
        click(activity.findViewById(R.id.photo_for_bank_constraint));
        assertEquals(activity.getString(R.string.service_under_development), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void finevestBannerOpensStorePageWhenAppIsMissingOrSignedByOthers() throws Exception {
        tapText(activity.getString(R.string.banner_invest));
        // With no such app installed, the banner opens the market page for its package id.
        assertEquals("market://details?id=" + MainPageFragment.RU_FTC_FINEVEST,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        // Registers a launchable activity for that package and signs it with 0a.
        ShadowPackageManager pm = shadowOf(activity.getPackageManager());
        ComponentName finevest = new ComponentName(MainPageFragment.RU_FTC_FINEVEST, "Main");
        pm.addActivityIfNotPresent(finevest);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(finevest, launcher);
        pm.getInternalMutablePackageInfo(finevest.getPackageName()).signatures = new Signature[]{new Signature("0a")};
        // Our app is signed first with 0b, then with 0a: with differing signatures the started
        // intent has no refresh_token extra, and with matching ones it does.
        for (String ours : new String[]{"0b", "0a"}) {
            pm.getInternalMutablePackageInfo(activity.getPackageName()).signatures = new Signature[]{new Signature(ours)};
            tapText(activity.getString(R.string.banner_invest));
            assertEquals(ours.equals("0a"), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().hasExtra("refresh_token"));
        }
    }

    @Test
    public void historyShownAgainWhenRefreshBringsOperations() {
        // Operations are set aside and replaced with an empty array so the start shows no history,
        // then restored before the refresh.
        JsonElement operations = BankServer.state().remove("operations");
        BankServer.state().add("operations", new JsonArray());
        activity = startActivity();
        assertFalse(screenText().contains("Пятёрочка"));
        BankServer.state().add("operations", operations);
        ((MainPageFragment) top()).onRefresh();
        waitIdle();
        assertTrue(screenText().contains("Пятёрочка"));
    }

    @Test
    public void pageViewMadeAgainLeavesNoReceiversAfterDestroy() throws Exception {
        // mReceivers is LocalBroadcastManager's private map of registered receivers, read by
        // reflection so its size can be compared.
        java.lang.reflect.Field field = LocalBroadcastManager.class.getDeclaredField("mReceivers");
        field.setAccessible(true);
        java.util.Map<?, ?> receivers = (java.util.Map<?, ?>) field.get(LocalBroadcastManager.getInstance(activity));
        // Counted before the second activity is built, so any receiver it leaves behind after
        // destroy shows as a difference.
        int before = receivers.size();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitIdle();
        activity = controller.get();
        // Opening all operations and coming back makes the page view again, which must not leave
        // an extra registration once the activity is destroyed.
        click(activity.findViewById(R.id.all_operations));
        back();
        controller.pause().stop().destroy();
        assertEquals(before, receivers.size());
    }

    @Test
    public void recreatedPageKeepsTemplatesAndCreditApplicationWithoutRequests() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitIdle();
        // The server data is changed after the first load; since recreate must not request again,
        // 3 templates remain and the new title does not appear.
        BankServer.state().getAsJsonObject("getCreditApplicationOnMain").addProperty("title", "Ипотека");
        BankServer.state().getAsJsonArray("getTemplates").remove(0);
        controller.recreate();
        waitIdle();
        activity = controller.get();
        assertEquals(3, ((MainPageFragment) top()).getTemplates().size());
        assertTrue(screenText().contains("«Кредит наличными»") && !screenText().contains("Ипотека"));
    }
}
