package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

public final class ErrorNotificationLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView informTitle;

  private ErrorNotificationLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView image, @NonNull TextView informTitle) {
    this.rootView = rootView;
    this.image = image;
    this.informTitle = informTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorNotificationLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.error_notification_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorNotificationLayoutBinding bind(@NonNull View rootView) {
    return new ErrorNotificationLayoutBinding((LinearLayout) rootView, rootView.findViewById(R.id.image), rootView.findViewById(R.id.inform_title));
  }
}
