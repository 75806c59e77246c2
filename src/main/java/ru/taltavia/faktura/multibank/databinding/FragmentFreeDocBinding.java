package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.StateView;

public final class FragmentFreeDocBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WebView webView;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView image;

  @NonNull
  public final StateView state;

  @NonNull
  public final TextView title;

  @NonNull
  public final View answered;

  @NonNull
  public final FrameLayout parentDocContainer;

  @NonNull
  public final LinearLayout attachContainer;

  private FragmentFreeDocBinding(@NonNull RelativeLayout rootView, @NonNull WebView webView, @NonNull TextView date, @NonNull ImageView image, @NonNull StateView state, @NonNull TextView title, @NonNull View answered, @NonNull FrameLayout parentDocContainer, @NonNull LinearLayout attachContainer) {
    this.rootView = rootView;
    this.webView = webView;
    this.date = date;
    this.image = image;
    this.state = state;
    this.title = title;
    this.answered = answered;
    this.parentDocContainer = parentDocContainer;
    this.attachContainer = attachContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFreeDocBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_free_doc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFreeDocBinding bind(@NonNull View rootView) {
    return new FragmentFreeDocBinding((RelativeLayout) rootView, rootView.findViewById(R.id.web_view), rootView.findViewById(R.id.date), rootView.findViewById(R.id.image), rootView.findViewById(R.id.state), rootView.findViewById(R.id.title), rootView.findViewById(R.id.answered), rootView.findViewById(R.id.parent_doc_container), rootView.findViewById(R.id.attach_container));
  }
}
