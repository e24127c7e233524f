/*
 * Inflates or wraps the activity_setting layout and exposes 32 of its child views as typed,
 * non-null fields beside a ScrollView root. Both inflate overloads end in bind. bind looks up each
 * id under the root in a fixed order. It then either builds the object through the private
 * constructor or throws, naming the first id it could not find. Because an instance exists only
 * after every lookup succeeds, a caller holding one can use any field without null checks. The
 * views stay owned by the inflated hierarchy, and the binding only keeps references to them.
 */
package com.syteria.guard.posguardservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syteria.guard.posguardservice.R;

public final class ActivitySettingBinding implements ViewBinding {
  /**
   * Kept private and typed as ScrollView so getRoot can return the narrower type; bind casts the
   * root to ScrollView, so the top-level element of the layout must be one.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnAppToBack;

  @NonNull
  public final Button btnHistory;

  @NonNull
  public final Button btnOpenAccessibilityService;

  @NonNull
  public final Button btnOpenCameraApp;

  @NonNull
  public final Button btnStartOrCloseService;

  /**
   * The EditText fields keep the view objects, not their text, so reading getText() later gives
   * whatever the field holds at that moment rather than a value captured at bind time.
   */
  @NonNull
  public final EditText edtCameraIp;

  @NonNull
  public final EditText edtCameraPassword;

  @NonNull
  public final EditText edtCameraUserName;

  @NonNull
  public final EditText edtDialogAuthCode;

  @NonNull
  public final EditText edtDialogDismissTime;

  /**
   * The nine LinearLayout fields are found and checked the same way as the input widgets, so
   * removing or renaming any of these ids in the layout makes bind throw even if no caller touches
   * that container.
   */
  @NonNull
  public final LinearLayout llCameraData;

  @NonNull
  public final LinearLayout llCameraType;

  @NonNull
  public final LinearLayout llDebugMode;

  @NonNull
  public final LinearLayout llDeviceSn;

  @NonNull
  public final LinearLayout llDialogAuthCode;

  @NonNull
  public final LinearLayout llDialogDismissTime;

  @NonNull
  public final LinearLayout llDialogSetting;

  @NonNull
  public final LinearLayout llLightSetting;

  @NonNull
  public final LinearLayout llSoundSetting;

  /**
   * bind only locates the Spinner views; it sets no adapter and selects nothing in them.
   */
  @NonNull
  public final Spinner spCameraType;

  @NonNull
  public final Spinner spDialogDismissType;

  @NonNull
  public final Spinner spRingWarning;

  @NonNull
  public final Spinner spSoundWarning;

  /**
   * The view found under each sw_ id is assigned to this type, so the XML element must be Switch
   * or a subclass of it, otherwise the assignment inside bind fails with a ClassCastException.
   */
  @NonNull
  public final Switch swDebugModel;

  @NonNull
  public final Switch swDialogWarning;

  @NonNull
  public final Switch swLightWarning;

  @NonNull
  public final Switch swSelfStart;

  @NonNull
  public final Switch swSoundWarning;

  /**
   * bind sets no text on these TextViews; it only finds them and stores the references.
   */
  @NonNull
  public final TextView tvAiServiceState;

  @NonNull
  public final TextView tvDeviceSn;

  @NonNull
  public final TextView tvDialogAuthCode;

  @NonNull
  public final TextView tvLog;

