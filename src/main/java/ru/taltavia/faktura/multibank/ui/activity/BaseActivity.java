/*
 * Base activity that wires the toolbar in as the action bar and pushes fragments into
 * R.id.container. setupToolbar must run after the layout is set. From then on the up arrow shows
 * whenever the back stack is not empty, and pressing it acts as back.
 */
package ru.taltavia.faktura.multibank.ui.activity;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import ru.taltavia.faktura.multibank.R;

public abstract class BaseActivity extends AppCompatActivity {

    public Toolbar getToolbar() {
        return findViewById(R.id.toolbar_main);
    }

    protected void setupToolbar() {
        setSupportActionBar(getToolbar());
        getSupportFragmentManager().addOnBackStackChangedListener(this::updateArrow);
        updateArrow();
    }

    private void updateArrow() {
        ActionBar bar = getSupportActionBar();
        if (bar != null) bar.setDisplayHomeAsUpEnabled(getSupportFragmentManager().getBackStackEntryCount() > 0);
    }

    public void showArrowIcon() {
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public void innerClick(Fragment fragment, String name) {
        addToBackStack(name, fragment, null, true);
    }

    public void addToBackStack(String name, Fragment fragment, Fragment target, boolean animate) {
        FragmentManager manager = getSupportFragmentManager();
        // setTargetFragment needs the target to be attached to this same manager, so any other
        // target is skipped.
        if (target != null && target.isAdded() && target.getParentFragmentManager() == manager) {
            fragment.setTargetFragment(target, 0);
        }
        // Dialogs are shown on their own and never go through the container or the transaction
        // below.
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).show(manager, name);
            return;
        }
        manager.beginTransaction()
                .replace(R.id.container, fragment)
                .addToBackStack(name)
                .commitAllowingStateLoss();
    }

    public void replaceLastFragment(Fragment fragment) {
        // popBackStack is queued rather than immediate and runs before the new transaction, so the
        // top entry is swapped for the new fragment.
        getSupportFragmentManager().popBackStack();
        innerClick(fragment, null);
    }
}
