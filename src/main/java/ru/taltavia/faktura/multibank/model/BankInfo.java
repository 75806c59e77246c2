/*
 * Bank name, bic and city, formatted together by the bank_bic_name_city string resource with the
 * arguments in the order name, bic, city.
 */
package ru.taltavia.faktura.multibank.model;

import android.content.Context;

import ru.taltavia.faktura.multibank.R;

public class BankInfo {
    private String name;
    private String bic;
    private String city;

    public String getBicNameAndCity(Context context) {
        return context.getString(R.string.bank_bic_name_city, name, bic, city);
    }
}