  /**
   * Private so the only way to get an instance is through bind, directly or via inflate, which has
   * already checked every argument; the parameters follow the same order as the lookups in bind.
   */
  private ActivitySettingBinding(@NonNull ScrollView rootView, @NonNull Button btnAppToBack,
      @NonNull Button btnHistory, @NonNull Button btnOpenAccessibilityService,
      @NonNull Button btnOpenCameraApp, @NonNull Button btnStartOrCloseService,
      @NonNull EditText edtCameraIp, @NonNull EditText edtCameraPassword,
      @NonNull EditText edtCameraUserName, @NonNull EditText edtDialogAuthCode,
      @NonNull EditText edtDialogDismissTime, @NonNull LinearLayout llCameraData,
      @NonNull LinearLayout llCameraType, @NonNull LinearLayout llDebugMode,
      @NonNull LinearLayout llDeviceSn, @NonNull LinearLayout llDialogAuthCode,
      @NonNull LinearLayout llDialogDismissTime, @NonNull LinearLayout llDialogSetting,
      @NonNull LinearLayout llLightSetting, @NonNull LinearLayout llSoundSetting,
      @NonNull Spinner spCameraType, @NonNull Spinner spDialogDismissType,
      @NonNull Spinner spRingWarning, @NonNull Spinner spSoundWarning, @NonNull Switch swDebugModel,
      @NonNull Switch swDialogWarning, @NonNull Switch swLightWarning, @NonNull Switch swSelfStart,
      @NonNull Switch swSoundWarning, @NonNull TextView tvAiServiceState,
      @NonNull TextView tvDeviceSn, @NonNull TextView tvDialogAuthCode, @NonNull TextView tvLog) {
    // No checks are repeated here; the non-null guarantee comes entirely from bind breaking out on
    // any missing view before it reaches the constructor call.
    this.rootView = rootView;
    this.btnAppToBack = btnAppToBack;
    this.btnHistory = btnHistory;
    this.btnOpenAccessibilityService = btnOpenAccessibilityService;
    this.btnOpenCameraApp = btnOpenCameraApp;
    this.btnStartOrCloseService = btnStartOrCloseService;
    this.edtCameraIp = edtCameraIp;
    this.edtCameraPassword = edtCameraPassword;
    this.edtCameraUserName = edtCameraUserName;
    this.edtDialogAuthCode = edtDialogAuthCode;
    this.edtDialogDismissTime = edtDialogDismissTime;
    this.llCameraData = llCameraData;
    this.llCameraType = llCameraType;
    this.llDebugMode = llDebugMode;
    this.llDeviceSn = llDeviceSn;
    this.llDialogAuthCode = llDialogAuthCode;
    this.llDialogDismissTime = llDialogDismissTime;
    this.llDialogSetting = llDialogSetting;
    this.llLightSetting = llLightSetting;
    this.llSoundSetting = llSoundSetting;
    this.spCameraType = spCameraType;
    this.spDialogDismissType = spDialogDismissType;
    this.spRingWarning = spRingWarning;
    this.spSoundWarning = spSoundWarning;
    this.swDebugModel = swDebugModel;
    this.swDialogWarning = swDialogWarning;
    this.swLightWarning = swLightWarning;
    this.swSelfStart = swSelfStart;
    this.swSoundWarning = swSoundWarning;
    this.tvAiServiceState = tvAiServiceState;
    this.tvDeviceSn = tvDeviceSn;
    this.tvDialogAuthCode = tvDialogAuthCode;
    this.tvLog = tvLog;
  }

  /**
   * Returns the same ScrollView that bind received, narrowed from the View the ViewBinding
   * interface declares, so callers get ScrollView methods without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attaching; with a null parent LayoutInflater cannot build
   * layout params for the root, so layout_ attributes on the top-level element of activity_setting
   * are not applied.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since parent.addView is called on it directly.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout params from parent
    // without adding it; attaching is done separately below, so the binding step is the same
    // either way.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so when attachToParent is true and an id is missing, the
    // view is already added to parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Builds the binding from an existing view tree; rootView must be a ScrollView and must contain
   * every required id, or this throws instead of returning.
   */
  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error below.
    int id;
    missingId: {
      // id is overwritten before each lookup, so when a break happens it still holds the id that
      // failed; e.g. if btn_app_to_back is found but btn_history is not, id equals
      // R.id.btn_history when control leaves the block.
      id = R.id.btn_app_to_back;
      // findChildViewById searches the views under rootView and returns null when none has the id,
      // which is what the check after each lookup reacts to.
      Button btnAppToBack = ViewBindings.findChildViewById(rootView, id);
      if (btnAppToBack == null) {
        break missingId;
      }

      id = R.id.btn_history;
      Button btnHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnHistory == null) {
        break missingId;
      }

