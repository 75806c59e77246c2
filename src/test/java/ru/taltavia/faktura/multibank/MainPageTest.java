package ru.taltavia.faktura.multibank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LiveData;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.koin.java.standalone.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import bank.BankServer;
import ru.taltavia.faktura.multibank.api.datadroid.request.PfmTapeRequest;
import ru.taltavia.faktura.multibank.datamanager.TemplatesHelper;
import ru.taltavia.faktura.multibank.model.CategoryType;
import ru.taltavia.faktura.multibank.model.MainPageInfo;
import ru.taltavia.faktura.multibank.model.Order;
import ru.taltavia.faktura.multibank.model.Template;
import ru.taltavia.faktura.multibank.ui.activity.MainActivity;
import ru.taltavia.faktura.multibank.ui.fragment.ChargePaymentFragment;
import ru.taltavia.faktura.multibank.ui.fragment.CreditProductsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.FinancesFragment;
import ru.taltavia.faktura.multibank.ui.fragment.MainPageFragment;
import ru.taltavia.faktura.multibank.ui.fragment.MoreSecurityFragment;
import ru.taltavia.faktura.multibank.ui.fragment.PayLoanFragment;
import ru.taltavia.faktura.multibank.ui.fragment.PfmOperationDetailFragment;
import ru.taltavia.faktura.multibank.ui.fragment.payment_for_services_fragment.PaymentForServicesFragment;
import ru.taltavia.faktura.multibank.ui.fragment.payments_with_templates.PaymentsWithTemplatesFragment;
import ru.taltavia.faktura.multibank.ui.fragment.photo_for_bank_fragment.PhotoForBankFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.CardDetailFragment;
import ru.taltavia.faktura.multibank.ui.fragment.signed_documents.documents_for_sign_fragment.DocumentsForSignFragment;
import ru.taltavia.faktura.multibank.ui.fragment.main_page_fragment.IMainPageViewModel;
import ru.taltavia.faktura.multibank.ui.fragment.stories_fragment.StoriesFragment;
import ru.taltavia.faktura.multibank.util.FakturaApp;

/** J1.1-J1.13: the main page from MainActivity against the bank stand-in. Wide screen: the strips fit. */
@Config(qualifiers = "w1600dp-h1200dp")
public class MainPageTest extends AppTest {

    private TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return (TextView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the view that handles clicks for the visible text. */
    private void tap(String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) view = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        click(view);
    }

    private void back() {
        activity.onBackPressed();
        waitIdle();
    }

    private Intent nextStartedFromApp() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void financesStripShowsVisibleProductsAndOpensCardDetailOverPlaceholder() {
        String text = screenText();
        assertTrue(text.contains("Visa Classic") && text.contains("Mastercard Gold") && text.contains("Надёжный"));
        assertFalse(text.contains("Закрытый счёт"));
        tap("Visa Classic");
        assertTrue(top() instanceof CardDetailFragment);
        assertTrue(screenText().contains("Бонусы: 1250.00"));
        List<androidx.fragment.app.Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        assertTrue(fragments.stream().anyMatch(f -> f instanceof FinancesFragment && ((FinancesFragment) f).fakeFragmentFroProductDetailFragment));
    }

