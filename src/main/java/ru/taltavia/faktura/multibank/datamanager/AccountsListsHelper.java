/*
 * Builds a PayProductsList with only the ACCOUNT and CARD products: all accounts first, then all
 * cards, each group in input order. Products of any other type, or with a null type, are dropped.
 */
package ru.taltavia.faktura.multibank.datamanager;

import java.util.ArrayList;

import ru.taltavia.faktura.multibank.model.PayProduct;
import ru.taltavia.faktura.multibank.model.PayProductsList;

public class AccountsListsHelper {
    public static final String ACCOUNT = "ACCOUNT";
    public static final String CARD = "CARD";

    public static PayProductsList getAccountsAndCards(ArrayList<PayProduct> products) {
        ArrayList<PayProduct> list = new ArrayList<>();
        // The outer loop over types is what groups the result; for example, the input [CARD a,
        // ACCOUNT b, CARD c] becomes [b, a, c].
        for (String type : new String[]{ACCOUNT, CARD}) {
            for (PayProduct product : products) {
                if (type.equals(product.getType())) list.add(product);
            }
        }
        return new PayProductsList(list);
    }
}
