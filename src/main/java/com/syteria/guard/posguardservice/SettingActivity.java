/*
 * Builds the settings screen for the guard service. It loads a saved IntentBean through SPUtils,
 * binds each switch, spinner and text field to it, and shows or hides the matching setting panels.
 * The start button saves the bean, checks that a camera type is chosen and that this app's
 * accessibility service is on, then starts PosGuardService with the bean and camera extras and
 * sends the task to the back. Other buttons open the system accessibility settings, launch the
 * camera app for the chosen type, or print per-date success and failure counts from the count
 * table in count.db. logToTv is the shared log sink: each message goes to the on-screen log, to
 * the log file and to Logcat.
 */
package com.syteria.guard.posguardservice;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.syteria.guard.posguardservice.bean.IntentBean;
import com.syteria.guard.posguardservice.data.Global;
import com.syteria.guard.posguardservice.databinding.ActivitySettingBinding;
import com.syteria.guard.posguardservice.service.PosGuardService;
import com.syteria.guard.posguardservice.utils.DBOpenHelper;
import com.syteria.guard.posguardservice.utils.FileUtils;
import com.syteria.guard.posguardservice.utils.Utils;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SettingActivity extends Activity {

    /**
     * View binding inflated in onCreate; logToTv reads it, so no log call may run before it is
     * set.
     */
    private ActivitySettingBinding binding;
    /**
     * Settings shared by all listeners in onCreate; it is also passed whole to the service as the
     * intentBean extra.
     */
    private IntentBean intentBean;
    SPUtils spUtils;
    /**
     * Opened in onCreate for the history query and closed in onDestroy.
     */
    private DBOpenHelper dbOpenHelper;

    /**
     * Prefix for each line in the on-screen log, at one-second precision.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate: ");
        super.onCreate(savedInstanceState);

        binding = ActivitySettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The log file is created before the first logToTv call, which also writes to that file.
        FileUtils.createLogFile(this);
        logToTv("app启动");

        spUtils = SPUtils.getInstance();
        // When this yields null, a fresh IntentBean is used, so all later code can rely on a
        // non-null bean.
        intentBean = (IntentBean) Utils.getObjectBySP(spUtils, "intentBean");
        if (intentBean == null) {
            intentBean = new IntentBean();
        }
        logToTv(intentBean.toString());


        // getSn returns null when the reflective lookup fails; the SN text then ends up empty, and
        // the SX start check below refuses to start.
        binding.tvDeviceSn.setText(getSn());
        logToTv("设备SN:" + getSn());
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, R.layout.item_spinner_camare_type, Global.cameraTypes);
        binding.spCameraType.setAdapter(arrayAdapter);
        // The spinner position is stored as the camera type and compared to Global's camera
        // constants, so the order of Global.cameraTypes must match those constant values.
        binding.spCameraType.setSelection(intentBean.getChooseCameraType());
        binding.spCameraType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                intentBean.setChooseCameraType(position);
                String selectStr = parent.getItemAtPosition(position).toString();
                logToTv("摄像头类型:" + selectStr);
                // Only the SX plan uses the IP, user and password fields, so the panel holding
                // them is shown only for it.
                if (intentBean.getChooseCameraType()==Global.SINGLE_CAMERA_PLAN_BY_SX){
                    binding.llCameraData.setVisibility(View.VISIBLE);
                }else{
                    binding.llCameraData.setVisibility(View.GONE);
                }
                // Unlike the other settings, the camera type is also written at once under its own
                // key, apart from the saved bean.
                spUtils.put(Global.CHOOSE_CAMERA_TYPE, intentBean.getChooseCameraType());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        binding.edtCameraIp.setVisibility(View.VISIBLE);
        binding.edtCameraUserName.setVisibility(View.VISIBLE);
        binding.edtCameraPassword.setVisibility(View.VISIBLE);
        binding.swDialogWarning.setChecked(intentBean.isDialogWarningSwitch());
        binding.swDialogWarning.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                binding.llDialogSetting.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                intentBean.setDialogWarningSwitch(isChecked);

            }
        });
        // setChecked above ran before the listener was attached, so the initial panel visibility
        // is set here by hand. The sound and light settings below do the same.
        binding.llDialogSetting.setVisibility(intentBean.isDialogWarningSwitch() ? View.VISIBLE : View.GONE);
        // The same position-as-value rule holds here: positions in Global.dissmissType must equal
        // DIALOG_AUTO_DISMISS, DIALOG_MANUAL_DISMISS and DIALOG_AUTH_DISMISS.
        binding.spDialogDismissType.setAdapter(new ArrayAdapter(SettingActivity.this, R.layout.item_spinner_camare_type, Global.dissmissType));
        binding.spDialogDismissType.setSelection(intentBean.getChooseDialogDismissType());
        binding.spDialogDismissType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                intentBean.setChooseDialogDismissType(position);

                // Auto shows the time field, auth shows the code field and manual shows neither; a
                // position that matches no constant leaves both panels as they were.
                switch (position) {
                    case Global.DIALOG_AUTO_DISMISS:
                        binding.llDialogDismissTime.setVisibility(View.VISIBLE);
                        binding.llDialogAuthCode.setVisibility(View.GONE);
                        break;
                    case Global.DIALOG_MANUAL_DISMISS:
                        binding.llDialogDismissTime.setVisibility(View.GONE);
                        binding.llDialogAuthCode.setVisibility(View.GONE);
                        break;
                    case Global.DIALOG_AUTH_DISMISS:
                        binding.llDialogDismissTime.setVisibility(View.GONE);
                        binding.llDialogAuthCode.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The integer is shown as text here; the start click parses it back.
        binding.edtDialogDismissTime.setText(intentBean.getDialogAutoDismissTime() + "");
        binding.edtDialogAuthCode.setText(intentBean.getDialogAuthCode());
        // The code is readable only while the field has focus and is masked again once focus
        // leaves it.
        binding.edtDialogAuthCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    binding.edtDialogAuthCode.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    binding.edtDialogAuthCode.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });

        binding.swSoundWarning.setChecked(intentBean.isSoundWarningSwitch());
        binding.swSoundWarning.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                binding.llSoundSetting.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                intentBean.setSoundWarningSwitch(isChecked);

            }
        });
        binding.llSoundSetting.setVisibility(intentBean.isSoundWarningSwitch() ? View.VISIBLE : View.GONE);

        // Only one sound is offered, so picking from this list can only store position 0.
        String[] soundType = new String[]{"请检查商品是否已扫描"};
        binding.spSoundWarning.setAdapter(new ArrayAdapter(this, R.layout.item_spinner_camare_type, soundType));
        binding.spSoundWarning.setSelection(intentBean.getChooseSoundType());
        binding.spSoundWarning.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                intentBean.setChooseSoundType(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Here the panel visibility is set before the switch is checked, which has the same effect
        // as for the dialog and sound panels.
        binding.llLightSetting.setVisibility(intentBean.isLightWarningSwitch() ? View.VISIBLE : View.GONE);
        binding.swLightWarning.setChecked(intentBean.isLightWarningSwitch());
        binding.swLightWarning.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                intentBean.setLightWarningSwitch(isChecked);
                binding.llLightSetting.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });

        binding.spRingWarning.setAdapter(new ArrayAdapter(this, R.layout.item_spinner_camare_type, Global.ringType));
        binding.spRingWarning.setSelection(intentBean.getChooseRingType());
        binding.spRingWarning.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                intentBean.setChooseRingType(position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        binding.swDebugModel.setChecked(intentBean.isDebugSwitch());
        binding.swDebugModel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                intentBean.setDebugSwitch(isChecked);
            }
        });

        // Opens the system accessibility settings so the user can turn on this app's service by
        // hand.
        binding.btnOpenAccessibilityService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                startActivity(intent);
            }
        });

        binding.btnStartOrCloseService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every switch and spinner change only edits intentBean in memory; this click is
                // the only place it is saved. It is saved before the checks below, so a refused
                // start still keeps the settings. A dismiss time that is not a decimal integer
                // keeps the previous value, and the field shows that value again.
                try {
                    intentBean.setDialogAutoDismissTime(Integer.parseInt(binding.edtDialogDismissTime.getText().toString()));
                } catch (NumberFormatException e) {
                    binding.edtDialogDismissTime.setText(intentBean.getDialogAutoDismissTime() + "");
                }
                intentBean.setDialogAuthCode(binding.edtDialogAuthCode.getText().toString());
                Utils.setObjectBySP(spUtils, "intentBean", intentBean);

                // A missing camera choice stops here with a centered toast, and nothing is
                // started.
                if (intentBean.getChooseCameraType()==Global.NOT_CHOOSE_CAMERA){
                    String warnMsg = "请选择摄像头类型后再开启AI防损服务";
                    logToTv(warnMsg);
                    Toast toast = Toast.makeText(SettingActivity.this, warnMsg, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                // If the accessibility service is off, the user is sent to its settings page and
                // no start is attempted; pressing the button again after enabling it goes on to
                // the start.
                boolean isOpenAccessibilityService = isStartAccessibilityServiceEnable(SettingActivity.this);
                if (!isOpenAccessibilityService){
                    Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    return;
                }

                // These extras are shared by both camera plans; the SX plan adds its four camera
                // values below.
                Intent intent = new Intent(SettingActivity.this, PosGuardService.class);
                intent.putExtra("intentBean", intentBean);
                intent.putExtra("isOpenByActivityOnCreate", true);
                switch (intentBean.getChooseCameraType()) {
                    case Global.NOT_CHOOSE_CAMERA:

                        break;
                    case Global.SINGLE_CAMERA_PLAN_BY_SX:
                        String cameraIp = binding.edtCameraIp.getText().toString();
                        String userName = binding.edtCameraUserName.getText().toString();
                        String password = binding.edtCameraPassword.getText().toString();
                        String deciveSn = binding.tvDeviceSn.getText().toString();
                        logToTv("尝试开启SX服务，摄像头参数：cameraIp="+cameraIp+",userName="+userName+",password=***"+",deciveSn="+deciveSn);
                        // All four values must be present and the IP must pass
                        // Utils.isValidIPAddress. For example, an empty password logs a prompt and
                        // returns without starting the service.
                        if (!Utils.isValidIPAddress(cameraIp) || !StringUtils.isNotEmpty(userName) || !StringUtils.isNotEmpty(password)||!StringUtils.isNotEmpty(deciveSn)) {
                            logToTv("请将摄像头参数填写完整");
                            return;
                        }
                        intent.putExtra(Global.SX_PLAN_MQTT_IP, cameraIp);
                        intent.putExtra(Global.SX_PLAN_USER_NAME, userName);
                        intent.putExtra(Global.SX_PLAN_PASSWORD, password);
                        intent.putExtra(Global.SX_PLAN_DEVICE_ID, deciveSn);
                        startService(intent);

                        // After a start, the whole task goes to the background rather than
                        // finishing, so this activity stays alive.
                        moveTaskToBack(true);

                        break;
                    // The YM plan needs no camera fields and starts with the shared extras only.
                    case Global.DOUBLE_CAMERA_PLAN_BY_YM:
                        startService(intent);
                        logToTv("尝试开启YM防损服务");
                        moveTaskToBack(true);
                }


            }
        });

        binding.btnAppToBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveTaskToBack(true);
            }
        });
        binding.btnOpenCameraApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard service is stopped first; the camera app is launched 500 ms later
                // through a Handler on this thread.
                Intent intent = new Intent(SettingActivity.this, PosGuardService.class);
                stopService(intent);
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        Intent intent;
                        switch (intentBean.getChooseCameraType()) {
                            case Global.NOT_CHOOSE_CAMERA:
                                logToTv("请选择摄像头类型");
                                break;
                            case Global.SINGLE_CAMERA_PLAN_BY_SX:
                                intent = new Intent();
                                // The SX app is opened by an explicit component, so a missing app
                                // shows up as ActivityNotFoundException.
                                intent.setComponent(new ComponentName("com.alibaba.deepvision.market.fl_deepvision_pos_lite", "com.alibaba.deepvision.market.fl_deepvision_pos_lite.activitys.MainActivity"));
                                try {
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    logToTv("摄像头应用未安装");
                                }
                                break;
                            case Global.DOUBLE_CAMERA_PLAN_BY_YM:
                                // For YM, the package's launcher intent is looked up; null means
                                // there is nothing to launch, so the app is reported as not
                                // installed.
                                intent = getPackageManager()
                                        .getLaunchIntentForPackage("com.minevo.lossprevent");
                                if (intent == null) {
                                    logToTv("摄像头应用未安装");
                                    break;
                                }
                                startActivity(intent);
                                break;
                        }
                    }
                }, 500);


            }
        });

        // count.db is opened for writing here and kept open for the history button until onDestroy
        // closes the helper.
        dbOpenHelper = new DBOpenHelper(this, "count.db", null, 1);
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        // Per date, rows with a non-empty keycode count as success and rows with an empty keycode
        // count as failure; a NULL keycode matches neither CASE and is counted in neither. For
        // example, keycodes A, empty and NULL on one date give success 1 and fail 1. Dates are
        // listed newest first by string order.
        String sql = "SELECT date, count(CASE WHEN keycode != \'\' THEN 1 END) AS success_count, count(CASE WHEN keycode = \'\' THEN 1 END) AS fail_count FROM count GROUP BY date ORDER BY date DESC;";

        Cursor cursor1 = db.rawQuery(sql,null);
        cursor1.close();
        binding.btnHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Queried again at each click, so the counts are those of the table as it is now.
                Cursor cursor = db.rawQuery(sql, null);
                while (cursor.moveToNext()) {
                    logToTv(cursor.getString(0) + " 成功:" + cursor.getInt(1) + " 失败:" + cursor.getInt(2));
                }
                cursor.close();
            }
        });

        // When launched with selfStart=true, the start button is clicked from code, so the same
        // save, checks and start run with no user touch.
        boolean selfStart = getIntent().getBooleanExtra("selfStart",false);
        if (selfStart){
            binding.btnStartOrCloseService.performClick();
        }
    }

    private static final String TAG = "ContentValues";

    @Override
    protected void onResume() {
        Log.d(TAG, "onResume: ");
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Closing the helper also closes the database that the history listener uses, so that
        // listener must not outlive the activity.
        dbOpenHelper.close();
        super.onDestroy();
        Log.d(TAG, "onDestroy11: ");
    }

    /**
     * Reads the ro.serialno system property by reflection on the hidden SystemProperties class;
     * any failure is printed and null is returned.
     */
    public static String getSn() {
        String serial = null;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            serial = (String) get.invoke(c, "ro.serialno");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return serial;
    }

    /**
     * 检查是否开启无障碍服务
     */
    public static boolean isStartAccessibilityServiceEnable(Context context) {
        // The loop counts any enabled service whose id contains this package name; ids take the
        // form package/service class, so any service of this app passes.
        AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (accessibilityManager == null) {
            // A null manager is treated as impossible and ends in AssertionError rather than a
            // false result.
            throw new AssertionError();
        }
        List<AccessibilityServiceInfo> accessibilityServices = accessibilityManager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK);
        for (AccessibilityServiceInfo info : accessibilityServices) {
            if (info.getId().contains(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On touch down outside the focused EditText, the keyboard is hidden and that field loses
        // focus; the touch is still dispatched normally afterwards.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();

            if (isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    if (editText != null) {
                        editText.clearFocus();
                    }
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Set by isShouldHideInput to the focused EditText so that dispatchTouchEvent can clear its
     * focus; it keeps the last field seen.
     */
    EditText editText = null;

    /**
     * Returns true only when v is an EditText and the touch lies outside its bounds in window
     * coordinates. For example, a field at left 100, top 200, 300 wide and 50 high gives right 400
     * and bottom 250. A touch at x 450 returns true, and a touch at x 200, y 220 returns false.
     * Points exactly on an edge count as outside.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            editText = (EditText) v;
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }
    /**
     * Adds each message at the top of the on-screen log with a timestamp, so the newest line comes
     * first; the file and Logcat calls receive it without that timestamp.
     */
    private void logToTv(String msg) {//将日志展示到tv
        String log = "Activity "+msg;
        // The whole log text is rebuilt on every call and never trimmed, so it grows for the life
        // of the activity.
        binding.tvLog.setText(simpleDateFormat.format(new Date(System.currentTimeMillis())) + " " + log + "\n" + binding.tvLog.getText().toString());


        FileUtils.writeLogToFile(log);

        Log.d(TAG, "logToTv: "+log);
    }

}
