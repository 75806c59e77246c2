package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class FragmentFreeDocNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WebView webView;

  @NonNull
  public final View backButton;

  @NonNull
  public final TextView limitDays;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout attachContainer;

  private FragmentFreeDocNewBinding(@NonNull RelativeLayout rootView, @NonNull WebView webView, @NonNull View backButton, @NonNull TextView limitDays, @NonNull ImageView image, @NonNull LinearLayout attachContainer) {
    this.rootView = rootView;
    this.webView = webView;
    this.backButton = backButton;
    this.limitDays = limitDays;
    this.image = image;
    this.attachContainer = attachContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFreeDocNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_free_doc_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFreeDocNewBinding bind(@NonNull View rootView) {
    return new FragmentFreeDocNewBinding((RelativeLayout) rootView, rootView.findViewById(R.id.web_view), rootView.findViewById(R.id.back_button), rootView.findViewById(R.id.limit_days), rootView.findViewById(R.id.image), rootView.findViewById(R.id.attach_container));
  }
}
