package ru.taltavia.faktura.multibank.util.analytics;

/** A screen that reports its views to analytics. */
public interface AnalyticsScreen {
    void onScreenView();
}
