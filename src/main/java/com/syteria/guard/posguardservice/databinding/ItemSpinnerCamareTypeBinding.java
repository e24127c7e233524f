/*
 * Wraps the item_spinner_camare_type layout, whose root is a single TextView with no child views
 * to look up, so binding is just a null check and a cast.
 */
package com.syteria.guard.posguardservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syteria.guard.posguardservice.R;

public final class ItemSpinnerCamareTypeBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemSpinnerCamareTypeBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpinnerCamareTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpinnerCamareTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_spinner_camare_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpinnerCamareTypeBinding bind(@NonNull View rootView) {
    // This explicit check is needed because there are no child lookups that would otherwise fail
    // on a null root; a null rootView throws with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not a TextView.
    return new ItemSpinnerCamareTypeBinding((TextView) rootView);
  }
}
