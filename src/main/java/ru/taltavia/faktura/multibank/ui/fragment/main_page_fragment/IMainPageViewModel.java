/*
 * Contract for main page state. It exposes LiveData streams for bonus totals, due loans, documents
 * to sign, stories, page info, promo clicks and a Keycloak token. It also has setters that feed in
 * accounts, product info and page info, and a teardown hook, onDestroy.
 */
package ru.taltavia.faktura.multibank.ui.fragment.main_page_fragment;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.List;

import ru.taltavia.faktura.multibank.model.Account;
import ru.taltavia.faktura.multibank.model.BonusTotal;
import ru.taltavia.faktura.multibank.model.DocToSign;
import ru.taltavia.faktura.multibank.model.MainPageInfo;
import ru.taltavia.faktura.multibank.model.Product;
import ru.taltavia.faktura.multibank.model.ProductsInfo;
import ru.taltavia.faktura.multibank.model.Story;
import ru.taltavia.faktura.multibank.model.SubscriptionNotes;
import ru.taltavia.faktura.multibank.network.KeycloakToken;

public interface IMainPageViewModel {
    LiveData<BonusTotal> bonusTotalData();

    LiveData<Boolean> eventUpdateFinances();

    LiveData<Boolean> needGetMyFinancesPageData();

    /**
     * Takes the server date that decides which products count as having a payment due.
     */
    LiveData<ArrayList<Product>> needToPayLoan(String serverDate);

    void addHiddenPayLoanProducts(Product product);

    void updateNotifications();

    void getDocumentsResponse();

    void getDocumentsForSignList();

    void makeEmptyDocumentsList();

    LiveData<ArrayList<DocToSign>> documentsToSignData();

    LiveData<List<Story>> getStoriesListData();

    void updateStoriesList(ArrayList<Story> stories);

    LiveData<KeycloakToken> keycloakData();

    LiveData<String> promoItemData();

    LiveData<MainPageInfo> mainPageInfoData();

    void clickPromoItem();

    void clickFinevest();

    void updateAccounts(ArrayList<Account> accounts);

    void updateMainPageInfo(MainPageInfo mainPageInfo);

    void updateProductInfo(ProductsInfo productsInfo);

    ArrayList<SubscriptionNotes> createSubscriptionNotes(ArrayList<SubscriptionNotes> charges);

    void onDestroy();
}
