package bank;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Bank stand-in: deposit products (state "deposits": products, filials, capitalisation periods, exactPeriod).
 * "getDepositProducts" answers the products that match the helper filter in the params; "getDepositProductsFilter"
 * builds the filter's choices from the products, or fails with -101 when there is nothing to choose from.
 */
final class DepositsMethods {
    private static final String[] PERIODS = {"MONTH_3", "MONTH_6", "YEAR_1", "YEAR_3"};

    private DepositsMethods() {
    }

    static void register(Map<String, BankServer.Method> m) {
        m.put("getDepositProducts", DepositsMethods::getDepositProducts);
        m.put("getDepositProductsFilter", DepositsMethods::getDepositProductsFilter);
    }

    private static JsonArray products(JsonObject state) {
        return state.getAsJsonObject("deposits").getAsJsonArray("products");
    }

    private static boolean has(JsonObject o, String listKey, JsonElement value) {
        return o.has(listKey) && o.getAsJsonArray(listKey).contains(value);
    }

    private static boolean flag(JsonObject o, String key) {
        return o.has(key) && o.get(key).getAsBoolean();
    }

    private static JsonElement getDepositProducts(JsonObject state, JsonObject p) {
        JsonArray answer = new JsonArray();
        for (JsonElement element : products(state)) {
            JsonObject product = element.getAsJsonObject();
            if (matches(product, p)) answer.add(product);
        }
        return answer;
    }

    private static boolean matches(JsonObject product, JsonObject p) {
        boolean termFits = false;
        for (JsonElement t : product.getAsJsonArray("terms")) {
            JsonObject term = t.getAsJsonObject();
            if (p.has("currency") && !p.get("currency").equals(term.get("currency"))) continue;
            if (!p.has("amount")) {
                termFits = true;
                continue;
            }
            double amount = p.get("amount").getAsDouble();
            for (JsonElement i : term.getAsJsonArray("amountIntervals")) {
                JsonObject interval = i.getAsJsonObject();
                if ((!interval.has("from") || interval.get("from").getAsDouble() <= amount)
                        && (!interval.has("to") || amount <= interval.get("to").getAsDouble())) {
                    termFits = true;
                }
            }
        }
        if (!termFits) return false;
        if (p.has("period") && !has(product, "periods", p.get("period"))) return false;
        if (p.has("capitalization")) {
            String c = p.get("capitalization").getAsString();
            boolean deposit = has(product, "capitalization", new JsonPrimitive("DEPOSIT"));
            boolean account = has(product, "capitalization", new JsonPrimitive("OTHER_ACCOUNT"));
            if (c.equals("ANY") ? !(deposit || account) : c.equals("DEPOSIT") ? !deposit : !account) return false;
        }
        for (String key : new String[]{"reinforcement", "withdraw", "prolongation"}) {
            if (flag(p, key) && !flag(product, key)) return false;
        }
        if (p.has("capitalizationPeriod") && !has(product, "capitalizationPeriods", p.get("capitalizationPeriod"))) return false;
        return !p.has("filialId") || has(product, "filials", p.get("filialId"));
    }

    private static JsonElement getDepositProductsFilter(JsonObject state, JsonObject p) throws BankServer.Fail {
        JsonObject deposits = state.getAsJsonObject("deposits");
        JsonArray products = products(state);
        if (products.size() == 0) {
            throw new BankServer.Fail(-101, "Сейчас нет вкладов, доступных для открытия");
        }
        JsonArray currencies = new JsonArray();
        JsonArray periods = new JsonArray();
        List<JsonElement> filials = new ArrayList<>();
        List<JsonElement> capitalizationPeriods = new ArrayList<>();
        JsonObject filter = new JsonObject();
        for (JsonElement element : products) {
            JsonObject product = element.getAsJsonObject();
            for (JsonElement t : product.getAsJsonArray("terms")) {
                JsonElement currency = t.getAsJsonObject().get("currency");
                if (!currencies.contains(currency)) currencies.add(currency);
            }
            for (String key : new String[]{"filials", "capitalizationPeriods"}) {
                if (product.has(key)) {
                    for (JsonElement e : product.getAsJsonArray(key)) {
                        (key.equals("filials") ? filials : capitalizationPeriods).add(e);
                    }
                }
            }
            for (String key : new String[]{"reinforcement", "withdraw", "prolongation"}) {
                if (flag(product, key)) filter.addProperty(key, true);
            }
            if (has(product, "capitalization", new JsonPrimitive("DEPOSIT"))) filter.addProperty("capitalizationOnDeposit", true);
            if (has(product, "capitalization", new JsonPrimitive("OTHER_ACCOUNT"))) filter.addProperty("capitalizationOnAccount", true);
        }
        for (String period : PERIODS) {
            for (JsonElement element : products) {
                if (has(element.getAsJsonObject(), "periods", new JsonPrimitive(period))) {
                    periods.add(period);
                    break;
                }
            }
        }
        filter.add("currencies", currencies);
        filter.add("periods", periods);
        filter.add("exactPeriod", deposits.get("exactPeriod"));
        filter.add("filialBank", offered(deposits.getAsJsonArray("filials"), filials));
        filter.add("capitalizationPeriods", offered(deposits.getAsJsonArray("capitalizationPeriods"), capitalizationPeriods));
        return filter;
    }

    private static JsonArray offered(JsonArray pairs, List<JsonElement> keys) {
        JsonArray answer = new JsonArray();
        for (JsonElement pair : pairs) {
            if (keys.contains(pair.getAsJsonObject().get("key"))) answer.add(pair);
        }
        return answer;
    }
}