      id = R.id.btn_open_accessibility_service;
      Button btnOpenAccessibilityService = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenAccessibilityService == null) {
        break missingId;
      }

      id = R.id.btn_open_camera_app;
      Button btnOpenCameraApp = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenCameraApp == null) {
        break missingId;
      }

      id = R.id.btn_start_or_close_service;
      Button btnStartOrCloseService = ViewBindings.findChildViewById(rootView, id);
      if (btnStartOrCloseService == null) {
        break missingId;
      }

      id = R.id.edt_camera_ip;
      EditText edtCameraIp = ViewBindings.findChildViewById(rootView, id);
      if (edtCameraIp == null) {
        break missingId;
      }

      id = R.id.edt_camera_password;
      EditText edtCameraPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtCameraPassword == null) {
        break missingId;
      }

      id = R.id.edt_camera_user_name;
      EditText edtCameraUserName = ViewBindings.findChildViewById(rootView, id);
      if (edtCameraUserName == null) {
        break missingId;
      }

      id = R.id.edt_dialog_auth_code;
      EditText edtDialogAuthCode = ViewBindings.findChildViewById(rootView, id);
      if (edtDialogAuthCode == null) {
        break missingId;
      }

      id = R.id.edt_dialog_dismiss_time;
      EditText edtDialogDismissTime = ViewBindings.findChildViewById(rootView, id);
      if (edtDialogDismissTime == null) {
        break missingId;
      }

      id = R.id.ll_camera_data;
      LinearLayout llCameraData = ViewBindings.findChildViewById(rootView, id);
      if (llCameraData == null) {
        break missingId;
      }

      id = R.id.ll_camera_type;
      LinearLayout llCameraType = ViewBindings.findChildViewById(rootView, id);
      if (llCameraType == null) {
        break missingId;
      }

      id = R.id.ll_debug_mode;
      LinearLayout llDebugMode = ViewBindings.findChildViewById(rootView, id);
      if (llDebugMode == null) {
        break missingId;
      }

      id = R.id.ll_device_sn;
      LinearLayout llDeviceSn = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceSn == null) {
        break missingId;
      }

      id = R.id.ll_dialog_auth_code;
      LinearLayout llDialogAuthCode = ViewBindings.findChildViewById(rootView, id);
      if (llDialogAuthCode == null) {
        break missingId;
      }

      id = R.id.ll_dialog_dismiss_time;
      LinearLayout llDialogDismissTime = ViewBindings.findChildViewById(rootView, id);
      if (llDialogDismissTime == null) {
        break missingId;
      }

      id = R.id.ll_dialog_setting;
      LinearLayout llDialogSetting = ViewBindings.findChildViewById(rootView, id);
      if (llDialogSetting == null) {
        break missingId;
      }

      id = R.id.ll_light_setting;
      LinearLayout llLightSetting = ViewBindings.findChildViewById(rootView, id);
      if (llLightSetting == null) {
        break missingId;
      }

      id = R.id.ll_sound_setting;
      LinearLayout llSoundSetting = ViewBindings.findChildViewById(rootView, id);
      if (llSoundSetting == null) {
        break missingId;
      }

      id = R.id.sp_camera_type;
      Spinner spCameraType = ViewBindings.findChildViewById(rootView, id);
      if (spCameraType == null) {
        break missingId;
      }

      id = R.id.sp_dialog_dismiss_type;
      Spinner spDialogDismissType = ViewBindings.findChildViewById(rootView, id);
      if (spDialogDismissType == null) {
        break missingId;
      }

      id = R.id.sp_ring_warning;
      Spinner spRingWarning = ViewBindings.findChildViewById(rootView, id);
      if (spRingWarning == null) {
        break missingId;
      }

      id = R.id.sp_sound_warning;
      Spinner spSoundWarning = ViewBindings.findChildViewById(rootView, id);
      if (spSoundWarning == null) {
        break missingId;
      }

      id = R.id.sw_debug_model;
      Switch swDebugModel = ViewBindings.findChildViewById(rootView, id);
      if (swDebugModel == null) {
        break missingId;
      }

      id = R.id.sw_dialog_warning;
      Switch swDialogWarning = ViewBindings.findChildViewById(rootView, id);
      if (swDialogWarning == null) {
        break missingId;
      }

      id = R.id.sw_light_warning;
      Switch swLightWarning = ViewBindings.findChildViewById(rootView, id);
      if (swLightWarning == null) {
        break missingId;
      }

      id = R.id.sw_self_start;
      Switch swSelfStart = ViewBindings.findChildViewById(rootView, id);
      if (swSelfStart == null) {
        break missingId;
      }

      id = R.id.sw_sound_warning;
      Switch swSoundWarning = ViewBindings.findChildViewById(rootView, id);
      if (swSoundWarning == null) {
        break missingId;
      }

      id = R.id.tv_ai_service_state;
      TextView tvAiServiceState = ViewBindings.findChildViewById(rootView, id);
      if (tvAiServiceState == null) {
        break missingId;
      }

      id = R.id.tv_device_sn;
      TextView tvDeviceSn = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceSn == null) {
        break missingId;
      }

      id = R.id.tv_dialog_auth_code;
      TextView tvDialogAuthCode = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogAuthCode == null) {
        break missingId;
      }

      id = R.id.tv_log;
      TextView tvLog = ViewBindings.findChildViewById(rootView, id);
      if (tvLog == null) {
        break missingId;
      }

      // Reached only when all 32 lookups succeeded; the cast throws ClassCastException if rootView
      // is not a ScrollView, and that is only checked here, after the lookups.
      return new ActivitySettingBinding((ScrollView) rootView, btnAppToBack, btnHistory,
          btnOpenAccessibilityService, btnOpenCameraApp, btnStartOrCloseService, edtCameraIp,
          edtCameraPassword, edtCameraUserName, edtDialogAuthCode, edtDialogDismissTime,
          llCameraData, llCameraType, llDebugMode, llDeviceSn, llDialogAuthCode,
          llDialogDismissTime, llDialogSetting, llLightSetting, llSoundSetting, spCameraType,
          spDialogDismissType, spRingWarning, spSoundWarning, swDebugModel, swDialogWarning,
          swLightWarning, swSelfStart, swSoundWarning, tvAiServiceState, tvDeviceSn,
          tvDialogAuthCode, tvLog);
    }
    // getResourceName turns the numeric id into a readable package:id/name string, e.g. one ending
    // in id/tv_log when only that view is missing; if several views are absent, only the first in
    // lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps the @NonNull promise on bind and on both
    // inflate methods.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
