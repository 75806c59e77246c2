/*
 * Keeps an in-memory copy, shared across the process, of the bank list returned by the "getBanks"
 * request. The request's parse hook passes the JSON answer to load. load rebuilds three maps keyed
 * by bank id (general info, per-bank settings and map data) and stores the selected bank id before
 * marking the data as loaded, and the getters read those maps. The map helpers split the banks
 * into two lists and remember the last bank picked on the map by its BIC in shared preferences.
 */
package ru.taltavia.faktura.multibank.datamanager;

import android.os.Bundle;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import ru.taltavia.faktura.multibank.model.BankInfo;
import ru.taltavia.faktura.multibank.model.BankSettings;
import ru.taltavia.faktura.multibank.model.MapBankInfo;
import ru.taltavia.faktura.multibank.network.ApiProvider;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.network.request.Request;

public class BanksHelper {
    private static final String MAP_BANK_KEY = "map_selected_bank_bic";
    private static final Map<Long, BankInfo> BANKS = new LinkedHashMap<>();
    private static final Map<Long, BankSettings> SETTINGS = new LinkedHashMap<>();
    private static final Map<Long, MapBankInfo> MAP_BANKS = new LinkedHashMap<>();
    private static long selectedBankId;
    private static volatile boolean loaded;

    public static Request request() {
        return new Request("getBanks") {
            @Override
            protected Bundle parse(JsonElement object) throws Exception {
                load(object.getAsJsonObject());
                // load runs first; if it throws, parse throws too and super.parse is never
                // reached.
                return super.parse(object);
            }
        };
    }

    /**
     * All three maps are cleared first, so banks missing from a new answer disappear. The maps are
     * LinkedHashMaps and keep the answer's order; a repeated id keeps its first position but takes
     * the later values.
     */
    static synchronized void load(JsonObject answer) {
        BANKS.clear();
        SETTINGS.clear();
        MAP_BANKS.clear();
        for (JsonElement element : answer.getAsJsonArray("banks")) {
            JsonObject bank = element.getAsJsonObject();
            long id = bank.get("id").getAsLong();
            BANKS.put(id, ApiProvider.GSON.fromJson(bank, BankInfo.class));
            SETTINGS.put(id, ApiProvider.GSON.fromJson(bank.get("settings"), BankSettings.class));
            MAP_BANKS.put(id, ApiProvider.GSON.fromJson(bank, MapBankInfo.class));
        }
        selectedBankId = answer.get("selectedBankId").getAsLong();
        // loaded is volatile and written last, so a thread that reads true also sees the maps and
        // selectedBankId written before it.
        loaded = true;
    }

    public static boolean isLoaded() {
        return loaded;
    }

    public static long getSelectedBankId() {
        return selectedBankId;
    }

    public static BankSettings getSelectedBankSettings() {
        // Returns null before loading, or if no bank carries the selected id.
        return SETTINGS.get(selectedBankId);
    }

    public static BankSettings getBankSettings(long bankId) {
        return SETTINGS.get(bankId);
    }

    public static BankInfo getBankInfo(long bankId) {
        return BANKS.get(bankId);
    }

    /**
     * Appends to the caller's lists without clearing them, in map order: banks with isGoznak()
     * true go to the second list and all others to the first.
     */
    public static void getBanksForMap(ArrayList<MapBankInfo> cities, ArrayList<MapBankInfo> goznaks) {
        for (MapBankInfo bank : MAP_BANKS.values()) {
            (bank.isGoznak() ? goznaks : cities).add(bank);
        }
    }

    /**
     * Prefers the bank whose BIC equals the saved one. A bank with a null BIC never matches, and
     * when nothing is saved no bank matches, so the method falls back to the selected bank's map
     * entry, which may itself be null.
     */
    public static MapBankInfo getLastSelectedBank() {
        String bic = FakturaApp.getPrefs().getString(MAP_BANK_KEY, null);
        for (MapBankInfo bank : MAP_BANKS.values()) {
            if (bank.getBic() != null && bank.getBic().equals(bic)) return bank;
        }
        return MAP_BANKS.get(selectedBankId);
    }

    public static void saveSelectBankForMap(String bic) {
        // apply writes to disk asynchronously. Passing null removes the stored key, so the next
        // lookup falls back to the selected bank.
        FakturaApp.getPrefs().edit().putString(MAP_BANK_KEY, bic).apply();
    }
}
