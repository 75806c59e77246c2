package bank;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Bank stand-in: subscriptions to fines and taxes (state "getSubscriptionNotifications", read as is).
 * "setNotificationBySMS" sets the SMS flag (a paid service, "smsFee", is confirmed first: error with a new reqId, then taken with sure and that reqId);
 * "setSubscriptionNotifications" deletes or edits one subscription and answers the new list.
 */
final class SubscriptionsMethods {
    private static final AtomicInteger REQ_ID = new AtomicInteger(300);

    private SubscriptionsMethods() {
    }

    static void register(Map<String, BankServer.Method> m) {
        m.put("setNotificationBySMS", SubscriptionsMethods::setNotificationBySms);
        m.put("setSubscriptionNotifications", SubscriptionsMethods::setSubscriptionNotifications);
    }

    private static JsonElement setNotificationBySms(JsonObject state, JsonObject params) throws BankServer.Fail {
        JsonObject notifications = state.getAsJsonObject("getSubscriptionNotifications");
        boolean bySms = params.get("notificationBySMS").getAsBoolean();
        if (bySms && notifications.has("smsFee")) {
            JsonElement pending = state.remove("smsReqId");
            if (!params.has("sure") || !params.get("sure").getAsBoolean()) {
                String reqId = String.valueOf(REQ_ID.incrementAndGet());
                state.addProperty("smsReqId", reqId);
                throw new BankServer.Fail(-3, "SMS-информирование платное: " + notifications.get("smsFee").getAsString()
                        + " ₽ в месяц. Подключить?").reqId(reqId);
            }
            if (pending == null || !params.has("reqId") || !pending.equals(params.get("reqId"))) {
                throw new BankServer.Fail(-3, "Операция не найдена");
            }
        }
        notifications.addProperty("isNotificationBySMS", bySms);
        return notifications.get("isNotificationBySMS");
    }

    private static JsonElement setSubscriptionNotifications(JsonObject state, JsonObject params) throws BankServer.Fail {
        JsonObject notifications = state.getAsJsonObject("getSubscriptionNotifications");
        String id = params.get("subscriptionId").getAsString();
        for (JsonElement s : notifications.getAsJsonArray("services")) {
            JsonObject service = s.getAsJsonObject();
            if (!service.get("code").getAsString().equals(params.get("serviceCode").getAsString())) continue;
            Iterator<JsonElement> it = service.getAsJsonArray("subscriptions").iterator();
            while (it.hasNext()) {
                JsonObject subscription = it.next().getAsJsonObject();
                if (!subscription.get("subscriptionId").getAsString().equals(id)) continue;
                if (params.get("action").getAsString().equals("delete")) {
                    it.remove();
                } else {
                    subscription.add("name", params.get("name"));
                    subscription.add("value", params.get("value"));
                }
                return notifications;
            }
        }
        throw new BankServer.Fail(1, "Подписка не найдена");
    }
}
