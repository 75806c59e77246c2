/*
 * Entry screen that loads the bank list before anything else. While loading, or after an error, a
 * start panel shows either a progress bar or a repeat button with the message. When the request
 * finishes, the main page fragment goes into the container under MAIN_TAG and the options menu is
 * rebuilt, since the menu is inflated only once BanksHelper has loaded. Menu items open their
 * screens on the back stack.
 */
package ru.taltavia.faktura.multibank.ui.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.map.AddressesMapFragment;
import ru.taltavia.faktura.multibank.ui.fragment.MainPageFragment;
import ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.customization_fragment.FpsCustomizationFragment;
import ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.sbpay_account_management_fragment.FpsSbpayAccountManagementFragment;
import ru.taltavia.faktura.multibank.ui.fragment.loyalty_fragment.LoyaltyCategoriesFragment;
import ru.taltavia.faktura.multibank.ui.fragment.subscriptions.SubscriptionsFragment;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.listener.RequestListener;
import ru.taltavia.faktura.network.request.Request;

public class MainActivity extends BaseActivity implements RequestListener {
    public static final String MAIN_TAG = "main";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Saved state is passed to super only when the banks are already loaded; otherwise super
        // gets null, so no saved fragments come back and the banks are requested again.
        boolean restore = savedInstanceState != null && BanksHelper.isLoaded();
        super.onCreate(restore ? savedInstanceState : null);
        setContentView(R.layout.activity_main);
        setupToolbar();
        findViewById(R.id.start_repeat).setOnClickListener(v -> loadBanks());
        if (!restore) {
            loadBanks();
        } else {
            showStart(false, null);
        }
    }

    private void loadBanks() {
        showStart(true, null);
        BanksHelper.request().addListener(this).execute();
    }

    private void showStart(boolean progress, String error) {
        // The panel is visible for progress or an error; within it the spinner shows only for
        // progress and the repeat button only for an error, and a null error clears the text.
        findViewById(R.id.start_state).setVisibility(progress || error != null ? View.VISIBLE : View.GONE);
        findViewById(R.id.start_progress).setVisibility(progress ? View.VISIBLE : View.GONE);
        findViewById(R.id.start_repeat).setVisibility(error != null ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.start_error)).setText(error);
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        showStart(false, null);
        invalidateOptionsMenu();
        // Replaced without addToBackStack, so the main page is the root and the up arrow stays
        // hidden; the tag lets FragmentHelper find it.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, MainPageFragment.newInstance(false), MAIN_TAG)
                .commitAllowingStateLoss();
    }

    @Override
    public void onRequestConnectionError(Request request, String error) {
        showStart(false, error);
    }

    @Override
    public void onRequestCustomError(Request request, CustomRequestException exception) {
        // Falls back to the server_error string, filled with the error code, when the exception
        // has no message.
        showStart(false, exception.getMessage() == null
                ? getString(R.string.server_error, exception.getErrorCode()) : exception.getMessage());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (BanksHelper.isLoaded()) {
            getMenuInflater().inflate(R.menu.menu_main, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Fragment fragment;
        int id = item.getItemId();
        if (id == R.id.menu_map) {
            fragment = new AddressesMapFragment();
        } else if (id == R.id.menu_subscriptions) {
            fragment = new SubscriptionsFragment();
        } else if (id == R.id.menu_fps_account) {
            fragment = new FpsCustomizationFragment();
        } else if (id == R.id.menu_sbpay_accounts) {
            fragment = new FpsSbpayAccountManagementFragment();
        } else if (id == R.id.menu_bonus_categories) {
            fragment = LoyaltyCategoriesFragment.Companion.newInstanceDeepLink();
        } else {
            return super.onOptionsItemSelected(item);
        }
        // Every known item opens a new fragment instance on the back stack with no entry name.
        innerClick(fragment, null);
        return true;
    }
}
