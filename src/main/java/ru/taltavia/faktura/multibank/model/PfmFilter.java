/*
 * Immutable set of optional date bounds and a direction. hasFilter reports whether any of the
 * three is set.
 */
package ru.taltavia.faktura.multibank.model;

import android.text.TextUtils;

public class PfmFilter {
    public static final String INCOME = "in";
    public static final String EXPENSE = "out";

    private final String dateFrom;
    private final String dateTo;
    private final String direction;

    public PfmFilter() {
        this(null, null, null);
    }

    public PfmFilter(String dateFrom, String dateTo, String direction) {
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
        this.direction = direction;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as unset. So new PfmFilter() gives false, and a
     * direction of "out" on its own gives true.
     */
    public boolean hasFilter() {
        return !TextUtils.isEmpty(dateFrom) || !TextUtils.isEmpty(dateTo) || !TextUtils.isEmpty(direction);
    }
}
