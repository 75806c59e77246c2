/*
 * Binds the views of the deposit product list layout to public final fields for the screen's code
 * to use. Both inflate overloads inflate the layout and pass the root to bind, which finds each of
 * the eight required children by ID and builds the instance through the private constructor. A
 * missing child makes bind throw a NullPointerException that names the missing ID, so no field of
 * a returned binding is null. The root itself must be a ConstraintLayout.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

import ru.taltavia.faktura.multibank.R;

/** A view binding class for the layout {@code fragment_deposit_products.xml}. */
public final class FragmentDepositProductsBinding implements ViewBinding {
    /**
     * Root of the inflated layout, exposed through getRoot; unlike the other fields it is not
     * looked up by ID.
     */
    @NonNull private final ConstraintLayout rootView;

    @NonNull public final CardView allOffersCardView;
    @NonNull public final AppBarLayout appbar;
    @NonNull public final ImageButton buttonBackDepositProducts;
    @NonNull public final ConstraintLayout constrOpenNewProduct;
    /**
     * Here content is a child SwipeRefreshLayout found by R.id.content, not the root as in the
     * detail-screen binding.
     */
    @NonNull public final SwipeRefreshLayout content;
    @NonNull public final ImageView imageNewProduct;
    @NonNull public final RecyclerView recycler;
    @NonNull public final Toolbar toolbar;

    private FragmentDepositProductsBinding(@NonNull ConstraintLayout rootView,
            @NonNull CardView allOffersCardView, @NonNull AppBarLayout appbar,
            @NonNull ImageButton buttonBackDepositProducts,
            @NonNull ConstraintLayout constrOpenNewProduct, @NonNull SwipeRefreshLayout content,
            @NonNull ImageView imageNewProduct, @NonNull RecyclerView recycler,
            @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.allOffersCardView = allOffersCardView;
        this.appbar = appbar;
        this.buttonBackDepositProducts = buttonBackDepositProducts;
        this.constrOpenNewProduct = constrOpenNewProduct;
        this.content = content;
        this.imageNewProduct = imageNewProduct;
        this.recycler = recycler;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDepositProductsBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the root detached and without layout parameters from any parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDepositProductsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout parameters at this step; attaching is a
        // separate explicit step that needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_deposit_products, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDepositProductsBinding bind(@NonNull View rootView) {
        // Each lookup records its ID first so a missing view can be reported by name.
        int id;
        // A failed lookup breaks out of this block past the return, leaving id set to the ID of
        // the missing view so the message below can name it.
        missingId: {
            id = R.id.all_offers_card_view;
            CardView allOffersCardView = rootView.findViewById(id);
            if (allOffersCardView == null) {
                break missingId;
            }

            id = R.id.appbar;
            AppBarLayout appbar = rootView.findViewById(id);
            if (appbar == null) {
                break missingId;
            }

            id = R.id.button_back_deposit_products;
            ImageButton buttonBackDepositProducts = rootView.findViewById(id);
            if (buttonBackDepositProducts == null) {
                break missingId;
            }

            id = R.id.constr_open_new_product;
            // A nested ConstraintLayout found by its own ID, separate from the root
            // ConstraintLayout.
            ConstraintLayout constrOpenNewProduct = rootView.findViewById(id);
            if (constrOpenNewProduct == null) {
                break missingId;
            }

            id = R.id.content;
            SwipeRefreshLayout content = rootView.findViewById(id);
            if (content == null) {
                break missingId;
            }

            id = R.id.image_new_product;
            ImageView imageNewProduct = rootView.findViewById(id);
            if (imageNewProduct == null) {
                break missingId;
            }

            // This ID is taken from the ru.taltavia.faktura.tkbbank R class, not this package's R. The
            // lookup succeeds only if the layout's RecyclerView carries that value.
            id = ru.taltavia.faktura.tkbbank.R.id.recycler;
            RecyclerView recycler = rootView.findViewById(id);
            if (recycler == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            // All eight lookups succeeded; the root is cast to ConstraintLayout here, so a root of
            // another type throws ClassCastException rather than the NullPointerException below.
            return new FragmentDepositProductsBinding((ConstraintLayout) rootView, allOffersCardView,
                    appbar, buttonBackDepositProducts, constrOpenNewProduct, content,
                    imageNewProduct, recycler, toolbar);
        }
        // Converts the numeric ID of the failed lookup into its package:type/entry resource name
        // for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
