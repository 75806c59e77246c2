/*
 * Looks up the views of the deposit product screen layout and holds them in public final fields,
 * so callers reach each child without repeated findViewById calls. Either inflate overload
 * inflates the layout and hands the new root to bind, which finds every required child by ID and
 * builds the binding through the private constructor; bind can also be called on a root inflated
 * elsewhere. Any child that cannot be found stops binding with a NullPointerException naming the
 * missing ID, so a returned binding never holds a null field. The root must be a ConstraintLayout,
 * and it also serves as the content field.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

import ru.taltavia.faktura.multibank.R;

/** A view binding class for the layout {@code fragment_deposit_product.xml}. */
public final class FragmentDepositProductBinding implements ViewBinding {
    /**
     * The inflated root view returned by getRoot; it is the same object as the content field
     * below.
     */
    @NonNull private final ConstraintLayout rootView;

    @NonNull public final LinearLayout additionalTerms;
    @NonNull public final TextView additionalTermsTitle;
    @NonNull public final AppBarLayout appBar;
    @NonNull public final AppCompatButton btn;
    @NonNull public final ImageButton buttonBackDepositProduct;
    @NonNull public final ConstraintLayout content;
    @NonNull public final ImageView decoratorDeposit;
    @NonNull public final ImageView depositCardFrame;
    @NonNull public final TextView desc;
    @NonNull public final TextView detailTerms;
    @NonNull public final TextView detailTermsTitle;
    @NonNull public final LinearLayout termTable;
    @NonNull public final TextView termsTitle;
    @NonNull public final TextView titleDeposit;
    @NonNull public final Toolbar toolbar;

    /**
     * Private so that instances come only from bind, which has already checked that every argument
     * is non-null.
     */
    private FragmentDepositProductBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout additionalTerms, @NonNull TextView additionalTermsTitle,
            @NonNull AppBarLayout appBar, @NonNull AppCompatButton btn,
            @NonNull ImageButton buttonBackDepositProduct, @NonNull ConstraintLayout content,
            @NonNull ImageView decoratorDeposit, @NonNull ImageView depositCardFrame,
            @NonNull TextView desc, @NonNull TextView detailTerms,
            @NonNull TextView detailTermsTitle, @NonNull LinearLayout termTable,
            @NonNull TextView termsTitle, @NonNull TextView titleDeposit,
            @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.additionalTerms = additionalTerms;
        this.additionalTermsTitle = additionalTermsTitle;
        this.appBar = appBar;
        this.btn = btn;
        this.buttonBackDepositProduct = buttonBackDepositProduct;
        this.content = content;
        this.decoratorDeposit = decoratorDeposit;
        this.depositCardFrame = depositCardFrame;
        this.desc = desc;
        this.detailTerms = detailTerms;
        this.detailTermsTitle = detailTermsTitle;
        this.termTable = termTable;
        this.termsTitle = termsTitle;
        this.titleDeposit = titleDeposit;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDepositProductBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout parameters from a container and is
        // attached nowhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDepositProductBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false so the inflater uses parent only to build the root's layout parameters, and
        // attaching is done separately just below; when attachToParent is true, parent must be
        // non-null or addView throws.
        View root = inflater.inflate(R.layout.fragment_deposit_product, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDepositProductBinding bind(@NonNull View rootView) {
        // Each lookup records its ID first so a missing view can be reported by name.
        int id;
        // Every failed lookup breaks out of this labeled block and skips the return, leaving id
        // set to the ID that was not found; for example, if R.id.desc is absent, the error thrown
        // after the block names that resource.
        missingId: {
            id = R.id.additional_terms;
            LinearLayout additionalTerms = rootView.findViewById(id);
            if (additionalTerms == null) {
                break missingId;
            }

            id = R.id.additional_terms_title;
            TextView additionalTermsTitle = rootView.findViewById(id);
            if (additionalTermsTitle == null) {
                break missingId;
            }

            id = R.id.appBar;
            AppBarLayout appBar = rootView.findViewById(id);
            if (appBar == null) {
                break missingId;
            }

            // This ID comes from the ru.taltavia.faktura.tkbbank R class instead of this package's R.
            // The lookup finds the button only if the layout assigns it that same value.
            id = ru.taltavia.faktura.tkbbank.R.id.btn;
            AppCompatButton btn = rootView.findViewById(id);
            if (btn == null) {
                break missingId;
            }

            id = R.id.button_back_deposit_product;
            ImageButton buttonBackDepositProduct = rootView.findViewById(id);
            if (buttonBackDepositProduct == null) {
                break missingId;
            }

            // Not looked up by ID: content is the root itself cast to ConstraintLayout, so it can
            // never be missing, and a root of any other type makes this cast throw
            // ClassCastException.
            ConstraintLayout content = (ConstraintLayout) rootView;

            id = R.id.decorator_deposit;
            ImageView decoratorDeposit = rootView.findViewById(id);
            if (decoratorDeposit == null) {
                break missingId;
            }

            id = R.id.deposit_card_frame;
            ImageView depositCardFrame = rootView.findViewById(id);
            if (depositCardFrame == null) {
                break missingId;
            }

            id = R.id.desc;
            TextView desc = rootView.findViewById(id);
            if (desc == null) {
                break missingId;
            }

            id = R.id.detail_terms;
            TextView detailTerms = rootView.findViewById(id);
            if (detailTerms == null) {
                break missingId;
            }

            id = R.id.detail_terms_title;
            TextView detailTermsTitle = rootView.findViewById(id);
            if (detailTermsTitle == null) {
                break missingId;
            }

            id = R.id.term_table;
            LinearLayout termTable = rootView.findViewById(id);
            if (termTable == null) {
                break missingId;
            }

            id = R.id.terms_title;
            TextView termsTitle = rootView.findViewById(id);
            if (termsTitle == null) {
                break missingId;
            }

            id = R.id.title_deposit;
            TextView titleDeposit = rootView.findViewById(id);
            if (titleDeposit == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            // Reached only when all fourteen lookups succeeded; the root is passed twice, once as
            // rootView and once as content, so both fields refer to the same view.
            return new FragmentDepositProductBinding((ConstraintLayout) rootView, additionalTerms,
                    additionalTermsTitle, appBar, btn, buttonBackDepositProduct, content,
                    decoratorDeposit, depositCardFrame, desc, detailTerms, detailTermsTitle,
                    termTable, termsTitle, titleDeposit, toolbar);
        }
        // getResources().getResourceName turns the numeric ID into its full package:type/entry
        // name for the message, and it throws Resources.NotFoundException if the ID has no
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
