/*
 * Inflates or wraps the view_service_dialog layout: a LinearLayout root holding ten required child
 * views, exposed as final, non-null fields. Both inflate overloads end in bind. bind looks up each
 * id in a fixed order and either passes all ten to the private constructor or throws, naming the
 * first one absent. The binding only keeps references; the views remain part of the inflated
 * hierarchy, and nothing here sets images, text or visibility on them.
 */
package com.syteria.guard.posguardservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syteria.guard.posguardservice.R;

public final class ViewServiceDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDialogFold;

  @NonNull
  public final ImageView ivDialogLog;

  @NonNull
  public final ImageView ivDialogLogGone;

  @NonNull
  public final ImageView ivDialogSetting;

  @NonNull
  public final ImageView ivDialogStartOrCloseService;

  @NonNull
  public final LinearLayout llDialogLog;

  @NonNull
  public final LinearLayout llDialogState;

  @NonNull
  public final TextView tvDialogAiServiceState;

  @NonNull
  public final TextView tvDialogLog;

  /**
   * Typed as plain View, so the element with id v_dialog_ai_service_state can be any view class;
   * only View methods are available through this field without a cast.
   */
  @NonNull
  public final View vDialogAiServiceState;

  /**
   * Private, so instances come only from bind after all ten views were found.
   */
  private ViewServiceDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDialogFold,
      @NonNull ImageView ivDialogLog, @NonNull ImageView ivDialogLogGone,
      @NonNull ImageView ivDialogSetting, @NonNull ImageView ivDialogStartOrCloseService,
      @NonNull LinearLayout llDialogLog, @NonNull LinearLayout llDialogState,
      @NonNull TextView tvDialogAiServiceState, @NonNull TextView tvDialogLog,
      @NonNull View vDialogAiServiceState) {
    this.rootView = rootView;
    this.ivDialogFold = ivDialogFold;
    this.ivDialogLog = ivDialogLog;
    this.ivDialogLogGone = ivDialogLogGone;
    this.ivDialogSetting = ivDialogSetting;
    this.ivDialogStartOrCloseService = ivDialogStartOrCloseService;
    this.llDialogLog = llDialogLog;
    this.llDialogState = llDialogState;
    this.tvDialogAiServiceState = tvDialogAiServiceState;
    this.tvDialogLog = tvDialogLog;
    this.vDialogAiServiceState = vDialogAiServiceState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewServiceDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because addView is called on it; passing parent
   * to the inflater with false only supplies layout params for the root.
   */
  @NonNull
  public static ViewServiceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_service_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing id throws with the view already added to parent.
    return bind(root);
  }

  @NonNull
  public static ViewServiceDialogBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error below.
    int id;
    missingId: {
      // id is set before each lookup so it names the view that failed when the block is left; the
      // first null in the order below ends the search.
      id = R.id.iv_dialog_fold;
      ImageView ivDialogFold = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogFold == null) {
        break missingId;
      }

      id = R.id.iv_dialog_log;
      ImageView ivDialogLog = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogLog == null) {
        break missingId;
      }

      id = R.id.iv_dialog_log_gone;
      ImageView ivDialogLogGone = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogLogGone == null) {
        break missingId;
      }

      id = R.id.iv_dialog_setting;
      ImageView ivDialogSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogSetting == null) {
        break missingId;
      }

      id = R.id.iv_dialog_start_or_close_service;
      ImageView ivDialogStartOrCloseService = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogStartOrCloseService == null) {
        break missingId;
      }

      id = R.id.ll_dialog_log;
      LinearLayout llDialogLog = ViewBindings.findChildViewById(rootView, id);
      if (llDialogLog == null) {
        break missingId;
      }

      id = R.id.ll_dialog_state;
      LinearLayout llDialogState = ViewBindings.findChildViewById(rootView, id);
      if (llDialogState == null) {
        break missingId;
      }

      id = R.id.tv_dialog_ai_service_state;
      TextView tvDialogAiServiceState = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogAiServiceState == null) {
        break missingId;
      }

      id = R.id.tv_dialog_log;
      TextView tvDialogLog = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogLog == null) {
        break missingId;
      }

      id = R.id.v_dialog_ai_service_state;
      View vDialogAiServiceState = ViewBindings.findChildViewById(rootView, id);
      if (vDialogAiServiceState == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, and it is checked only after every
      // child lookup has succeeded.
      return new ViewServiceDialogBinding((LinearLayout) rootView, ivDialogFold, ivDialogLog,
          ivDialogLogGone, ivDialogSetting, ivDialogStartOrCloseService, llDialogLog, llDialogState,
          tvDialogAiServiceState, tvDialogLog, vDialogAiServiceState);
    }
    // Turns the numeric id into its package:id/name form for the message, e.g. one ending in
    // id/tv_dialog_log if that view alone is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
