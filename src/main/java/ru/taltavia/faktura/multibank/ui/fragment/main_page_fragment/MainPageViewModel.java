/*
 * Holds main page state in plain LiveData, without extending ViewModel, and works out which loans
 * and cards have a payment due. updateProductInfo, updateAccounts and needToPayLoan supply the
 * products, fresh accounts and server date. updateNotifications combines them into loansToPay,
 * skipping products marked hidden. Documents come from the Koin-resolved
 * IDocumentsForSignFragmentViewModel and are forwarded into a MediatorLiveData. The token request
 * runs on an RxJava IO scheduler, and onDestroy clears it.
 */
package ru.taltavia.faktura.multibank.ui.fragment.main_page_fragment;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import org.koin.java.standalone.KoinJavaComponent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import ru.taltavia.faktura.multibank.model.Account;
import ru.taltavia.faktura.multibank.model.BonusTotal;
import ru.taltavia.faktura.multibank.model.Card;
import ru.taltavia.faktura.multibank.model.DocToSign;
import ru.taltavia.faktura.multibank.model.Loan;
import ru.taltavia.faktura.multibank.model.MainPageInfo;
import ru.taltavia.faktura.multibank.model.Product;
import ru.taltavia.faktura.multibank.model.ProductsInfo;
import ru.taltavia.faktura.multibank.model.Story;
import ru.taltavia.faktura.multibank.model.SubscriptionNotes;
import ru.taltavia.faktura.multibank.network.ApiProvider;
import ru.taltavia.faktura.multibank.network.KeycloakToken;
import ru.taltavia.faktura.multibank.ui.fragment.signed_documents.documents_for_sign_fragment.IDocumentsForSignFragmentViewModel;

public class MainPageViewModel implements IMainPageViewModel {
    private final MutableLiveData<BonusTotal> bonusTotal = new MutableLiveData<>();
    private final MutableLiveData<Boolean> updateFinances = new MutableLiveData<>();
    private final MutableLiveData<Boolean> myFinancesPageData = new MutableLiveData<>();
    private final MutableLiveData<ArrayList<Product>> loansToPay = new MutableLiveData<>();
    private final MediatorLiveData<ArrayList<DocToSign>> documents = new MediatorLiveData<>();
    private final MutableLiveData<List<Story>> stories = new MutableLiveData<>();
    private final MutableLiveData<MainPageInfo> mainPageInfo = new MutableLiveData<>();
    // Events: a new LiveData per call, so a value reaches only the latest view and is never replayed.
    private MutableLiveData<KeycloakToken> keycloak = new MutableLiveData<>();
    private MutableLiveData<String> promoItem = new MutableLiveData<>();
    /**
     * Product ids left out of loansToPay. Adding an id does not refresh the list, so a hidden
     * product disappears only at the next recompute.
     */
    private final Set<String> hiddenPayLoanProducts = new HashSet<>();
    /**
     * Holds the token request so onDestroy can dispose it.
     */
    private final CompositeDisposable requests = new CompositeDisposable();
    /**
     * Until both productsInfo and serverDate are set, updateNotifications publishes an empty list.
     */
    private ProductsInfo productsInfo;
    private ArrayList<Account> accounts;
    private String serverDate;

    @Override
    public LiveData<BonusTotal> bonusTotalData() {
        return bonusTotal;
    }

    @Override
    public LiveData<Boolean> eventUpdateFinances() {
        return updateFinances;
    }

    @Override
    public LiveData<Boolean> needGetMyFinancesPageData() {
        return myFinancesPageData;
    }

    @Override
    public LiveData<ArrayList<Product>> needToPayLoan(String serverDate) {
        // The date is stored before the recompute, so the returned stream already holds the
        // current due list.
        this.serverDate = serverDate;
        updateNotifications();
        return loansToPay;
    }

    @Override
    public void addHiddenPayLoanProducts(Product product) {
        hiddenPayLoanProducts.add(product.getProductId());
    }

    @Override
    public void updateNotifications() {
        ArrayList<Product> due = new ArrayList<>();
        if (productsInfo != null && serverDate != null) {
            if (productsInfo.getLoans() != null) {
                for (Loan loan : productsInfo.getLoans()) {
                    // A loan carries its own payment schedule, so it is passed as both the product
                    // and the loan.
                    if (isDue(loan, loan)) {
                        due.add(loan);
                    }
                }
            }
            if (productsInfo.getCards() != null) {
                for (Card card : productsInfo.getCards()) {
                    // currentAccount swaps the card's account for the entry with the same product
                    // id in the latest accounts list. If there is none, it falls back to the
                    // card's own account.
                    Account account = currentAccount(card.getAccount());
                    if (account != null && isDue(card, account.getLoan())) {
                        due.add(card);
                    }
                }
            }
        }
        // setValue requires the main thread. An empty list is still published, so observers also
        // learn when nothing is due.
        loansToPay.setValue(due);
    }

