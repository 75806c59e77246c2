/*
 * Contract for a screen that reports its own screen-view event when asked.
 */
package ru.taltavia.faktura.multibank.util.analytics;

public interface AnalyticsScreen {
    void onScreenView();
}
