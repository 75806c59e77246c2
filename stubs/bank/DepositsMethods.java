package bank;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

/**
 * Bank stand-in: deposit products (state "deposits"). "getDepositProducts" answers the products matching the
 * helper filter in the params; "getDepositProductsFilter" builds the choices from the products (-101 if none).
 */
final class DepositsMethods {
    private static final String[] PERIODS = {"MONTH_3", "MONTH_6", "YEAR_1", "YEAR_3"};
    private static final String[] FLAGS = {"reinforcement", "withdraw", "prolongation"};

    private DepositsMethods() {
    }

    static void register(Map<String, BankServer.Method> m) {
        m.put("getDepositProducts", (s, p) -> {
            JsonArray answer = new JsonArray();
            for (JsonElement product : s.getAsJsonObject("deposits").getAsJsonArray("products")) {
                if (matches(product.getAsJsonObject(), p)) answer.add(product);
            }
            return answer;
        });
        m.put("getDepositProductsFilter", DepositsMethods::filter);
    }

    private static boolean has(JsonObject o, String listKey, Object value) {
        JsonElement v = value instanceof String ? new JsonPrimitive((String) value) : (JsonElement) value;
        return o.has(listKey) && o.getAsJsonArray(listKey).contains(v);
    }

    private static boolean flag(JsonObject o, String key) {
        return o.has(key) && o.get(key).getAsBoolean();
    }

    private static boolean matches(JsonObject product, JsonObject p) {
        boolean termFits = false;
        for (JsonElement t : product.getAsJsonArray("terms")) {
            if (p.has("currency") && !p.get("currency").equals(t.getAsJsonObject().get("currency"))) continue;
            for (JsonElement i : t.getAsJsonObject().getAsJsonArray("amountIntervals")) {
                JsonObject interval = i.getAsJsonObject();
                double amount = p.has("amount") ? p.get("amount").getAsDouble() : -1;
                termFits |= amount < 0 || (!interval.has("from") || interval.get("from").getAsDouble() <= amount)
                        && (!interval.has("to") || amount <= interval.get("to").getAsDouble());
            }
        }
        String c = p.has("capitalization") ? p.get("capitalization").getAsString() : null;
        if (!termFits || p.has("period") && !has(product, "periods", p.get("period"))
                || c != null && !(c.equals("ANY") ? product.has("capitalization") : has(product, "capitalization", c))
                || p.has("capitalizationPeriod") && !has(product, "capitalizationPeriods", p.get("capitalizationPeriod"))
                || p.has("filialId") && !has(product, "filials", p.get("filialId"))) return false;
        for (String key : FLAGS) {
            if (flag(p, key) && !flag(product, key)) return false;
        }
        return true;
    }

    private static JsonElement filter(JsonObject state, JsonObject p) throws BankServer.Fail {
        JsonObject deposits = state.getAsJsonObject("deposits");
        JsonArray products = deposits.getAsJsonArray("products");
        if (products.size() == 0) throw new BankServer.Fail(-101, "Сейчас нет вкладов, доступных для открытия");
        JsonObject filter = new JsonObject();
        JsonArray currencies = new JsonArray();
        JsonArray periods = new JsonArray();
        for (JsonElement element : products) {
            JsonObject product = element.getAsJsonObject();
            for (JsonElement t : product.getAsJsonArray("terms")) {
                if (!currencies.contains(t.getAsJsonObject().get("currency"))) currencies.add(t.getAsJsonObject().get("currency"));
            }
            for (String key : FLAGS) {
                if (flag(product, key)) filter.addProperty(key, true);
            }
            if (has(product, "capitalization", "DEPOSIT")) filter.addProperty("capitalizationOnDeposit", true);
            if (has(product, "capitalization", "OTHER_ACCOUNT")) filter.addProperty("capitalizationOnAccount", true);
        }
        for (String period : PERIODS) {
            for (JsonElement product : products) {
                if (has(product.getAsJsonObject(), "periods", period) && !periods.contains(new JsonPrimitive(period))) periods.add(period);
            }
        }
        filter.add("currencies", currencies);
        filter.add("periods", periods);
        filter.add("isExactPeriod", deposits.get("isExactPeriod"));
        filter.add("filialBank", offered(deposits, products, "filials"));
        filter.add("capitalizationPeriods", offered(deposits, products, "capitalizationPeriods"));
        return filter;
    }

    private static JsonArray offered(JsonObject deposits, JsonArray products, String key) {
        JsonArray answer = new JsonArray();
        for (JsonElement pair : deposits.getAsJsonArray(key)) {
            for (JsonElement product : products) {
                if (has(product.getAsJsonObject(), key, pair.getAsJsonObject().get("key")) && !answer.contains(pair)) answer.add(pair);
            }
        }
        return answer;
    }
}