    private boolean isDue(Product product, Loan loan) {
        // Dates are compared as strings, which is chronological only when both use the same
        // fixed-width format. A next payment date equal to the server date counts as due because
        // compareTo returns 0.
        return loan != null && loan.getNextPaymentDate() != null
                && loan.getNextPaymentDate().compareTo(serverDate) <= 0
                && !hiddenPayLoanProducts.contains(product.getProductId());
    }

    private Account currentAccount(Account account) {
        if (account != null && accounts != null) {
            for (Account fresh : accounts) {
                // Fresh accounts without a product id never match.
                if (fresh.getProductId() != null && fresh.getProductId().equals(account.getProductId())) {
                    return fresh;
                }
            }
        }
        return account;
    }

    @Override
    public void getDocumentsResponse() {
        LiveData<ArrayList<DocToSign>> source = documentsViewModel().documentsToSignData();
        // Removing the source first is required: addSource with an already-added source and a
        // different observer throws. A new method reference is a different observer on every call.
        documents.removeSource(source);
        documents.addSource(source, documents::setValue);
    }

    @Override
    public void getDocumentsForSignList() {
        // Only starts the load. Results reach documents only after getDocumentsResponse has linked
        // the source.
        documentsViewModel().getAllDocuments();
    }

    @Override
    public void makeEmptyDocumentsList() {
        documents.setValue(new ArrayList<>());
    }

    @Override
    public LiveData<ArrayList<DocToSign>> documentsToSignData() {
        return documents;
    }

    private IDocumentsForSignFragmentViewModel documentsViewModel() {
        // Looked up from Koin on every call rather than cached.
        return KoinJavaComponent.get(IDocumentsForSignFragmentViewModel.class);
    }

    @Override
    public LiveData<List<Story>> getStoriesListData() {
        return stories;
    }

    @Override
    public void updateStoriesList(ArrayList<Story> stories) {
        this.stories.setValue(stories);
    }

    @Override
    public LiveData<KeycloakToken> keycloakData() {
        // Call this and observe the result before clickFinevest. The token is set on whichever
        // instance is current when the response arrives.
        keycloak = new MutableLiveData<>();
        return keycloak;
    }

    @Override
    public LiveData<String> promoItemData() {
        // clickPromoItem sets its value on the current instance only, so observers of earlier
        // instances receive nothing more.
        promoItem = new MutableLiveData<>();
        return promoItem;
    }

    @Override
    public LiveData<MainPageInfo> mainPageInfoData() {
        return mainPageInfo;
    }

    @Override
    public void clickPromoItem() {
        MainPageInfo info = mainPageInfo.getValue();
        // Nothing is emitted until updateMainPageInfo has supplied info with a promo title.
        if (info != null && info.getPromoTitle() != null) {
            promoItem.setValue(info.getPromoTitle());
        }
    }

    @Override
    public void clickFinevest() {
        // The network call runs on an IO thread and the result is delivered on the main thread,
        // where setValue is allowed.
        requests.add(Single.fromCallable(() -> ApiProvider.call("getKeycloakToken",
                        ApiProvider.generateCommonInfo(), KeycloakToken.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    // A response with no object produces no event. Errors reach the empty handler
                    // and also produce none.
                    if (resp.object != null) {
                        keycloak.setValue((KeycloakToken) resp.object);
                    }
                }, error -> { }));
    }

    @Override
    public void updateAccounts(ArrayList<Account> accounts) {
        this.accounts = accounts;
        // New accounts may change a card's loan data, so the due list is recomputed.
        updateNotifications();
    }

    @Override
    public void updateMainPageInfo(MainPageInfo mainPageInfo) {
        this.mainPageInfo.setValue(mainPageInfo);
    }

    @Override
    public void updateProductInfo(ProductsInfo productsInfo) {
        // This does not recompute loansToPay. New products take effect at the next
        // updateNotifications, updateAccounts or needToPayLoan call.
        this.productsInfo = productsInfo;
    }

    @Override
    public ArrayList<SubscriptionNotes> createSubscriptionNotes(ArrayList<SubscriptionNotes> charges) {
        // Returns a new list, never null, so callers can change it without touching the input.
        return charges == null ? new ArrayList<>() : new ArrayList<>(charges);
    }

    @Override
    public void onDestroy() {
        // clear disposes pending requests but leaves the container usable, so clickFinevest still
        // works afterwards.
        requests.clear();
    }
}
