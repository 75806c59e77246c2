/*
 * Holds the options that MapFragment.updatePoints stores as its filter: page name, bank BIC, point
 * type, service and currency strings, and a working-time mode with a separate custom time. It is a
 * JsonParcelable, so it can be passed through Parcelable channels. Each WorkTime mode carries a
 * string resource id for its label.
 */
package ru.taltavia.faktura.multibank.map;

import androidx.annotation.StringRes;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.JsonParcelable;

public class Filter extends JsonParcelable {
    /**
     * Android unparcels a class through a public static field named CREATOR; this one is built
     * generically from the class object.
     */
    public static final Creator<Filter> CREATOR = JsonParcelable.creator(Filter.class);

    private String pageName;
    private String bic;
    private String type;
    private String services;
    private String currencies;
    private WorkTime workTime;
    /**
     * customTime defaults to 0 and is stored independently of workTime; this class does not check
     * that it is set only for CUSTOM_DATE.
     */
    private long customTime;

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getBic() {
        return bic;
    }

    public void setBic(String bic) {
        this.bic = bic;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getServices() {
        return services;
    }

    public void setServices(String services) {
        this.services = services;
    }

    public String getCurrencies() {
        return currencies;
    }

    public void setCurrencies(String currencies) {
        this.currencies = currencies;
    }

    public WorkTime getWorkTime() {
        return workTime;
    }

    public void setWorkTime(WorkTime workTime) {
        this.workTime = workTime;
    }

    public long getCustomTime() {
        return customTime;
    }

    public void setCustomTime(long customTime) {
        this.customTime = customTime;
    }

    /**
     * Unlike Enum.name(), getName returns an int string resource id rather than text, so callers
     * resolve the label with a Context.
     */
    public enum WorkTime {
        NOW(R.string.work_time_now),
        ROUND_THE_CLOCK(R.string.work_time_round_the_clock),
        CUSTOM_DATE(R.string.work_time_custom_date);

        private final int name;

        WorkTime(@StringRes int name) {
            this.name = name;
        }

        @StringRes
        public int getName() {
            return name;
        }
    }
}
