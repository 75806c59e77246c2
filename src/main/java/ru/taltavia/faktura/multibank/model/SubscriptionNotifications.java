package ru.taltavia.faktura.multibank.model;

import java.util.List;

public class SubscriptionNotifications extends JsonParcelable {
    public static final Creator<SubscriptionNotifications> CREATOR = JsonParcelable.creator(SubscriptionNotifications.class);

    private String lastUpdateTimeMsk;
    private boolean notificationBySMS;
    private List<Service> services;

    public List<Service> getServices() {
        return services;
    }

    public boolean hasSubscriptions() {
        for (Service service : services) {
            if (service.subscriptions != null && !service.subscriptions.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    public String getLastUpdateTimeMsk() {
        return lastUpdateTimeMsk;
    }

    public boolean isNotificationBySMS() {
        return notificationBySMS;
    }

    public void setNotificationBySMS(boolean notificationBySMS) {
        this.notificationBySMS = notificationBySMS;
    }

    public static class Service {
        private String code;
        private String name;
        private List<Subscription> subscriptions;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public List<Subscription> getSubscriptions() {
            return subscriptions;
        }
    }
}
