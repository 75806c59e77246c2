/*
 * Click events are logged as "click_view" with "fragment.what" through Analytics.logEventWithInfo.
 * The three-argument form appends the method name after a space.
 */
package ru.taltavia.faktura.multibank.util.analytics;

public class AnalyticsClickView {

    public static void sendClickViewEventWithMethodName(String fragmentName, String what) {
        Analytics.logEventWithInfo("click_view", fragmentName + "." + what);
    }

    public static void sendClickViewEventWithMethodName(String fragmentName, String what, String method) {
        Analytics.logEventWithInfo("click_view", fragmentName + "." + what + " " + method);
    }
}
