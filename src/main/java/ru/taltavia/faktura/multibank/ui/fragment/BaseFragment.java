/*
 * Common base for the app's screens. On each resume, a top-level fragment inside BaseActivity
 * shows or hides the action bar and sets its title, and every fragment logs a screen view.
 * Navigation helpers forward to BaseActivity while attached, and the title and toolbar helpers act
 * on the activity. Subclasses override setTitle() for their title and setBundleInfoForLogScreen()
 * to fill bundleInfo before logging. The dialog button callbacks return false by default.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.FullScreen;
import ru.taltavia.faktura.multibank.ui.activity.BaseActivity;
import ru.taltavia.faktura.multibank.ui.dialog.ISimpleDialogListener;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;

public abstract class BaseFragment extends Fragment implements ISimpleDialogListener, View.OnClickListener {
    public static final int VOICE_RECOGNIZE_SPEECH = 1234;
    protected Bundle bundleInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only top-level fragments drive the action bar and title, so a child fragment does not
        // overwrite its parent's.
        if (getActivity() instanceof BaseActivity && getParentFragment() == null) {
            ActionBar bar = ((BaseActivity) getActivity()).getSupportActionBar();
            // The bar is hidden only for FullScreen fragments that currently report full screen;
            // any other fragment shows it again, undoing an earlier hide.
            boolean fullScreen = this instanceof FullScreen && ((FullScreen) this).isFullScreen();
            if (bar != null && fullScreen) bar.hide();
            else if (bar != null) bar.show();
            setTitle();
        }
        onScreenView();
    }

    protected BaseActivity baseActivity() {
        return (BaseActivity) getActivity();
    }

    protected View destinationView(LayoutInflater inflater, ViewGroup container, CharSequence text) {
        View view = inflater.inflate(R.layout.fragment_destination, container, false);
        ((TextView) view.findViewById(R.id.destination_text)).setText(text);
        return view;
    }

    public void onBackPressed() {
        if (getActivity() != null) getActivity().onBackPressed();
    }

    public void innerClick(Fragment fragment) {
        // The navigation helpers do nothing when the fragment is not attached to an activity.
        if (baseActivity() != null) baseActivity().innerClick(fragment, null);
    }

    public void addToBackStack(Fragment fragment, Fragment target) {
        if (baseActivity() != null) baseActivity().addToBackStack(null, fragment, target, true);
    }

    public void replaceLastFragment(Fragment fragment) {
        if (baseActivity() != null) baseActivity().replaceLastFragment(fragment);
    }

    public void showDialog(DialogFragment dialog) {
        dialog.show(getParentFragmentManager(), dialog.getClass().getSimpleName());
    }

    public void setTitle() {
    }

    public void setTitle(int title) {
        setTitle(getString(title));
    }

    public void setTitle(String title) {
        if (getActivity() != null) getActivity().setTitle(title);
    }

    public void showAppNameInToolbar() {
        setTitle(R.string.app_name);
    }

    public void invalidateOptionsMenu() {
        if (getActivity() != null) getActivity().invalidateOptionsMenu();
    }

    public void createToolbar(View root) {
        View notification = root.findViewById(R.id.notification);
        if (notification != null) {
            // The notification button opens NotificationsFragment only when the given root
            // contains that view.
            notification.setOnClickListener(v -> innerClick(new NotificationsFragment()));
        }
    }

    protected void setBundleInfoForLogScreen() {
    }

    public void onScreenView() {
        // The hook runs just before logging, so bundleInfo holds the subclass's current values. By
        // default it stays as it was, which is null unless a subclass set it.
        setBundleInfoForLogScreen();
        Analytics.onScreenView(getAnalyticsFragmentName(), bundleInfo);
    }

    public String getAnalyticsFragmentName() {
        return getClass().getSimpleName();
    }

    @Override
    public void onClick(View v) {
        // The event name joins the analytics name and the clicked view's numeric id, e.g.
        // "BudgetFragment_click_" followed by the id, for subclasses that route clicks here.
        Analytics.logEvent(getAnalyticsFragmentName() + "_click_" + v.getId());
    }

    @Override
    public boolean onPositiveButtonClicked(int requestCode, Bundle params) {
        return false;
    }

    @Override
    public boolean onCancelButtonClicked(int requestCode) {
        return false;
    }
}
