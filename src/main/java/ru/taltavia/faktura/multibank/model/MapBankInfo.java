/*
 * Bank entry with a name, a bic and a goznak flag, exposed through read-only getters.
 */
package ru.taltavia.faktura.multibank.model;

public class MapBankInfo {
    private String name;
    private String bic;
    private boolean goznak;

    public String getName() {
        return name;
    }

    public String getBic() {
        return bic;
    }

    public boolean isGoznak() {
        return goznak;
    }
}
