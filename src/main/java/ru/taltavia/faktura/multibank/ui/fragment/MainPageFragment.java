/*
 * Builds the home screen: a payment-category grid, a horizontal list of the user's products, a
 * short list of recent operations, a stories strip, notices (credit application, subscription
 * charges, loan payments, documents to sign) and an unread mark on the toolbar. onCreateView wires
 * the views, restores saved operations, templates and credit application, registers local
 * broadcast receivers and sends a series of requests. Static nested listeners write each result
 * back into the fragment's fields and call its show methods, while view-model LiveData delivers
 * stories, documents and loan-payment notices. Pull-to-refresh repeats most of these requests.
 * Receivers live until onDestroy, and geo-permission onboarding and the hand-off to the companion
 * app also start here.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import static ru.taltavia.faktura.multibank.model.PermissionType.GEO;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.koin.java.standalone.KoinJavaComponent;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.FragmentNotVisibleRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.listener.PartOfContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.ChargesRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.CreditApplicationsRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.GetFinancesRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.GetFreeDocTypesRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.GetMainPageRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.GetRegionsAndCategories;
import ru.taltavia.faktura.multibank.api.datadroid.request.GetStoriesRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.GetTemplatesRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.PfmTapeRequest;
import ru.taltavia.faktura.multibank.api.db.ServicesDbHelper;
import ru.taltavia.faktura.multibank.api.fcm.FcmRegisterHelper;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.datamanager.CollectHelper;
import ru.taltavia.faktura.multibank.model.Account;
import ru.taltavia.faktura.multibank.model.B2PCard;
import ru.taltavia.faktura.multibank.model.BankSettings;
import ru.taltavia.faktura.multibank.model.BonusTotal;
import ru.taltavia.faktura.multibank.model.Card;
import ru.taltavia.faktura.multibank.model.CategoryType;
import ru.taltavia.faktura.multibank.model.CreditApplicationOnMain;
import ru.taltavia.faktura.multibank.model.Deposit;
import ru.taltavia.faktura.multibank.model.Item;
import ru.taltavia.faktura.multibank.model.Loan;
import ru.taltavia.faktura.multibank.model.MainPageInfo;
import ru.taltavia.faktura.multibank.model.PaymentItem;
import ru.taltavia.faktura.multibank.model.PfmOperation;
import ru.taltavia.faktura.multibank.model.PfmOperationsList;
import ru.taltavia.faktura.multibank.model.Product;
import ru.taltavia.faktura.multibank.model.ProductsInfo;
import ru.taltavia.faktura.multibank.model.Story;
import ru.taltavia.faktura.multibank.model.SubscriptionNotes;
import ru.taltavia.faktura.multibank.model.Template;
import ru.taltavia.faktura.multibank.model.freedoc.FreeDocTypeGroup;
import ru.taltavia.faktura.multibank.model.freedoc.FreeDocTypeGroupByFilial;
import ru.taltavia.faktura.multibank.network.KeycloakToken;
import ru.taltavia.faktura.multibank.ui.activity.BaseActivity;
import ru.taltavia.faktura.multibank.ui.adapter.CategoryAdapter;
import ru.taltavia.faktura.multibank.ui.adapter.PfmOperationsAdapter;
import ru.taltavia.faktura.multibank.ui.dialog.ISimpleDialogListener;
import ru.taltavia.faktura.multibank.ui.dialog.ModeDialog;
import ru.taltavia.faktura.multibank.ui.dialog.SelectBankDialog;
import ru.taltavia.faktura.multibank.ui.dialog.SimpleDialogFragment;
import ru.taltavia.faktura.multibank.ui.dialog.transfermode_bottomsheet.TransferModeBottomSheetDialog;
import ru.taltavia.faktura.multibank.ui.fragment.abstract_finances_fragment.IAbstractFinancesViewModel;
import ru.taltavia.faktura.multibank.ui.fragment.main_page_fragment.CardBonusTotal;
import ru.taltavia.faktura.multibank.ui.fragment.main_page_fragment.FinanceAdapter;
import ru.taltavia.faktura.multibank.ui.fragment.main_page_fragment.IMainPageViewModel;
import ru.taltavia.faktura.multibank.ui.fragment.main_page_fragment.StoryAdapter;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.GetHaveUnreadNotificationInfo;
import ru.taltavia.faktura.multibank.ui.fragment.onboarding.OnBoardingDialog;
import ru.taltavia.faktura.multibank.ui.fragment.operations_fragment.OperationsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.payment_for_services_fragment.PaymentForServicesFragment;
import ru.taltavia.faktura.multibank.ui.fragment.payments_with_templates.PaymentsWithTemplatesFragment;
import ru.taltavia.faktura.multibank.ui.fragment.photo_for_bank_fragment.PhotoForBankFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.AccountDetailFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.CardDetailFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.DepositDetailFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.LoanDetailFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.ProductDetailFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.ProductDetaliViewModel;
import ru.taltavia.faktura.multibank.ui.fragment.product_showcase.ProductShowcaseFragment;
import ru.taltavia.faktura.multibank.ui.fragment.promo_item_fragment.PromoItemFragment;
import ru.taltavia.faktura.multibank.ui.fragment.signed_documents.SignedDocumentsViewModel;
import ru.taltavia.faktura.multibank.ui.fragment.signed_documents.documents_for_sign_fragment.DocumentsForSignFragment;
import ru.taltavia.faktura.multibank.ui.fragment.stories_fragment.StoriesFragment;
import ru.taltavia.faktura.multibank.ui.fragment.subscriptions.IChargeSubscriptionViewModel;
import ru.taltavia.faktura.multibank.ui.inner.FadeScrollBehavior;
import ru.taltavia.faktura.multibank.ui.inner.SwipeOpenItemTouchHelper;
import ru.taltavia.faktura.multibank.ui.text_buffer_analytic.TextBufferAnalytic;
import ru.taltavia.faktura.multibank.ui.view.NoticeMainPage;
import ru.taltavia.faktura.multibank.ui.view.NoticeMainPageListenerInterface;
import ru.taltavia.faktura.multibank.ui.view.ObservableScrollView;
import ru.taltavia.faktura.multibank.ui.view.SwipeRefreshExtendLayout;
import ru.taltavia.faktura.multibank.ui.view.ViewState;
import ru.taltavia.faktura.multibank.util.ActionUtils;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.StringUtils;
import ru.taltavia.faktura.multibank.util.TimeUtils;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.UtilsKt;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.multibank.util.analytics.AnalyticsClickView;
import ru.taltavia.faktura.multibank.util.analytics.PermissionAnalyticEvent;
import ru.taltavia.faktura.multibank.util.permissions.PermissionUtils;
import ru.taltavia.faktura.network.request.Request;

/**
 * Acts as host for many callbacks: template, operation-tape and credit-application updates, notice
 * clicks, grid clicks, dialog buttons and bonus lookups for the product cards. Most screen state
 * sits in the fields below, and the nested listeners read and write those fields directly.
 */
