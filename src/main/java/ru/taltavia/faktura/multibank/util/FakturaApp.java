/*
 * The Application subclass that keeps the process-wide instance and static flags, and runs
 * startup. At startup it resets the load flags, reads the flavour, sets a remote-config default
 * and starts Koin. The static getters return null until onCreate runs. Flavour checks read the
 * "flavour" key from the "faktura" preferences, defaulting to multibank.
 */
package ru.taltavia.faktura.multibank.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Collections;

import ru.taltavia.faktura.multibank.ui.fragment.MainPageFragment;

public class FakturaApp extends Application {
    public static final String FLAVOUR_KEY = "flavour";
    public static final String MULTIBANK = "multibank";
    public static String applicationCode = MULTIBANK;
    public static boolean IS_STORIES_ALREADY_LOAD;
    public static boolean IS_DOCUMENTS_ALREADY_LOAD;
    public static boolean isAppGallery;
    private static FakturaApp instance;
    public FirebaseRemoteConfig firebaseRemoteConfig;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first because isFlavour, called below, reads preferences through this instance.
        instance = this;
        IS_STORIES_ALREADY_LOAD = false;
        IS_DOCUMENTS_ALREADY_LOAD = false;
        // Computed only once here, unlike the is* methods, which read the preference on each call.
        isAppGallery = isFlavour("appgallery");
        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // The add-deposit flag defaults to true until fetched remote values are activated.
        firebaseRemoteConfig.setDefaultsAsync(Collections.<String, Object>singletonMap(MainPageFragment.SHOW_ADD_DEPOSIT_ON_MAIN_PAGE, true));
        AppModuleKt.startAppKoin(this);
    }

    public static FakturaApp getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static SharedPreferences getPrefs() {
        return instance.getSharedPreferences("faktura", MODE_PRIVATE);
    }

    private static boolean isFlavour(String flavour) {
        // A missing key counts as multibank, so every named flavour check returns false.
        return flavour.equals(getPrefs().getString(FLAVOUR_KEY, MULTIBANK));
    }

    public static boolean isBmw() {
        return isFlavour("bmw");
    }

    public static boolean isExpress() {
        return isFlavour("express");
    }

    public static boolean isExpo() {
        return isFlavour("expo");
    }

    public static boolean isNskbl() {
        return isFlavour("nskbl");
    }

    public static boolean isAbsolut() {
        return isFlavour("absolut");
    }

    public static boolean isLiteMode() {
        return isFlavour("lite");
    }
}