    @Test
    public void paymentsGridOpensCategoryFormAndHeaderOpensTemplates() {
        GridView grid = activity.findViewById(R.id.transfers_and_payments_grid);
        assertTrue(screenText().contains(activity.getString(R.string.category_mobile)));
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (grid.getAdapter().getItem(i) == CategoryType.MOBILE) grid.performItemClick(grid.getChildAt(i), i, i);
        }
        waitIdle();
        assertTrue(top() instanceof PaymentForServicesFragment);
        back();
        click(activity.findViewById(R.id.transfers_and_payments_block_title));
        assertTrue(top() instanceof PaymentsWithTemplatesFragment);
        assertTrue(screenText().contains("Квартплата"));
    }

    @Test
    public void historyShowsFirstTwoOfFiveOperationsAndOpensOne() {
        String text = screenText();
        assertTrue(text.contains("Пятёрочка") && text.contains("Заработная плата"));
        assertFalse(text.contains("Яндекс Такси"));
        tap("Заработная плата");
        assertTrue(top() instanceof PfmOperationDetailFragment);
        assertTrue(screenText().contains("Заработная плата\n2026-12-15"));
    }

    @Test
    public void historyWithoutOperationsShowsEmptyText() {
        BankServer.state().add("operations", new JsonArray());
        activity = startActivity();
        assertTrue(screenText().contains(activity.getString(R.string.no_operations_main)));
    }

    @Test
    public void storiesOpenAtTheirPositionAndComeBackFromViewModel() {
        tap("Вклад «Надёжный»");
        assertTrue(top() instanceof StoriesFragment);
        assertTrue(screenText().contains("2. Вклад «Надёжный»"));
        back();
        assertTrue(screenText().contains("Кешбэк до 10%"));
    }

    @Test
    public void noticesOpenTheirScreensAndPaidLoanNoticeHides() {
        tap("Платёж по «Потребительский кредит» до 2026-12-15");
        assertTrue(top() instanceof PayLoanFragment);
        assertTrue(screenText().contains("Потребительский кредит\n2026-12-15\n12,400.00"));
        back();
        assertFalse(screenText().contains("Платёж по «Потребительский кредит»"));
        tap("Заявка на кредит «Кредит наличными»: На рассмотрении");
        assertTrue(top() instanceof CreditProductsFragment);
        assertTrue(screenText().contains("Заявка № 7001"));
        back();
        tap("Начисление «Штрафы ГИБДД»: 500.00");
        assertTrue(top() instanceof ChargePaymentFragment);
        assertTrue(screenText().contains("Штрафы ГИБДД"));
        back();
        tap("Документы на подпись: 2");
        assertTrue(top() instanceof DocumentsForSignFragment);
    }

    @Test
    public void unreadMarkFollowsServerAnswer() {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.unread_mark).getVisibility());
        BankServer.state().addProperty("getHaveUnreadNotificationInfo", false);
        activity = startActivity();
        assertEquals(View.GONE, activity.findViewById(R.id.unread_mark).getVisibility());
    }

    @Test
    public void refreshSpinnerStopsOnlyAfterTemplatesAndMainPageAndUpdateBroadcastReloads() {
        MainPageFragment page = top();
        SwipeRefreshLayout swipe = activity.findViewById(R.id.content);
        LiveData<MainPageInfo> info = KoinJavaComponent.get(IMainPageViewModel.class).mainPageInfoData();
        MainPageInfo before = info.getValue();
        swipe.setRefreshing(true);
        page.onRefresh();
        boolean sawOneAnswer = false;
        long end = System.currentTimeMillis() + 20000;
        while (page.getTemplates() == null || info.getValue() == before) {
            if (page.getTemplates() != null || info.getValue() != before) {
                assertTrue(swipe.isRefreshing());
                sawOneAnswer = true;
            }
            shadowOf(Looper.getMainLooper()).runOneTask();
            assertTrue(System.currentTimeMillis() < end);
        }
        waitIdle();
        assertTrue(sawOneAnswer);
        assertFalse(swipe.isRefreshing());

        JsonObject operation = new JsonObject();
        operation.addProperty("pfmOperationId", 200);
        operation.addProperty("date", "2026-12-17");
        operation.addProperty("description", "Кофейня");
        BankServer.state().getAsJsonArray("operations").add(operation);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(PfmTapeRequest.getUpdateFilter().getAction(0)));
        waitIdle();
        assertTrue(screenText().contains("Кофейня"));
    }

    @Test
    public void switchToPushNotifiesOrOffersNotificationSettings() {
        BankServer.state().getAsJsonObject("mainPage").addProperty("switchedToPush", true);
        MainPageFragment page = top();
        page.onRefresh();
        waitIdle();
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(activity.getString(R.string.was_switched_to_push), notification.extras.getString(Notification.EXTRA_TEXT));

        shadowOf(manager).setNotificationsEnabled(false);
        page.onRefresh();
        waitIdle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(screenText().contains(activity.getString(R.string.allow_application_send_notifications)));
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void geoOnboardingAfterLoginAsksPermissionThenSettingsOrSecurity() {
        FakturaApp.getPrefs().edit().putBoolean("login_fragment_has_logged_login", true).commit();
        activity = startActivity();
        tap(activity.getString(R.string.allow));
        String[] permissions = shadowOf(activity).getLastRequestedPermission().permissions;
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, permissions[0]);
        MainPageFragment page = top();
        page.onRequestPermissionsResult(144, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        page.onRequestPermissionsResult(144, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        waitIdle();
        assertTrue(top() instanceof MoreSecurityFragment);
    }

    @Test
    public void photoForBankOffersInfoScreenOnlyWhenItsDocTypeIsOffered() {
        FakturaApp.getPrefs().edit().putString(FakturaApp.FLAVOUR_KEY, "expo").commit();
        activity = startActivity();
        click(activity.findViewById(R.id.photo_for_bank_constraint));
        tap(activity.getString(R.string.text_continue));
        assertTrue(top() instanceof PhotoForBankFragment);
        back();
        BankServer.state().getAsJsonArray("getFreeDocTypes").get(0).getAsJsonObject().getAsJsonArray("groups")
                .get(1).getAsJsonObject().add("types", new JsonArray());
        click(activity.findViewById(R.id.photo_for_bank_constraint));
        assertEquals(activity.getString(R.string.service_under_development), ShadowToast.getTextOfLatestToast());
        assertTrue(top() instanceof MainPageFragment);
    }

    @Test
    public void finevestBannerOpensStoreThenInstalledApplicationWithToken() throws Exception {
        tap(activity.getString(R.string.banner_invest));
        assertEquals("market://details?id=" + MainPageFragment.RU_FTC_FINEVEST, nextStartedFromApp().getDataString());
        ComponentName launcher = new ComponentName(MainPageFragment.RU_FTC_FINEVEST, "Launcher");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(launcher);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        tap(activity.getString(R.string.banner_invest));
        Intent intent = nextStartedFromApp();
        assertEquals(MainPageFragment.RU_FTC_FINEVEST, intent.getPackage());
        assertEquals("refresh-91c2", intent.getStringExtra("refresh_token"));
    }

    @Test
    public void recreatedPageKeepsTemplatesAndCreditApplicationWithoutRequests() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitIdle();
        BankServer.state().getAsJsonObject("getCreditApplicationOnMain").addProperty("title", "Ипотека");
        BankServer.state().getAsJsonArray("getTemplates").remove(0);
        controller.recreate();
        waitIdle();
        activity = controller.get();
        assertEquals(3, ((MainPageFragment) top()).getTemplates().size());
        assertTrue(screenText().contains("«Кредит наличными»"));
        assertFalse(screenText().contains("Ипотека"));
    }

    @Test
    public void templatesHelperFiltersMainPageTemplatesByOrderType() {
        List<Template> c2c = TemplatesHelper.filerByOrderTypeFromCache(activity, TemplatesHelper.mapCategoryToOrderType("C2C"));
        assertEquals(1, c2c.size());
        assertEquals("Маме на карту", c2c.get(0).getName());
        assertTrue(TemplatesHelper.filerByOrderTypeFromCache(activity, Order.Type.FPS).isEmpty());
        assertNull(TemplatesHelper.mapCategoryToOrderType(null));
    }
}
