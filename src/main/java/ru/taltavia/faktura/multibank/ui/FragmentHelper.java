/*
 * Finds the fragment registered under MainActivity.MAIN_TAG in the activity's support fragment
 * manager and returns it only if it is a MainPageFragment; a null activity or any other fragment
 * gives null.
 */
package ru.taltavia.faktura.multibank.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import ru.taltavia.faktura.multibank.ui.activity.MainActivity;
import ru.taltavia.faktura.multibank.ui.fragment.MainPageFragment;

public class FragmentHelper {

    public static MainPageFragment getMainFragment(FragmentActivity activity) {
        if (activity == null) return null;
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(MainActivity.MAIN_TAG);
        return fragment instanceof MainPageFragment ? (MainPageFragment) fragment : null;
    }
}
