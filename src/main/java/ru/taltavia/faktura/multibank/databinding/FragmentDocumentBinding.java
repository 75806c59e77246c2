/*
 * Wraps the fragment_document layout in one object holding typed, non-null references to its
 * RelativeLayout root and eleven views found under it. Callers either use an inflate overload,
 * which ends in bind, or pass an already inflated view straight to bind. bind resolves each view
 * by ID in field order and only then calls the private constructor, so every public field is set
 * once and never holds null. A missing view stops construction with a NullPointerException that
 * names the first ID not found.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.FreeDocFormLayout;
import ru.taltavia.faktura.multibank.ui.view.StateView;

public final class FragmentDocumentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView answered;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final Barrier barrier1;

  @NonNull
  public final AppCompatButton btn;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView image;

  @NonNull
  public final FrameLayout parentDocContainer;

  @NonNull
  public final FreeDocFormLayout props;

  @NonNull
  public final StateView state;

  @NonNull
  public final TextView title;

  private FragmentDocumentBinding(@NonNull RelativeLayout rootView, @NonNull ImageView answered,
      @NonNull ImageButton backButton, @NonNull Barrier barrier1, @NonNull AppCompatButton btn,
      @NonNull LinearLayout content, @NonNull TextView date, @NonNull ImageView image,
      @NonNull FrameLayout parentDocContainer, @NonNull FreeDocFormLayout props,
      @NonNull StateView state, @NonNull TextView title) {
    this.rootView = rootView;
    this.answered = answered;
    this.backButton = backButton;
    this.barrier1 = barrier1;
    this.btn = btn;
    this.content = content;
    this.date = date;
    this.image = image;
    this.parentDocContainer = parentDocContainer;
    this.props = props;
    this.state = state;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's XML layout params are not applied and nothing is
    // attached; the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: the parent only supplies layout params for the root, and
    // the optional attach happens once, through addView below.
    View root = inflater.inflate(R.layout.fragment_document, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view that contains all eleven IDs, but rootView itself must be a RelativeLayout,
   * or the cast in the return throws ClassCastException after the lookups succeed.
   */
  @NonNull
  public static FragmentDocumentBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // The success path returns inside this block; breaking out is the only way to reach the throw
    // below, and id then still holds the ID whose lookup failed.
    missingId: {
      id = R.id.answered;
      ImageView answered = rootView.findViewById(id);
      if (answered == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageButton backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.barrier1;
      Barrier barrier1 = rootView.findViewById(id);
      if (barrier1 == null) {
        break missingId;
      }

      // This ID comes from ru.taltavia.faktura.tkbbank.R rather than this package's R. The lookup
      // matches only while that constant equals the ID used in the inflated layout.
      id = ru.taltavia.faktura.tkbbank.R.id.btn;
      AppCompatButton btn = rootView.findViewById(id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      // image takes its ID from com.airbnb.lottie.R, so it too is found only while that constant
      // equals the ID used in the inflated layout.
      id = com.airbnb.lottie.R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.parent_doc_container;
      FrameLayout parentDocContainer = rootView.findViewById(id);
      if (parentDocContainer == null) {
        break missingId;
      }

      id = R.id.props;
      FreeDocFormLayout props = rootView.findViewById(id);
      if (props == null) {
        break missingId;
      }

      id = R.id.state;
      StateView state = rootView.findViewById(id);
      if (state == null) {
        break missingId;
      }

      // The same holds for this ID, taken from ru.taltavia.faktura.R.
      id = ru.taltavia.faktura.R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only after every lookup returned non-null, which is what keeps the @NonNull fields
      // from holding null.
      return new FragmentDocumentBinding((RelativeLayout) rootView, answered, backButton, barrier1,
          btn, content, date, image, parentDocContainer, props, state, title);
    }
    // Only the first missing ID is reported: if answered is found but back_button and date are
    // both absent, id is R.id.back_button and the message ends with its name in
    // package:id/back_button form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