public class MainPageFragment extends DataDroidFragment
        implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener,
        ObservableScrollView.ScrollViewListener,
        GetTemplatesRequest.TemplateHost,
        PfmTapeRequest.UpdateHost,
        PfmOperationDetailFragment.Host,
        CreditApplicationsRequest.CreditApplicationHost,
        NoticeMainPageListenerInterface,
        AdapterView.OnItemClickListener,
        ISimpleDialogListener,
        CardBonusTotal {
    /**
     * Remote-config key read in createFinancesList; its boolean value decides whether the finance
     * adapter offers the add-deposit entry.
     */
    public static final String SHOW_ADD_DEPOSIT_ON_MAIN_PAGE = "show_add_deposit_on_main_page";

    /**
     * Cap for the recent-history block. showOperations copies at most this many non-null
     * operations into setData, so with 15 fetched operations only the first 2 non-null ones appear
     * there.
     */
    private static final int NUMBER_ITEMS_IN_HISTORY_LIST = 2;
    /**
     * Set as the target request code of the notifications dialog in switchToPush, and matched in
     * onPositiveButtonClicked and onCancelButtonClicked to tell that dialog's buttons apart from
     * others.
     */
    public static final int NOTIFICATION_PERMISSION_REQUEST_CODE = 433;
    /**
     * Package name used by openFinevestApplication both to check that the companion app is
     * installed and signed with the same certificate, and as the explicit target of the login
     * intent.
     */
    public static final String RU_FTC_FINEVEST = "ru.taltavia.finevest";
    /**
     * The three keys below are written in onSaveInstanceState and read in onCreateView when the
     * view is recreated, so a restored screen can skip the matching requests.
     */
    private static final String TEMPLATES_KEY = "templates_key";
    private static final String OPERATIONS_KEY = "operations_key";
    private static final String CREDIT_APPLICATION_KEY = "crapp_key";
    /**
     * Page size passed to PfmTapeRequest.getFirstOperations by requestOperations.
     */
    private static final int PFM_HISTORY_COUNT = 15;
    /**
     * Shimmer angle shared by the history and stories skeleton screens.
     */
    private static final int SHIMMER_ANGLE = 30;
    private BannersFragment bannersFragment;
    private SwipeRefreshExtendLayout swipeLayout;
    private GridView transfersAndPaymentsGrid;
    private ViewState viewState;
    private ViewState operationViewState;
    private View pfmIcon;
    private SwipeOpenItemTouchHelper swipeHelper;
    /**
     * Gate for removeSwipeRefreshing. onRefresh clears it, so the first listener callback only
     * sets it and the second one stops the spinner.
     */
    private boolean shouldRemoveRefreshing;
    /**
     * Copied from the main-page response's switchedToPush flag. trySwitchToPush acts only when it
     * is true.
     */
    private boolean isSwitchedToPush = false;
    /**
     * Latest loaded operations. Null means nothing is loaded yet, which onCreateView uses to
     * choose between requesting and showing. The list is saved with the instance state.
     */
    private ArrayList<PfmOperation> operations;
    private View allOperations;
    /**
     * Loaded templates, or null when not loaded. onRefresh sets it to null before requesting
     * again, and the list is handed to PaymentsWithTemplatesFragment when that screen opens.
     */
    private ArrayList<Template> templates;
    /**
     * The three receivers below are created once per fragment instance, registered in onCreateView
     * and unregistered in onDestroy.
     */
    private BroadcastReceiver templateReceiver;
    private BroadcastReceiver historyReceiver;
    private BroadcastReceiver creditOnMainReceiver;
    private RecyclerView operationsList;
    private View searchPfmView;
    private View emptyArrow;
    private FadeScrollBehavior scrollBehavior;
    /**
     * Last product response. getBonusTotalByCard returns null until it arrives.
     */
    private ProductsInfo productsInfo;
    private FinanceAdapter financeAdapter;
    /**
     * Last credit application shown as a notice. It is saved with the instance state so a
     * recreated view can show the notice without a new request.
     */
    private CreditApplicationOnMain creditApplicationOnMain;
    private NoticeMainPage noticeMainPage;
    /**
     * Created for each view. Permission and activity results are forwarded to it.
     */
    private CollectHelper collectHelper;
    private View historyBlock;
    /**
     * Placeholder screens shown while history and stories load; they are hidden when the first
     * data reaches the matching list.
     */
    private SkeletonScreen skeletonHistoryLoad;
    private SkeletonScreen skeletonStories;
    private PfmOperationsAdapter pfmOperationsAdapter;
    private ImageView unreadMark;
    /**
     * One request object for all products, reused for every finances load: the first one,
     * pull-to-refresh and both view-model triggers. Its listener is attached in onCreateView
     * before any send.
     */
    private final GetFinancesRequest getFinancesRequest = new GetFinancesRequest(ProductsInfo.TypeMode.ALL);
    /**
     * These view models are resolved through Koin when the fragment is constructed, not through
     * ViewModelProviders, so their lifetime does not follow the fragment's view.
     */
    private final IMainPageViewModel mainPageViewModel = KoinJavaComponent.get(IMainPageViewModel.class);
    private IChargeSubscriptionViewModel chargeSubscriptionViewModel = KoinJavaComponent.get(IChargeSubscriptionViewModel.class);
    private IAbstractFinancesViewModel abstractFinancesViewModel = KoinJavaComponent.get(IAbstractFinancesViewModel.class);

    /**
     * Stores isFirst under is_first_key, which onCreateView reads back through
     * SelectBankDialog.isFirstLaunch. Each call also increments the stored entry count, which
     * defaults to 0: a missing value becomes 1 and a stored 4 becomes 5.
     */
    public static MainPageFragment newInstance(boolean isFirst) {
        final MainPageFragment fragment = new MainPageFragment();
        final Bundle bundle = new Bundle();
        bundle.putBoolean("is_first_key", isFirst);
        fragment.setArguments(bundle);
        final SharedPreferences prefs = FakturaApp.getPrefs();
        final int count = prefs.getInt(CollectHelper.ENTRY_COUNT_KEY, 0);
        prefs.edit().putInt(CollectHelper.ENTRY_COUNT_KEY, count + 1).apply();
        return fragment;
    }

    /**
     * Parent for the placeholder FinancesFragment in selectItem. Inside the anonymous callback,
     * this would refer to the callback, so the fragment is kept here.
     */
    private Fragment rootFragment = this;
    /**
     * Time in milliseconds when the geo request was launched. It stays null until the first
     * request, and isUserChooseDontAskAgain returns false while it is null.
     */
    private Long timeStartRequestPermission = null;
    private StoryAdapter storyAdapter;

    /**
     * Order matters here. The lists and adapters are built first because showOperations and
     * setData use the history adapter and skeleton. Saved state is then restored, and receivers
     * and the collect helper are set up. On a first launch the method returns early. Otherwise it
     * sends the data requests, builds the toolbar, checks unread notifications, loads stories and
     * documents, and asks for location.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The listener must be attached before the first sendRequest of this shared request, or
        // the finances result would not reach the fragment.
        getFinancesRequest.addListener(new FinancesRequestListener(this));

        View view = inflater.inflate(R.layout.fragment_main_page, container, false);
        // View state for the whole screen. updateOperations shows its progress, and getViewState
        // returns it.
        viewState = new ViewState(view, savedInstanceState, true);
        View content = viewState.getContent();
        // The empty-history icon depends on the build flavor checked by isBmw().
        int emptyIcon = FakturaApp.isBmw()
                ? R.drawable.empty_history
                : R.drawable.empty_main_payments;
        // A second view state that covers only the operations section inside the content.
        // OperationRequestListener reports progress and results against it, so the rest of the
        // screen stays visible.
        operationViewState = new ViewState(R.id.operations_content, R.id.operation_progress,
                R.id.empty_history, R.id.empty_history_text, content, null, true, emptyIcon);
        // Set below on a fresh start. When it is true, onCreateView returns right after the
        // collect helper starts, so no finances, notice, story or permission requests are made on
        // that first view.
        boolean isNeedOpenNotificationsFragmentWhenFirstStart = false;
        bannersFragment = (BannersFragment) getChildFragmentManager().findFragmentById(R.id.offers);
        swipeLayout = (SwipeRefreshExtendLayout) UiUtils.settingSwipeRefreshLayout(view, R.id.content,
                this);

        operationsList = view.findViewById(R.id.operations_list);
        operationsList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        operationsList.setNestedScrollingEnabled(false);
        transfersAndPaymentsGrid = view.findViewById(R.id.transfers_and_payments_grid);
        transfersAndPaymentsGrid.setOnItemClickListener(this);
        // The grid is filled at once from cached categories. If regions and categories are not yet
        // updated, they are requested too, and PaymentsRequestListener rebuilds the grid when they
        // arrive.
        if (!FakturaApp.isBmw()) {
            setPaymentsData();
            if (!GetRegionsAndCategories.isUpdated()) {
                sendRequest(new GetRegionsAndCategories().addListener(new PaymentsRequestListener(this)), false);
            }
        } else {
            transfersAndPaymentsGrid.setVisibility(View.GONE);
        }
        // createHistoryOperationList must run before any showOperations call below, because
        // showOperations and setData use the history adapter and skeleton it creates.
        createFinancesList(view);

        createHistoryOperationList(view);

        createStoriesList(view);

        view.findViewById(R.id.all_operations).setOnClickListener(this);
        view.findViewById(R.id.all_operations_text).setOnClickListener(this);
        view.findViewById(R.id.transfers_and_payments_header_all).setOnClickListener(this);
        view.findViewById(R.id.transfers_and_payments_block_title).setOnClickListener(this);
        view.findViewById(R.id.finances_block_title).setOnClickListener(this);
        view.findViewById(R.id.finances_header_all).setOnClickListener(this);
        final View header = view.findViewById(R.id.operations_header);
        allOperations = header.findViewById(R.id.all_operations_title);
        allOperations.setOnClickListener(this);
        pfmIcon = header.findViewById(R.id.pfm);
        pfmIcon.setOnClickListener(this);
        emptyArrow = operationViewState.getEmptyView().findViewById(R.id.empty_arrow);
        searchPfmView = operationViewState.getContent().findViewById(R.id.search_button);
        searchPfmView.setOnClickListener(this);

        scrollBehavior = new FadeScrollBehavior();
        // The toolbar is the fade threshold for scrolling. The cast requires the host activity to
        // be a BaseActivity.
        scrollBehavior.setThresholdView(((BaseActivity) getActivity()).getToolbar());
        final ObservableScrollView scrollView = view.findViewById(R.id.content_scrollview);
        scrollView.setScrollViewListener(this);

        // On a fresh start only the first-launch flag is read. On recreation the saved operations,
        // templates and credit application come back, and later code uses them instead of
        // requesting.
        if (savedInstanceState == null) {
            isNeedOpenNotificationsFragmentWhenFirstStart = SelectBankDialog.isFirstLaunch(getArguments());
        } else {
            operations = savedInstanceState.getParcelableArrayList(OPERATIONS_KEY);
            templates = savedInstanceState.getParcelableArrayList(TEMPLATES_KEY);
            creditApplicationOnMain = savedInstanceState.getParcelable(CREDIT_APPLICATION_KEY);
        }
        // Templates are requested only when they were not restored from state.
        if (templates == null) {
            requestTemplates();
        }

        // Made once per fragment: a view made again from the back stack keeps the registered ones.
        if (templateReceiver == null) {
            // Each receiver gets this fragment as its host, which is why the class implements
            // TemplateHost, UpdateHost and CreditApplicationHost.
            templateReceiver = new GetTemplatesRequest.UpdateReceiver<>(this);
            historyReceiver = new PfmTapeRequest.UpdateReceiver<>(this);
            creditOnMainReceiver = new CreditApplicationsRequest.UpdateReceiver<>(this);
            final Context context = getContext();
            if (context != null) {
                final LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
                manager.registerReceiver(templateReceiver, GetTemplatesRequest.getUpdateFilter());
                manager.registerReceiver(historyReceiver, PfmTapeRequest.getUpdateFilter());
                manager.registerReceiver(creditOnMainReceiver, CreditApplicationsRequest.getUpdateFilter());
            }
        }

        noticeMainPage = new NoticeMainPage(view, this);
        // Scoped to the activity, so the collect helper and onViewCreated share the same documents
        // view model with other screens of that activity.
        SignedDocumentsViewModel signedViewModel = ViewModelProviders.of(getActivity()).get(SignedDocumentsViewModel.class);
        collectHelper = new CollectHelper(signedViewModel, this);
        // Started before the first-launch early return, so collection also runs on that first
        // view.
        collectHelper.startCollect(true);

        if (isNeedOpenNotificationsFragmentWhenFirstStart) return view;

        BankSettings bankSettings = BanksHelper.getSelectedBankSettings();

        updatePfmEnabled(bankSettings);
        // Operations are requested here only for banks with onlyBalanceRequestOnLogin. For other
        // banks they arrive inside the main-page response through MainPageRequestListener. A
        // restored list is shown without any request.
        boolean isNeedOperationsRequestWhenCreated = bankSettings != null && bankSettings.onlyBalanceRequestOnLogin();
        if (isNeedOperationsRequestWhenCreated) {
            if (operations == null) {
                requestOperations();
            } else {
                showOperations(savedInstanceState);
            }
        }

        // A restored credit application is shown at once; otherwise it is requested, and
        // CreditApplicationsListener starts the notice.
        if (bankSettings != null && bankSettings.isOpenCreditEnabled()) {
            if (creditApplicationOnMain == null) {
                updateApplicationOnMain();
            } else {
                noticeMainPage.startCreditNotices(getArrayForNotice(creditApplicationOnMain));
            }
        }

        if (bankSettings != null && bankSettings.isAllowSubscriptionNotifications()) {
            // Subscription charges are fetched only where the bank allows subscription
            // notifications. ChargesListener turns them into notices.
            sendRequest(new ChargesRequest().addListener(new ChargesListener(this)), false);
        }

        // Any non-null bonus total triggers a full onRefresh. The observer uses the fragment as
        // lifecycle owner, not the view.
        mainPageViewModel.bonusTotalData().observe(this, bonusTotal -> {
            if (bonusTotal != null) {
                onRefresh();
            }
        });
        sendRequest(getFinancesRequest);
        // Two more triggers reuse the same finances request. The second one also reloads the
        // adapter first, when it exists, before sending.
        mainPageViewModel.eventUpdateFinances().observe(getViewLifecycleOwner(), event -> sendRequest(getFinancesRequest));
        mainPageViewModel.needGetMyFinancesPageData().observe(this, result -> {
            if (financeAdapter != null) {
                financeAdapter.reloadData();
            }
            sendRequest(getFinancesRequest);
        });

        createToolbar(view);

        final ImageButton notificationImage = view.findViewById(R.id.notification);
        unreadMark = view.findViewById(R.id.unread_mark);
        BankSettings bankSetting = BanksHelper.getBankSettings(BanksHelper.getSelectedBankId());
        // Unread notifications are checked only when the layout has the notification button and
        // the bank shows free documents or message history.
        boolean isUserView = notificationImage != null && (bankSetting.isShowFreeDocs() || bankSetting.isShowMessageHistory());
        if (isUserView) {
            sendRequest(new GetHaveUnreadNotificationInfo().addListener(new HaveUnreadListener(this)), false);
        }

        // Stories are fetched once per process. showStories sets the flag, and later views get the
        // list from the view model's LiveData observed in createStoriesList.
        if (!FakturaApp.IS_STORIES_ALREADY_LOAD) {
            GetStoriesRequest storiesRequest = new GetStoriesRequest();
            storiesRequest.addListener(new StoriesRequestListener(this));
            sendRequest(storiesRequest);
        }

        createDocumentsToSignBlock();
        // Location onboarding is skipped entirely in the AppGallery build.
        if (!FakturaApp.isAppGallery) {
            requestPermissionLocation();
        }

        view.findViewById(R.id.photo_for_bank_constraint).setOnClickListener(this);
        // The photo-for-bank card is visible only in the flavor checked by isExpo(); its click
        // sends a free-document-types request.
        view.findViewById(R.id.photo_for_bank_card).setVisibility(FakturaApp.isExpo() ? View.VISIBLE : View.GONE);
        // Sent last. Its response can fill operations, accounts, the push-switch flag and
        // main-page info.
        requestTotals();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SignedDocumentsViewModel signedViewModel = ViewModelProviders.of(requireActivity()).get(SignedDocumentsViewModel.class);
        signedViewModel.getNeedNotifyFinanceMainPage().observe(this, needNotify -> {
            if (needNotify) {
                // Both adapters are notified 200 ms after the signal arrives, not at once.
                new Handler().postDelayed(() -> {
                    financeAdapter.notifyDataSetChanged();
                    noticeMainPage.notifyNoticeAdapter();
                }, 200);

            }
        });

        // The loan-payment check is keyed by today's date in server format. Each emission restarts
        // the loan notices and refreshes the notice adapter.
        mainPageViewModel.needToPayLoan(TimeUtils.formatServerDate(Calendar.getInstance().getTime())).observe(this, needToPayLoan -> {
            noticeMainPage.startLoanPaymentNotices(needToPayLoan);
            noticeMainPage.notifyNoticeAdapter();
        });
    }

    /**
     * Wraps the single application in the list form the notice view expects. A null application
     * gives a one-element list holding null.
     */
    private ArrayList<CreditApplicationOnMain> getArrayForNotice(CreditApplicationOnMain creditApplicationOnMain) {
        ArrayList<CreditApplicationOnMain> applications = new ArrayList<>();
        applications.add(creditApplicationOnMain);
        return applications;
    }

    /**
     * Maps each clickable id to a screen, added to the back stack with this fragment as parent.
     * Several ids open the same OperationsFragment. The photo button opens nothing here: it sends
     * a request, and FreeDocTypesListener decides what to show.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        Fragment fragment = null;
        switch (v.getId()) {
            case R.id.all_operations_text:
            case R.id.all_operations:
                fragment = new OperationsFragment();
                break;

            case R.id.transfers_and_payments_header_all:
            case R.id.transfers_and_payments_block_title:
                fragment = PaymentsWithTemplatesFragment.newInstance(templates);
                break;

            case R.id.finances_block_title:
            case R.id.finances_header_all:
                fragment = new FinancesFragment();
                break;

            case R.id.all_operations_title:
            case R.id.history_block_title:
            case R.id.history_header_all:
                fragment = new OperationsFragment();
                break;

            case R.id.pfm:
                fragment = new PfmFragment();
                break;

            case R.id.search_button:
                fragment = new PfmSearchFragment();
                break;
            case R.id.photo_for_bank_constraint:
                sendRequest(new GetFreeDocTypesRequest(null, null).addListener(new FreeDocTypesListener(this)));
                break;
            default:
                break;
        }
        if (fragment != null) {
            addToBackStack(fragment, this);
        }
    }

    @Override
    public void clickCreditApplicationNotice(CreditApplicationOnMain creditApplicationOnMain) {
        final Fragment nextFragment;
        if (FakturaApp.isExpress()) {
            nextFragment = CreditProductsFragment.newInstanceUrlVariants(creditApplicationOnMain.getPprId(), true);
        } else {
            if (creditApplicationOnMain.getPprId() != null) {
                nextFragment = CreditProductsFragment.newInstance(creditApplicationOnMain.getPprId());
            } else {
                nextFragment = new CreditApplicationsFragment();
            }
        }
        addToBackStack(nextFragment, null);
    }

    @Override
    public void clickSubscriptionNotice(SubscriptionNotes subscriptionNotes) {
        // The chosen notes go into the shared view model first, so they are already set when
        // ChargePaymentFragment opens.
        chargeSubscriptionViewModel.setSelectedSubscriptionNotes(subscriptionNotes);
        innerClick(new ChargePaymentFragment());
    }

    @Override
    public void clickLoanPaymentNotice(Product loanProduct) {
        mainPageViewModel.addHiddenPayLoanProducts(loanProduct);
        mainPageViewModel.updateNotifications();
        if (loanProduct instanceof Loan) {
            innerClick(PayLoanFragment.newInstance((Loan) loanProduct));
        } else if (loanProduct instanceof Card) {
            innerClick(PayLoanFragment.newInstance(((Card) loanProduct).getAccount().getLoan()));
        }
    }

    @Override
    public void clickDocumentNotice() {
        innerClick(new DocumentsForSignFragment());
    }

    @Override
    public void clickShowAllNotice() {
        //don't needed
    }

    @Override
    public ViewState getViewState() {
        return viewState;
    }

    @Override
    public void setTitle() {
        showAppNameInToolbar();
    }

    @Override
    public void onScrollChanged(final int y, final int oldY) {
        scrollBehavior.onScrollChanged(oldY < y);
    }

    /**
     * One main-page request. Its listener handles operations, accounts, the push flag and
     * main-page info, and it takes part in stopping the refresh spinner.
     */
    private void requestTotals() {
        sendRequest(new GetMainPageRequest().addListener(new MainPageRequestListener(this)));
    }

    public List<Template> getTemplates() {
        return templates;
    }

    @Override
    public void requestTemplates() {
        sendRequest(new GetTemplatesRequest().addListener(new TemplatesRequestListener(this)));
    }

    @Override
    public void notifyTemplateDataSetChanged() {
        //do not needed
    }

    @Override
    public void deleteTemplate(Template template) {
        if (templates != null) {
            templates.remove(template);
        }
        notifyTemplateDataSetChanged();
    }

    @Override
    public void updateOperations() {
        viewState.setProgressShowImmediately();
        requestTotals();
        requestOperations();
    }

    @Override
    public void updateApplicationOnMain() {
        sendRequest(CreditApplicationsRequest.getApplicationOnMain()
                .addListener(new CreditApplicationsListener(this)), false);
    }

    private void requestOperations() {
        // The empty-state arrow is hidden while loading. showOperations makes it visible again
        // only when the result is empty.
        operationViewState.setProgressShowImmediately();
        emptyArrow.setVisibility(View.INVISIBLE);
        sendRequest(PfmTapeRequest.getFirstOperations(PFM_HISTORY_COUNT)
                .addListener(new OperationRequestListener(this)));
    }

    /**
     * An empty or null list switches the operations section to its empty state and hides search,
     * the history skeleton and the history block. Otherwise the full list goes to operationsList
     * and up to two entries to the history block. For example, [null, a, b, c] gives the history
     * [a, b].
     */
    private void showOperations(Bundle savedInstanceState) {
        int size = operations == null ? 0 : operations.size();
        if (size == 0) {
            operationViewState.setEmptyShow(FakturaApp.isBmw() ? R.string.no_operations : R.string.no_operations_main);
            emptyArrow.setVisibility(FakturaApp.isBmw() ? View.GONE : View.VISIBLE);
            searchPfmView.setVisibility(View.GONE);
            skeletonHistoryLoad.hide();
            historyBlock.setVisibility(View.GONE);
            return;
        }

        operationViewState.setContentShow();
        final PfmOperationsAdapter operationsAdapter = new PfmOperationsAdapter(this, operations);
        operationsAdapter.setNeedProgress(false);
        operationsList.setAdapter(operationsAdapter);

        ArrayList<PfmOperation> operationList = new ArrayList<>();
        for (PfmOperation operation : operations) {
            if (operation != null && operationList.size() < NUMBER_ITEMS_IN_HISTORY_LIST) {
                operationList.add(operation);
            }
        }
        setData(operationList);

        // The swipe helper restores its open-item state from savedInstanceState, and
        // onSaveInstanceState writes it back.
        swipeHelper = SwipeOpenItemTouchHelper.createOperationActionsHelper(operationsList, savedInstanceState);

        searchPfmView.setVisibility(View.VISIBLE);
    }

    private void createDocumentsToSignBlock() {
        // Documents to sign are loaded only for banks with online signing enabled. Other banks get
        // an empty list, so the notice view always receives a value.
        BankSettings bankSetting = BanksHelper.getSelectedBankSettings();
        if ((bankSetting != null && bankSetting.isSignOnlineAbsEnabled())) {
            mainPageViewModel.getDocumentsResponse();
            // The list request runs only while the process flag shows the documents are not yet
            // loaded; the cached response is requested either way.
            if (!FakturaApp.IS_DOCUMENTS_ALREADY_LOAD) {
                mainPageViewModel.getDocumentsForSignList();
            }
        } else {
            mainPageViewModel.makeEmptyDocumentsList();
        }
        // Bound to the view lifecycle, so each recreated view gets its own observer that feeds the
        // documents notice.
        mainPageViewModel.documentsToSignData().observe(getViewLifecycleOwner(), documents -> {
            noticeMainPage.startDocumentsToSign(documents);
        });
    }

    private void setData(List<PfmOperation> list) {
        // The history skeleton is hidden first, whether or not the list has entries.
        skeletonHistoryLoad.hide();
        if (list == null || list.isEmpty()) {
            pfmOperationsAdapter.setNeedProgress(false);
            historyBlock.findViewById(R.id.recent_operation_list).setVisibility(View.GONE);
            historyBlock.setVisibility(View.GONE);
        } else {
            // The progress footer is shown only for 50 or more items. An empty list hides both
            // history views instead; a later list shows them again.
            pfmOperationsAdapter.setNeedProgress(list.size() >= 50);
            historyBlock.findViewById(R.id.recent_operation_list).setVisibility(View.VISIBLE);
            historyBlock.setVisibility(View.VISIBLE);
        }
        pfmOperationsAdapter.setDataList(list);
        pfmOperationsAdapter.notifyDataSetChanged();
    }

    private void updatePfmEnabled(BankSettings bankSettings) {
        // Exactly one of the PFM icon and the all-operations title is visible, and with no bank
        // settings PFM counts as disabled.
        boolean pfmEnabled = bankSettings != null && bankSettings.isPfmEnabled();
        pfmIcon.setVisibility(pfmEnabled ? View.VISIBLE : View.GONE);
        allOperations.setVisibility(pfmEnabled ? View.GONE : View.VISIBLE);
    }

    private void showOperationsSync() {
        // While the content view still has an animation, the check repeats every 100 ms.
        // showOperations runs only after the animation is cleared.
        View content = viewState.getContent();
        if (content.getAnimation() != null) {
            content.postDelayed(() -> {
                showOperationsSync();
            }, 100);
        } else {
            showOperations(null);
        }
    }

    private void onCategoryOrTemplateClick(BaseFragment fragment, Object tag, View view) {
        // The grid item is cast to CategoryType for the analytics name and the search check. The
        // next screen is chosen in order: a PaymentItem's own form, then the service search for
        // BILLING_ITEM2 when the bank has search settings, and finally the category's pay
        // fragment.
        CategoryType categoryType = (CategoryType) tag;
        AnalyticsClickView.sendClickViewEventWithMethodName(getAnalyticsFragmentName(), StringUtils.getEnglishLocaleString(categoryType.getName()));
        BankSettings bankSettings = BanksHelper.getSelectedBankSettings();
        boolean isNeedServiceSearch = bankSettings != null
                && bankSettings.getSearchServiceSettings() != null
                && categoryType == CategoryType.BILLING_ITEM2;
        final Fragment nextFragment;
        if (tag instanceof PaymentItem) {
            nextFragment = ((PaymentItem) tag).getFormFragment();
        } else if (isNeedServiceSearch) {
            nextFragment = new PaymentForServicesFragment();
        } else {
            nextFragment = CategoryType.getPayFragmentByCategory(view, fragment.getContext(),
                    categoryType, getAnalyticsFragmentName());
        }
        ProductDetaliViewModel productDetaliViewModel = ViewModelProviders.of(getActivity()).get(ProductDetaliViewModel.class);

        if (nextFragment != null) {
            // If a pay product was already chosen on a detail screen, the new screen replaces the
            // last fragment instead of stacking. Bottom sheets are shown as dialogs, and
            // ModeDialog is added without a parent.
            if (productDetaliViewModel.getChoosenPayProduct().getValue() != null) {
                fragment.replaceLastFragment(nextFragment);
            } else if (nextFragment instanceof TransferModeBottomSheetDialog) {
                ((TransferModeBottomSheetDialog) nextFragment).show(getFragmentManager(), "up");
            } else {
                fragment.addToBackStack(nextFragment, nextFragment instanceof ModeDialog ? null : fragment);
            }
        }
    }

    private void trySwitchToPush() {
        // Acts only when the last main-page response set the push flag.
        if (isSwitchedToPush) {
            switchToPush();
        }
    }

    protected void removeSwipeRefreshing() {
        // Trace after onRefresh: the flag is false, so the first listener call only sets it to
        // true, and the second call stops the spinner. After that the flag stays true, so any
        // later call stops it at once.
        if (shouldRemoveRefreshing) {
            swipeLayout.setRefreshing(false);
        }
        shouldRemoveRefreshing = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the three restorable values and, when it exists, the swipe helper's open-item
        // state.
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList(OPERATIONS_KEY, operations);
        outState.putParcelableArrayList(TEMPLATES_KEY, templates);
        outState.putParcelable(CREDIT_APPLICATION_KEY, creditApplicationOnMain);
        if (swipeHelper != null) {
            swipeHelper.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onScreenView() {
        Analytics.onScreenView("screen_home", null);
    }

    @Override
    public void updatePfmAdapter() {
        // Refreshes only the full operations list. The history block adapter is refreshed through
        // setData.
        if(operationsList != null && operationsList.getAdapter() != null) {
            operationsList.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    protected void addProgress() {
        //nothing do if progress add for this fragment
    }

    @Override
    public void onRefresh() {
        // Resets the spinner gate, drops templates so they reload, refreshes banners and repeats
        // the totals, templates and finances requests. Operations and credit application are
        // requested again only under the same bank settings as in onCreateView. Stories, charges
        // and the unread check are not repeated.
        shouldRemoveRefreshing = false;
        templates = null;
        bannersFragment.onBankChanged();
        requestTotals();
        requestTemplates();
        sendRequest(getFinancesRequest);
        BankSettings settings = BanksHelper.getSelectedBankSettings();
        if (settings != null && settings.onlyBalanceRequestOnLogin()) {
            requestOperations();
        }
        if (settings != null && settings.isOpenCreditEnabled()) {
            updateApplicationOnMain();
        }
    }

    @Override
    public void onDestroy() {
        // Receivers are unregistered here, not when the view is destroyed, to match their creation
        // once per fragment. If no context is attached, they are left registered.
        super.onDestroy();
        final Context context = getContext();
        if (context != null) {
            final LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
            manager.unregisterReceiver(templateReceiver);
            manager.unregisterReceiver(historyReceiver);
            manager.unregisterReceiver(creditOnMainReceiver);
        }
        mainPageViewModel.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume shows the banner again and runs the clipboard analytic from this screen.
        bannersFragment.showBanner();
        new TextBufferAnalytic(this).executeFromMain();
    }

    @Override
    public PfmOperation getOperationById(long operationId) {
        if (operations == null) {
            return null;
        }
        for (PfmOperation operation : operations) {
            if (operation != null && operationId == operation.getPfmOperationId()) {
                return operation;
            }
        }
        return null;
    }

    @Override
    public boolean onPositiveButtonClicked(int requestCode, Bundle parameters) {
        if (requestCode == NOTIFICATION_PERMISSION_REQUEST_CODE) {
            ActionUtils.goToNotificationsSettings(getActivity());
            return true;
        }
        return super.onPositiveButtonClicked(requestCode, parameters);
    }

    @Override
    public boolean onCancelButtonClicked(int requestCode) {
        if (requestCode == NOTIFICATION_PERMISSION_REQUEST_CODE) {
            Analytics.logEvent("user_denied_notifications");
            return true;
        }
        return super.onCancelButtonClicked(requestCode);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        onCategoryOrTemplateClick(this, parent.getAdapter().getItem(position), view);
    }

    private void createStoriesList(View view) {
        // The stories skeleton stays until the first LiveData emission, which hides it and
        // replaces the adapter items. The cast requires the view model to emit an ArrayList.
        RecyclerView storiesList = view.findViewById(R.id.stories_list);
        storiesList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        storiesList.setNestedScrollingEnabled(false);
        storyAdapter = new StoryAdapter(storyAdapterCallback);
        mainPageViewModel.getStoriesListData().observe(this, stories -> {
            if (skeletonStories != null) {
                skeletonStories.hide();
            }
            storyAdapter.setItems((ArrayList<Story>) stories);
        });
        storiesList.setAdapter(storyAdapter);
        startStoriesListSkeletonAnimation(storiesList);
    }

    private void createHistoryOperationList(View view) {
        // The history adapter starts with the current operations, which may still be null. setData
        // later replaces its list.
        view.findViewById(R.id.history_header_all).setOnClickListener(this);
        view.findViewById(R.id.history_block_title).setOnClickListener(this);

        historyBlock = view.findViewById(R.id.constr_history_main_page);
        RecyclerView historyRecycler = view.findViewById(R.id.recent_operation_list);
        historyRecycler.setNestedScrollingEnabled(false);
        historyRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        pfmOperationsAdapter = new PfmOperationsAdapter(this, operations, null, false, true, true, this);
        historyRecycler.setAdapter(pfmOperationsAdapter);

        startHistoryListSkeletonAnimation(historyRecycler);
    }

    private void createFinancesList(View view) {
        // Every token emission opens the companion app, or its store page, through the static
        // method.
        mainPageViewModel.keycloakData().observeForever(MainPageFragment::openFinevestApplication);
        RecyclerView financesList = view.findViewById(R.id.finances_list);
        financesList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        financesList.setNestedScrollingEnabled(false);
        // Each promo emission opens PromoItemFragment.
        mainPageViewModel.promoItemData().observe(getViewLifecycleOwner(), promoTitle -> {
            innerClick(new PromoItemFragment());
        });

        // The add-product entry is shown when no bank settings exist or the bank allows the
        // product showcase.
        boolean showAddProduct = BanksHelper.getSelectedBankSettings() == null || BanksHelper.getSelectedBankSettings().isAllowShowProductShowcaseFragment();
        boolean showAddDeposit = FakturaApp.getInstance().firebaseRemoteConfig.getBoolean(SHOW_ADD_DEPOSIT_ON_MAIN_PAGE);
        financeAdapter = new FinanceAdapter(financeAdapterCallback, showAddProduct, showAddDeposit);
        financesList.setAdapter(financeAdapter);
    }

    private void updateAccounts(ArrayList<Account> accounts) {
        mainPageViewModel.updateAccounts(accounts);
    }

    /**
     * With notifications enabled, a local notification says the switch happened. Otherwise an
     * event is logged and a dialog offers the notification settings. Its buttons come back through
     * the request code, and it is skipped if the activity is gone.
     */
    private void switchToPush() {
        final Context context = getContext();
        if (context == null) {
            return;
        }
        final NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        if (manager.areNotificationsEnabled()) {
            FcmRegisterHelper.sendLocalNotification(context, R.string.was_switched_to_push);
        } else {
            Analytics.logEvent("application_notifications_was_disabled_when_user_was_switched");
            final FragmentActivity activity = getActivity();
            if (activity != null) {
                SimpleDialogFragment.createBuilder(activity)
                        .setMessage(getString(R.string.allow_application_send_notifications))
                        .setPositiveButtonText(R.string.settings)
                        .setNegativeButtonText(R.string.denied)
                        .setTargetFragment(this, NOTIFICATION_PERMISSION_REQUEST_CODE)
                        .show();
            }
        }
    }

    private void setUnreadMark() {
        if (unreadMark != null) {
            unreadMark.setVisibility(View.VISIBLE);
        }
    }

    private void showFinances(ProductsInfo productsInfo) {
        // Only the products kept by getFilteredProducts reach the adapter.
        ArrayList<Product> products = UtilsKt.getFilteredProducts(productsInfo);
        financeAdapter.setItems(products);
    }

    private void showStories(ArrayList<Story> storyList) {
        // The process flag is set before publishing, so later views skip the stories request and
        // read the list from the view model.
        FakturaApp.IS_STORIES_ALREADY_LOAD = true;
        mainPageViewModel.updateStoriesList(storyList);
    }

    /**
     * Looks only at the first filial group in the response and scans all of its groups and types.
     * Each matching item shows the info screen, and when none matches, an under-development toast
     * appears. An empty response also ends in the toast.
     */
    protected static class FreeDocTypesListener extends OverContentRequestListener<MainPageFragment> {

        FreeDocTypesListener(MainPageFragment f) {
            super(f);
        }

        @Override
        public void setBundle(Bundle resultData) {
            final ArrayList<FreeDocTypeGroupByFilial> data = resultData.getParcelableArrayList("com.ftc.faktura.extra.freeDocTypes");
            boolean needInfoScreen = false;
            if (!data.isEmpty()) {
                FreeDocTypeGroupByFilial groupByFilial = data.get(0);
                for (FreeDocTypeGroup group : groupByFilial.getGroups()) {
                    for (Item item : group.getTypes()) {
                        // the photo service is available only when this document type is offered
                        if (item.getId() == 105371210207L) {
                            fragment.showPhotoForBankInfoScreen();
                            needInfoScreen = true;
                        }
                    }
                }
            }
            if (!needInfoScreen) {
                UiUtils.showToast(getContext(), R.string.service_under_development, Toast.LENGTH_LONG);
            }
        }
    }

    private void startHistoryListSkeletonAnimation(RecyclerView historyRecycler) {
        // Two stub rows, the same number as NUMBER_ITEMS_IN_HISTORY_LIST, shown until setData
        // hides them.
        skeletonHistoryLoad = Skeleton.bind(historyRecycler)
                .adapter(historyRecycler.getAdapter())
                .load(R.layout.item_recent_operation_stub_mini)
                .color(R.color.white_A20_color_filter)
                .count(2)
                .angle(SHIMMER_ANGLE)
                .show();
    }

    private void startStoriesListSkeletonAnimation(RecyclerView storiesRecycler) {
        // Four stub story items, shown until the first stories emission.
        skeletonStories = Skeleton.bind(storiesRecycler)
                .adapter(storiesRecycler.getAdapter())
                .load(R.layout.item_story_stub)
                .color(R.color.white_A20_color_filter)
                .count(4)
                .angle(SHIMMER_ANGLE)
                .show();
    }

    /**
     * Retries every 200 ms until the application context exists. If no launch intent exists for
     * the RU_FTC_FINEVEST package, or that package is not signed with this app's certificate, the
     * store page is opened. Otherwise the refresh token is sent to that package through an explicit
     * action.
     */
    private static void openFinevestApplication(KeycloakToken token) {
        // Uses the application context, so the method needs no fragment and can retry after the
        // fragment is gone.
        Context context = FakturaApp.getContext();
        if (context == null) {
            new Handler().postDelayed(() -> openFinevestApplication(token), 200);
        } else {
            final Intent intent;
            if (context.getPackageManager().getLaunchIntentForPackage(RU_FTC_FINEVEST) == null
                    || context.getPackageManager().checkSignatures(context.getPackageName(), RU_FTC_FINEVEST) != PackageManager.SIGNATURE_MATCH) {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=ru.taltavia.finevest"));
            } else {
                intent = new Intent();
                intent.setAction("ru.taltavia.faktura.action.logininvest");
                intent.setPackage(RU_FTC_FINEVEST);
                intent.putExtra("refresh_token", token.getRefreshToken());
            }
            // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    private void setPaymentsData() {
        // Builds the grid from the cached category string. The order is fixed: available
        // transfers, then QR pay when QR pay or FPS QR transfer is enabled, then me2me, and
        // finally payments.
        String categories = ServicesDbHelper.getCategories();
        List<CategoryType> transfers = CategoryType.getAvailableTransfers(categories, true);
        BankSettings bankSettings = BanksHelper.getSelectedBankSettings();
        boolean isBackSupportQrCode = bankSettings != null
                && (bankSettings.isQrPayEnabled() || bankSettings.isTransferQrFpsEnabled());
        if (isBackSupportQrCode && transfers != null) {
            transfers.add(CategoryType.QR_PAY);
        }
        if (bankSettings != null && bankSettings.isMe2meRequestEnabled() && transfers != null) {
            transfers.add(CategoryType.FPS_ME2ME);
        }
        List<CategoryType> payments = CategoryType.getAvailablePayment(categories);
        if (transfers != null && payments != null) {
            transfers.addAll(payments);
        }
        // The adapter is replaced only for a non-empty list; otherwise the grid keeps its previous
        // adapter. showAll comes from the two flavors checked on the next line.
        if (transfers != null && !transfers.isEmpty()) {
            boolean showAll = FakturaApp.isNskbl() || FakturaApp.isAbsolut();
            CategoryAdapter transferAdapter = new CategoryAdapter(getContext(), 0, UtilsKt.filterCategoryTypes(transfers, showAll), null, null);
            transfersAndPaymentsGrid.setAdapter(transferAdapter);
        }
    }

    @Override
    public BonusTotal getBonusTotalByCard(Card card) {
        // The bonus is looked up by the card's loyalty id in the last product response. It is null
        // until that response arrives.
        if (productsInfo == null) {
            return null;
        }
        return productsInfo.getBonusTotalById(card.getLoyaltyId());
    }

    /**
     * Logs the clicked position, then opens the stories viewer at that same position.
     */
    private final StoryAdapter.Callback storyAdapterCallback = position -> {
        AnalyticsClickView.sendClickViewEventWithMethodName(getAnalyticsFragmentName(), "storyNumber" + position,
                "story.view");
        innerClick(StoriesFragment.Companion.newInstance(position));
    };

    private final FinanceAdapter.Callback financeAdapterCallback = new FinanceAdapter.Callback() {
        @Override
        public void clickNewProduct() {
            // Logs the click with its source, then opens the product showcase.
            AnalyticsClickView.sendClickViewEventWithMethodName(getAnalyticsFragmentName(), "click_add_new_product");
            Bundle param = new Bundle();
            param.putString("WAY", "from main");
            Analytics.logEvent("click_add_new_product", param);
            innerClick(new ProductShowcaseFragment());
        }

        @Override
        public void clickNewDeposit() {
            Analytics.logEvent("DepositOnMain.Click");
            innerClick(DepositProductsFragment.newFragmentForOpenDeposit());
        }

        @Override
        public void clickMoreProduct() {
            // Opens the full finances list.
            AnalyticsClickView.sendClickViewEventWithMethodName(getAnalyticsFragmentName(), Analytics.ACTION.CLICK.getValue());
            innerClick(new FinancesFragment());
        }

        @Override
        public void selectItem(Product product) {
            AnalyticsClickView.sendClickViewEventWithMethodName(getAnalyticsFragmentName(),
                    product.getClass().getSimpleName(), "click_finance_product");
            FinancesFragment dummyFragment = new FinancesFragment();
            dummyFragment.fakeFragmentFroProductDetailFragment = true;
            addToBackStack(dummyFragment, rootFragment);
            final ProductDetailFragment fragment;

            if (product instanceof Card) {
                Card card = (Card) product;
                fragment = CardDetailFragment.newInstance(card, getBonusTotalByCard(card), dummyFragment);
            } else if (product instanceof Account) {
                fragment = AccountDetailFragment.newInstance((Account) product, dummyFragment);
            } else if (product instanceof Loan) {
                fragment = LoanDetailFragment.newInstance((Loan) product, dummyFragment);
            } else if (product instanceof Deposit) {
                fragment = DepositDetailFragment.newInstance((Deposit) product, 0, dummyFragment);
            } else if (product instanceof B2PCard) {
                return;
            } else {
                fragment = null;
            }
            if (fragment != null) {
                fragment.setFromMainPage(true);
                addToBackStack(fragment, dummyFragment);
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionAnalyticEvent.sendPermissionEvent(permissions, grantResults, getAnalyticsFragmentName());
        if (requestCode == GEO.getRequestPermission()) {
            boolean isAllPermissionGranted = true;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    isAllPermissionGranted = false;
                    break;
                }
            }
            if (isAllPermissionGranted) {
                FakturaApp.getPrefs().edit().putBoolean("main_page_fragment_already_took_geo", true).apply();
                innerClick(new MoreSecurityFragment());
            } else if (isUserChooseDontAskAgain()) {
                ActionUtils.goToPermissionSettings(getActivity(), this, GEO.getRequestPermission(), false);
            }
        }
        // The collect helper receives every permission result, including the geo one. Its
        // handling runs before super.
        if (collectHelper != null) {
            collectHelper.onRequestPermissionsResult(requestCode, grantResults);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Activity results go to the collect helper except the geo and voice-recognition codes,
        // which are left to the base class.
        if (collectHelper != null && requestCode != GEO.getRequestPermission() && requestCode != VOICE_RECOGNIZE_SPEECH) {
            collectHelper.onActivityResult(requestCode);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void requestPermissionLocation() {
        // Two login paths leave flags in preferences. After a PIN login, onboarding shows when geo
        // still needs asking. After a password login, it shows when settings are not needed or geo
        // needs asking. Each flag is cleared only when its branch shows the dialog, and when both
        // flags are set both branches run.
        SharedPreferences prefs = FakturaApp.getPrefs();
        boolean hasLoggedByPin = prefs.getBoolean(PinCodeFragment.HAS_LOGGED_BY_PIN_KEY, false);
        boolean isNeedPermissionFromPin = hasLoggedByPin && PermissionUtils.isNeedAskTakePermission(GEO);
        if (isNeedPermissionFromPin) {
            showLocationOnboarding();
            prefs.edit().putBoolean(PinCodeFragment.HAS_LOGGED_BY_PIN_KEY, false).apply();
        }
        boolean hasLoggedByLogin = prefs.getBoolean("login_fragment_has_logged_login", false);
        boolean isNeedPermissionFromLogin = hasLoggedByLogin && !PermissionUtils.isNeedShowSettings();
        if (isNeedPermissionFromLogin) {
            showLocationOnboarding();
            prefs.edit().putBoolean("login_fragment_has_logged_login", false).apply();
        } else if (hasLoggedByLogin && PermissionUtils.isNeedAskTakePermission(GEO)) {
            showLocationOnboarding();
            prefs.edit().putBoolean("login_fragment_has_logged_login", false).apply();
        }
    }

    private void showLocationOnboarding() {
        // Allow launches the system request and records the start time for
        // isUserChooseDontAskAgain. Forbid only logs. Showing the dialog records the date and the
        // count of suggestions.
        OnBoardingDialog dialog = OnBoardingDialog.newInstance(GEO.getDrawable(), GEO.getTitle(), GEO.getText(), R.string.allow,
                () -> {
                    Analytics.logEventWithInfo("click_allow_permission", GEO.name());
                    requestPermissions(new String[]{GEO.getManifestPermission()}, GEO.getRequestPermission());
                    timeStartRequestPermission = Calendar.getInstance().getTime().getTime();
                });
        dialog.setForbidListener(() -> {
            Analytics.logEventWithInfo("click_forbid_permission", GEO.name());
            return null;
        });
        dialog.show(getFragmentManager(), GEO.name());
        PermissionUtils.saveDateWhenSuggestTakePermission(GEO);
        PermissionUtils.saveTimesWhenSuggestTakePermission(GEO);
    }

    private Boolean isUserChooseDontAskAgain() {
        // Example: requested at t and denied at t+300 ms gives true, so settings open. Denied at
        // t+2000 ms gives false. Before any request, the answer is false.
        if (timeStartRequestPermission != null) {
            // a denial this fast means the system dialog was not shown
            long timeEnd = Calendar.getInstance().getTime().getTime();
            return (timeEnd - timeStartRequestPermission) < 500;
        } else {
            return false;
        }
    }

    private void showPhotoForBankInfoScreen() {
        // The info screen's continue button opens PhotoForBankFragment.
        OnBoardingDialog infoDialog = OnBoardingDialog.newInstance(R.drawable.ic_photo_for_bank_info_screen,
                R.string.photo_for_bank, R.string.photo_info_screen_hint, R.string.text_continue,
                () -> innerClick(new PhotoForBankFragment()));
        infoDialog.show(requireActivity().getSupportFragmentManager(), "up");
    }

    /**
     * Ignores both connection errors and results.
     */
    private static class GetExchangeTokenRequestListener extends OverContentRequestListener<MainPageFragment> {

        GetExchangeTokenRequestListener(MainPageFragment fragment) {
            super(fragment);
        }

        @Override
        public void onRequestConnectionError(Request request, String error) {
            //do nothing
        }

        @Override
        public void setBundle(Bundle resultData) {
            //do nothing
        }
    }

    /**
     * Reports against operationViewState, so its progress and errors stay inside the operations
     * section. A missing list sets operations to null, which leads to the empty state.
     */
    private static class OperationRequestListener extends PartOfContentRequestListener<MainPageFragment> {

        OperationRequestListener(MainPageFragment fragment) {
            super(fragment);
        }

        @Override
        public void setBundle(Bundle resultData) {
            PfmOperationsList operations = resultData.getParcelable("pfm.extra.operations");
            fragment.operations = operations == null ? null : operations.getPfmOperations();
            fragment.showOperationsSync();
        }

        @Override
        protected ViewState getViewState() {
            return fragment.operationViewState;
        }
    }

    /**
     * A missing list is ignored, and connection errors are swallowed, so a failed stories load
     * leaves the skeleton on screen.
     */
    private static class StoriesRequestListener extends OverContentRequestListener<MainPageFragment> {

        StoriesRequestListener(MainPageFragment fragment) {
            super(fragment);
        }

        @Override
        public void setBundle(Bundle resultData) {
            ArrayList<Story> storyList = resultData.getParcelableArrayList("com.ftc.faktura.extra.GetStoriesRequest");
            if (storyList != null) {
                fragment.showStories(storyList);
            }
        }

        @Override
        public void onRequestConnectionError(Request request, String error) {
            //do nothing
        }
    }

    /**
     * Stores the result even when it is null. Its spinner callback goes through the fragment's
     * two-call gate.
     */
    private static class TemplatesRequestListener extends InsteadOfContentRequestListener<MainPageFragment> {

        TemplatesRequestListener(MainPageFragment fragment) {
            super(fragment, null);
        }

        @Override
        public void setBundle(Bundle resultData) {
            fragment.templates = resultData.getParcelableArrayList("com.ftc.faktura.extra.TemplateResponse");
        }

        @Override
        protected void removeSwipeRefreshing() {
            fragment.removeSwipeRefreshing();
        }
    }

    /**
     * Each part of the response is optional. A missing switchedToPush reads as false, so no push
     * prompt appears. Its spinner callback is the second caller of the gate.
     */
    private static class MainPageRequestListener extends InsteadOfContentRequestListener<MainPageFragment> {

        MainPageRequestListener(MainPageFragment fragment) {
            super(fragment, null);
        }

        @Override
        public void setBundle(Bundle resultData) {
            ArrayList<PfmOperation> operations = resultData.getParcelableArrayList("com.ftc.faktura.extra.mainPageOperations");
            if (operations != null) {
                fragment.operations = operations;
                fragment.showOperations(null);
            }
            ArrayList<Account> accounts = resultData.getParcelableArrayList("accounts");
            if (accounts != null) {
                fragment.updateAccounts(accounts);
            }
            fragment.isSwitchedToPush = resultData.getBoolean("switchedToPush");
            fragment.trySwitchToPush();
            MainPageInfo mainPageInfo = resultData.getParcelable("com.ftc.faktura.extra.mainPageInfo");
            if (mainPageInfo != null) {
                fragment.mainPageViewModel.updateMainPageInfo(mainPageInfo);
            }
        }

        @Override
        protected void removeSwipeRefreshing() {
            fragment.removeSwipeRefreshing();
        }
    }

    /**
     * Replaces the stored application even with null and restarts the credit notices with the
     * one-element list.
     */
    private static class CreditApplicationsListener extends FragmentNotVisibleRequestListener<MainPageFragment> {

        CreditApplicationsListener(MainPageFragment fragment) {
            super(fragment);
        }

        @Override
        public void setBundle(Bundle resultData) {
            fragment.creditApplicationOnMain = resultData.getParcelable("json/creditApplicationOnMain");
            fragment.noticeMainPage.startCreditNotices(fragment.getArrayForNotice(fragment.creditApplicationOnMain));
        }
    }

    /**
     * productsInfo is overwritten even with null, so bonus lookups return null after an empty
     * response. A non-null result updates the view model and notifications before the product
     * list.
     */
    private static class FinancesRequestListener extends OverContentRequestListener<MainPageFragment> {

        FinancesRequestListener(MainPageFragment fragment) {
            super(fragment);
        }

        @Override
        public void setBundle(Bundle resultData) {
            ProductsInfo productsInfo = resultData.getParcelable("com.ftc.faktura.extra.productResponse");
            fragment.productsInfo = productsInfo;
            if (fragment.productsInfo != null) {
                fragment.mainPageViewModel.updateProductInfo(fragment.productsInfo);
                fragment.mainPageViewModel.updateNotifications();
                fragment.showFinances(productsInfo);
            }
        }
    }

    /**
     * Turns the raw charges list into subscription notes and starts those notices.
     */
    private static class ChargesListener extends FragmentNotVisibleRequestListener<MainPageFragment> {

        ChargesListener(MainPageFragment fragment) {
            super(fragment);
        }

        @Override
        public void setBundle(Bundle resultData) {
            fragment.noticeMainPage.startSubscriptionNotices(fragment.mainPageViewModel
                    .createSubscriptionNotes(resultData.getParcelableArrayList("chargesList")));
        }
    }

    /**
     * Can only show the unread mark. A false result leaves it as it was.
     */
    private static class HaveUnreadListener extends OverContentRequestListener<MainPageFragment> {

        HaveUnreadListener(MainPageFragment fragment) {
            super(fragment);
        }

        @Override
        public void setBundle(Bundle resultData) {
            boolean isHaveUnread = resultData.getBoolean("saved_bundle_data");
            if (isHaveUnread) {
                fragment.setUnreadMark();
            }
        }
    }

    /**
     * After regions and categories arrive, rebuilds the grid from the updated cache.
     */
    protected static class PaymentsRequestListener extends OverContentRequestListener<MainPageFragment> {

        PaymentsRequestListener(MainPageFragment f) {
            super(f);
        }

        @Override
        public void setBundle(Bundle resultData) {
            fragment.setPaymentsData();
        }
    }
}
