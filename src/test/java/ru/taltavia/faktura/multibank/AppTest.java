/*
 * Base class for Robolectric UI tests. Before each test it starts the bank server, stores that
 * server's URL in shared preferences, and launches MainActivity. After each test it waits for
 * pending work, then stops the server and Koin. Helpers open fragments, click views, and read or
 * find visible text in the activity and in shown dialogs. Each action ends with waitIdle, so
 * server round trips and posted UI work finish before assertions. waitIdle depends on Request's
 * running counter, so any background work must use Request.started and Request.finished to be
 * waited for.
 */
package ru.taltavia.faktura.multibank;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import bank.BankServer;
import ru.taltavia.faktura.multibank.network.ApiProvider;
import ru.taltavia.faktura.multibank.ui.activity.MainActivity;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.network.request.Request;

/** Starts the bank stand-in and the app from MainActivity; helpers drive it as a user would. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {
    protected MainActivity activity;

    @Before
    public void startApp() throws Exception {
        String url = BankServer.start();
        // commit rather than apply, so the URL is stored before the activity reads it.
        FakturaApp.getPrefs().edit().putString(ApiProvider.SERVER_URL_KEY, url).commit();
        activity = startActivity();
    }

    protected MainActivity startActivity() {
        // setup takes the activity to a resumed, visible state before the initial requests are
        // waited for.
        MainActivity started = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitIdle();
        return started;
    }

    @After
    public void stopApp() {
        // Lets pending requests finish before the server stops.
        waitIdle();
        BankServer.stop();
        // Stops the Koin container so the next test's app start can create a new one.
        GlobalContext.INSTANCE.stopKoin();
    }

    /** Runs the main looper until no request is running and nothing is due for a while. */
    protected void waitIdle() {
        // Gives up after 30 seconds of real time.
        long end = System.currentTimeMillis() + 30000;
        // Needs three idle checks in a row. Any busy check resets the count, because a finished
        // request may start another one.
        for (int quiet = 0; quiet < 3; ) {
            // Runs main-looper tasks due within the next 50 ms of virtual time, which delivers
            // posted results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            quiet = Request.isIdle() ? quiet + 1 : 0;
            if (System.currentTimeMillis() > end) throw new AssertionError("requests still running");
            try {
                // A short real sleep lets background threads reach their posts to the main looper.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T top() {
        // The fragment currently in the activity's container. The cast is unchecked, so a wrong
        // type fails at the caller.
        return (T) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    protected void open(Fragment fragment) {
        activity.innerClick(fragment, null);
        waitIdle();
    }

    protected void click(View view) {
        // performClick runs the listener at once; waitIdle then covers the work it starts.
        view.performClick();
        waitIdle();
    }

    /** Texts of the visible TextViews of the activity and of the dialogs shown over it. */
    protected String screenText() {
        StringBuilder text = new StringBuilder();
        collect(activity.getWindow().getDecorView(), text);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) collect(dialog.getWindow().getDecorView(), text);
        }
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        // An invisible or gone view hides its whole subtree, so none of its texts are collected.
        if (view.getVisibility() != View.VISIBLE) return;
        // Each non-empty text becomes one line, so tests can match "label\nvalue" pairs from
        // neighbouring views.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), text);
        }
    }

    /** The first visible TextView containing text, in the activity window and then in the shown dialogs. */
    protected View findText(String text) {
        View found = find(activity.getWindow().getDecorView(), text);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Dialogs are searched only when the activity window had no match, and the first
            // dialog with a match wins.
            if (found == null && dialog.isShowing()) found = find(dialog.getWindow().getDecorView(), text);
        }
        return found;
    }

    protected void tapText(String text) {
        View view = findText(text);
        while (!view.hasOnClickListeners() && !view.isClickable()) view = (View) view.getParent();
        click(view);
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        // Matches with contains, so part of a text is enough; the first match in depth-first order
        // wins.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Draws the activity window into target/{name}.png. */
    protected void screenshot(String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // Uses the decor view's laid-out size. FileOutputStream does not create the "target"
        // directory, so it has to exist.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target", name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
