/*
 * Typed holder for the fragment_documents_for_sign layout, whose root must be a RelativeLayout. It
 * holds a content block, an error block, a RecyclerView and a back button. inflate creates the
 * tree unattached, adds it to the parent on request and passes it to bind. bind casts the root,
 * and the constructor resolves each child once by id.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class FragmentDocumentsForSignBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View documentForSignFragmentContentBlock;

  @NonNull
  public final View documentForSignFragmentErrorBlock;

  @NonNull
  public final RecyclerView recyclerSignedDocuments;

  @NonNull
  public final View signedDocumentsBackButton;

  /**
   * Unlike bind, the constructor already takes a typed RelativeLayout, so it never casts.
   */
  private FragmentDocumentsForSignBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
    this.documentForSignFragmentContentBlock = rootView.findViewById(R.id.documentForSignFragmentContentBlock);
    this.documentForSignFragmentErrorBlock = rootView.findViewById(R.id.documentForSignFragmentErrorBlock);
    this.recyclerSignedDocuments = rootView.findViewById(R.id.recycler_signed_documents);
    this.signedDocumentsBackButton = rootView.findViewById(R.id.signed_documents_back_button);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDocumentsForSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_documents_for_sign, parent, false);
    if (attachToParent) {
      // parent is marked nullable, but with attachToParent true it must be non-null, because
      // addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDocumentsForSignBinding bind(@NonNull View rootView) {
    // The cast happens before construction, so a root of another type throws ClassCastException
    // and no binding is created.
    return new FragmentDocumentsForSignBinding((RelativeLayout) rootView);
  }
}
