/*
 * Tests the subscriptions screen, opened from a menu item, against the
 * getSubscriptionNotifications object in server state. The tests cover the SMS switch with its
 * confirm dialog and failure, swipe-to-delete and edit, the empty list, and charge details. row
 * finds a laid-out row by its name text, swipeLeft fakes the gesture with touch events, and
 * iconColor samples the type icon.
 */
package ru.taltavia.faktura.multibank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.koin.java.standalone.KoinJavaComponent;
import org.robolectric.shadows.ShadowDialog;

import bank.BankServer;
import ru.taltavia.faktura.multibank.ui.fragment.ChargePaymentFragment;
import ru.taltavia.faktura.multibank.ui.fragment.subscriptions.ChargeSubscriptionFragment;
import ru.taltavia.faktura.multibank.ui.fragment.subscriptions.IChargeSubscriptionViewModel;
import ru.taltavia.faktura.multibank.ui.fragment.subscriptions.SubscriptionsFragment;

public class SubscriptionsTest extends AppTest {

    private JsonObject serverState() {
        return BankServer.state().getAsJsonObject("getSubscriptionNotifications");
    }

    private void openSubscriptions() {
        shadowOf(activity).clickMenuItem(R.id.menu_subscriptions);
        waitIdle();
        assertTrue(top() instanceof SubscriptionsFragment);
    }

    /**
     * Only attached children are searched, so a row scrolled off screen is not found, and no match
     * throws AssertionError.
     */
    private View row(String name) {
        RecyclerView list = activity.findViewById(R.id.recycler);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.subscription_name);
            if (text != null && name.equals(text.getText().toString())) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + name);
    }

    /**
     * Starts 10 px from the right edge at the row's vertical centre and moves left in ten steps 10
     * ms apart, then lifts at x 0 at 110 ms. For a 500 px row, x starts at 490 and drops by 49
     * each step.
     */
    private void swipeLeft(View row) {
        RecyclerView list = (RecyclerView) row.getParent();
        float x = row.getWidth() - 10, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * x / 10, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 0, y, 0));
        waitIdle();
    }

    @Test
    public void listWithUpdateTimeAndSmsSwitchFollowingServer() {
        // The fee set here must appear in the confirm dialog's text.
        serverState().addProperty("smsFee", "59");
        openSubscriptions();
        String text = screenText();
        for (String shown : new String[]{"Налоги", "ИНН 770000000001", "Lada Vesta", "17.12.2026 09:30"}) {
            assertTrue(shown, text.contains(shown));
        }
        CompoundButton sms = activity.findViewById(R.id.receive_notifications);
        click(sms);
        assertTrue(screenText().contains("59 ₽ в месяц"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitIdle();
        assertFalse(sms.isChecked());
        assertFalse(serverState().get("isNotificationBySMS").getAsBoolean());

        click(sms);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(sms.isChecked());
        assertTrue(serverState().get("isNotificationBySMS").getAsBoolean());

        // With setNotificationBySMS failing, the error text shows and the switch keeps its checked
        // state.
        BankServer.state().add("failures", JsonParser.parseString("{\"setNotificationBySMS\": {\"code\": 9, \"message\": \"Отказано\"}}"));
        click(sms);
        assertTrue(screenText().contains("Отказано"));
        assertTrue(sms.isChecked());
    }

    @Test
    public void deleteAndEditChangeTheList() {
        openSubscriptions();
        // The delete button stays hidden until the row is swiped.
        assertFalse(row("Иванов И.И.").findViewById(R.id.delete_subscription).isShown());
        swipeLeft(row("Иванов И.И."));
        assertTrue(row("Иванов И.И.").findViewById(R.id.delete_subscription).isShown());
        click(row("Иванов И.И.").findViewById(R.id.delete_subscription));
        assertFalse(screenText().contains("Иванов И.И."));

        // Edit opens a form, and saving with btn returns to the list with the new name in place of
        // the old one.
        click(row("Lada Vesta").findViewById(R.id.edit_subscription));
        ((EditText) activity.findViewById(R.id.subscription_name)).setText("Kia Rio");
        click(activity.findViewById(R.id.btn));
        assertTrue(top() instanceof SubscriptionsFragment);
        assertTrue(screenText().contains("Kia Rio"));
        assertFalse(screenText().contains("Lada Vesta"));
    }

    @Test
    public void emptyListShowsItsText() {
        serverState().add("services", new JsonArray());
        openSubscriptions();
        assertTrue(screenText().contains(activity.getString(R.string.no_subscriptions_available)));
    }

    /**
     * Samples the centre pixel of the icon's bitmap, which assumes the drawable is a
     * BitmapDrawable.
     */
    private int iconColor() {
        Bitmap b = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.icon_card_pay)).getDrawable()).getBitmap();
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    @Test
    public void chargesShowTypeIconAndDiscountOnlyWithDiscountPeriod() {
        openSubscriptions();
        click(row("Иванов И.И."));
        assertTrue(top() instanceof ChargeSubscriptionFragment);
        // Non-breaking spaces are turned into plain ones because the amount is formatted with them
        // as thousands separators.
        assertTrue(screenText().replace('\u00a0', ' ').contains("2 350,00 ₽"));
        assertEquals(Color.parseColor("#6A1B9A"), iconColor());
        assertFalse(activity.findViewById(R.id.cardExtraCharge).isShown());

        activity.onBackPressed();
        waitIdle();
        click(row("Lada Vesta"));
        assertEquals(Color.parseColor("#E65100"), iconColor());
        assertTrue(activity.findViewById(R.id.cardExtraCharge).isShown());
        assertTrue(screenText().contains("Скидка до 25.12.2026"));

        // Tapping the first charge opens the payment screen, and the subscription selected in the
        // Koin view model is s-2.
        click(((RecyclerView) activity.findViewById(R.id.content)).getChildAt(0));
        assertTrue(top() instanceof ChargePaymentFragment);
        assertEquals("s-2", KoinJavaComponent.get(IChargeSubscriptionViewModel.class).getSelectedSubscriptionNotes().getSubscriptionId());
    }
}
