/*
 * Logs the steps of a data collection flow at debug level and does nothing else. The constructor
 * ignores its view model and fragment, and startCollect logs whether it started from the main page
 * along with a counter read from shared preferences. The two result callbacks log only their
 * request codes.
 */
package ru.taltavia.faktura.multibank.datamanager;

import android.util.Log;

import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment;
import ru.taltavia.faktura.multibank.ui.fragment.signed_documents.SignedDocumentsViewModel;
import ru.taltavia.faktura.multibank.util.FakturaApp;

/**
 * Stand-in for the bank's device-data collection service (not rebuilt): each step is only logged.
 */
public class CollectHelper {
    public static final String ENTRY_COUNT_KEY = "collect_helper_entry_count";
    private static final String TAG = "CollectHelper";

    public CollectHelper(SignedDocumentsViewModel viewModel, DataDroidFragment fragment) {
    }

    public void startCollect(boolean fromMainPage) {
        // The counter reads as 0 when nothing is stored, and this class never changes it.
        Log.d(TAG, "collect, main page " + fromMainPage + ", entry " + FakturaApp.getPrefs().getInt(ENTRY_COUNT_KEY, 0));
    }

    public void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        Log.d(TAG, "permissions " + requestCode);
    }

    public void onActivityResult(int requestCode) {
        Log.d(TAG, "activity result " + requestCode);
    }
}
