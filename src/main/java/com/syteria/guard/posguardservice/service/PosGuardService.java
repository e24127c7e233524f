/*
 * Keeps the guard's state in the one started instance: onStartCommand takes the settings, adds the
 * floating window once, marks the guard running with a new session and starts the source for the
 * camera type. Alerts from the MQTT listener and from the WmSdk callback arrive off the main
 * thread and are posted to handler, where warn logs them and raises the warnings the settings
 * enable. Key events build up scanner text until ENTER; each scan either closes an auth-code
 * warning or is stored in count.db and, for type 2, passed to WmSdk. onDestroy clears the static
 * instance before tearing down windows, binding and database.
 */
package com.syteria.guard.posguardservice.service;

import android.accessibilityservice.AccessibilityService;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import com.alibaba.fastjson.JSON;
import com.alibaba.skyeye.mqtt.MqttService;
import com.minevo.lossprevent.IOnAlertEventCallback;
import com.minevo.lossprevent.bean.DetectResult;
import com.minevo.lp.WmSdk;
import com.minevo.lp.listener.IOnServiceConListener;
import com.syteria.guard.posguardservice.R;
import com.syteria.guard.posguardservice.SettingActivity;
import com.syteria.guard.posguardservice.bean.IntentBean;
import com.syteria.guard.posguardservice.bean.ReceivedDataBean;
import com.syteria.guard.posguardservice.data.Global;
import com.syteria.guard.posguardservice.databinding.ViewServiceDialogBinding;
import com.syteria.guard.posguardservice.databinding.ViewWarningDialogBinding;
import com.syteria.guard.posguardservice.utils.DBOpenHelper;
import com.syteria.guard.posguardservice.utils.FileUtils;

import org.eclipse.paho.client.mqttv3.IMqttMessageListener;
import org.eclipse.paho.client.mqttv3.MqttMessage;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * This app's accessibility service. SettingActivity starts it with the warning settings
 * (intentBean) and the camera type's parameters; it shows a floating window with the guard's
 * state and log, hears the camera (MQTT for type 1, the loss-prevention app's SDK for type 2),
 * warns by dialog, sound and light, and records what a keyboard-wedge scanner types.
 */
public class PosGuardService extends AccessibilityService {

    private static final String TAG = "PosGuardService";

    /** The started service that updateUI reports to; null while none runs. */
    private static PosGuardService instance;

    /**
     * Every view change, warning and the auto-dismiss timer go through this main-thread handler,
     * because alerts and updateUI come from MQTT, binder and worker threads.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Shared by every log line; showLog, its only user, runs on the main thread.
     */
    private final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Characters typed since the last ENTER; onKeyEvent appends to it and empties it after each
     * scan.
     */
    private final StringBuilder scanText = new StringBuilder();
    /**
     * One Runnable instance, so dismissWarning can cancel a pending auto-dismiss with
     * removeCallbacks.
     */
    private final Runnable dismissWarningTask = new Runnable() {
        @Override
        public void run() {
            dismissWarning();
        }
    };

    private WindowManager windowManager;
    private DBOpenHelper dbOpenHelper;
    private ViewServiceDialogBinding dialogBinding;
    private ViewWarningDialogBinding warningBinding;
    /**
     * Settings from the latest start; null before the first one, which onKeyEvent checks.
     */
    private IntentBean intentBean;
    /**
     * Set by each start and cleared by the floating close button or onDestroy; warn drops alerts
     * while it's false.
     */
    private boolean guardRunning;
    /**
     * Once set, a later type-2 start calls startWmSdk on the existing binding instead of binding
     * again, and onDestroy unbinds.
     */
    private boolean wmSdkBound;
    /**
     * Renewed on each start from the current time in milliseconds and sent with every type-2 scan.
     */
    private String sessionId;

    /**
     * On connect the SDK is initialised and started; a disconnect only logs and turns the state
     * red.
     */
    private final IOnServiceConListener wmSdkListener = new IOnServiceConListener() {
        @Override
        public void onConnected(ComponentName name, IBinder service) {
            startWmSdk();
        }

        @Override
        public void onDisconnected(ComponentName name) {
            updateUI("YM防损服务已断开", false);
        }
    };

    /**
     * AIDL Stub calls arrive on a binder thread, so the warning is posted to the main handler.
     */
    private final IOnAlertEventCallback alertCallback = new IOnAlertEventCallback.Stub() {
        @Override
        public void onAlertEvent(final DetectResult result) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    warn("YM报警：barcode=" + result.barcode + ", sessionId=" + result.sessionId);
                }
            });
        }
    };

    private final IMqttMessageListener mqttListener = new IMqttMessageListener() {
        @Override
        public void messageArrived(String topic, MqttMessage message) {
            // Parsed on the MQTT client's callback thread; only the warning itself is posted to
            // the main thread.
            final ReceivedDataBean data = JSON.parseObject(
                    new String(message.getPayload(), StandardCharsets.UTF_8), ReceivedDataBean.class);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    warn("SX报警：traceId=" + data.traceId + ", level=" + data.level + ", score=" + data.score);
                }
            });
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Opens today's log file first, so lines written during startup already reach it.
        FileUtils.createLogFile(this);
        // Open for the service's life; onDestroy closes it.
        dbOpenHelper = new DBOpenHelper(this, "count.db", null, 1);
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start replaces the settings, so a restart from SettingActivity uses the edited
        // values.
        intentBean = (IntentBean) intent.getSerializableExtra("intentBean");
        // Adds the floating window only the first time; later starts keep it and its log.
        showServiceDialog();
        // Published only after dialogBinding exists, so an updateUI arriving from another thread
        // always has views to update.
        instance = this;
        guardRunning = true;
        sessionId = String.valueOf(System.currentTimeMillis());
        dialogBinding.ivDialogStartOrCloseService.setImageResource(R.drawable.dialog_close);
        showLog("开启AI防损服务，" + intentBean);
        // A camera type matching neither case starts no source, though the guard is still marked
        // running.
        switch (intentBean.getChooseCameraType()) {
            case Global.SINGLE_CAMERA_PLAN_BY_SX:
                final String url = "tcp://" + intent.getStringExtra(Global.SX_PLAN_MQTT_IP) + ":40333";
                final String deviceId = intent.getStringExtra(Global.SX_PLAN_DEVICE_ID);
                final String userName = intent.getStringExtra(Global.SX_PLAN_USER_NAME);
                final String password = intent.getStringExtra(Global.SX_PLAN_PASSWORD);
                // Connecting blocks, so it runs off the main thread; MqttService reports the
                // result through updateUI.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        new MqttService(PosGuardService.this, url, deviceId, userName, password, mqttListener);
                    }
                }).start();
                break;
            case Global.DOUBLE_CAMERA_PLAN_BY_YM:
                // A restart with the binding already made restarts the SDK directly.
                if (wmSdkBound) {
                    startWmSdk();
                } else {
                    // Set before binding so another start never binds a second time.
                    wmSdkBound = true;
                    WmSdk.getInstance().bindService(this, wmSdkListener);
                }
                break;
        }
        // Not sticky: the system never recreates the service with a null intent after killing it,
        // so onStartCommand always gets the intent its starter sent.
        return START_NOT_STICKY;
    }

    /**
     * Shows msg at the top of the floating log and in the log file, and the guard's state by ok,
     * on the main thread. Does nothing while no service runs.
     */
    public static void updateUI(final String msg, final boolean ok) {
        // Read once, so an onDestroy on the main thread can't null it between the check and the
        // post.
        final PosGuardService service = instance;
        if (service == null) {
            return;
        }
        service.handler.post(new Runnable() {
            @Override
            public void run() {
                service.showLog(msg);
                service.dialogBinding.vDialogAiServiceState.setBackgroundResource(ok ? R.drawable.green_shape : R.drawable.red_shape);
                service.dialogBinding.tvDialogAiServiceState.setText(ok ? Global.AI_SERVICE_STATE_OPEN : Global.AI_SERVICE_STATE_CLOSE);
            }
        });
    }

    private void showLog(String msg) {
        String log = "Service " + msg;
        // Prepends, so the newest line is on top; the file line gets its own timestamp from
        // FileUtils.
        dialogBinding.tvDialogLog.setText(simpleDateFormat.format(new Date()) + " " + log + "\n" + dialogBinding.tvDialogLog.getText());
        FileUtils.writeLogToFile(log);
        Log.d(TAG, log);
    }

    private void startWmSdk() {
        // init runs before every start, including a restart on an existing binding.
        WmSdk.getInstance().init();
        int ret = WmSdk.getInstance().start(alertCallback);
        // A result of 0 turns the state green; any other code shows red, with the code in the log.
        updateUI("YM防损服务启动结果：" + ret, ret == 0);
    }

    private void showServiceDialog() {
        // Stops a second overlay being added when the service is started again.
        if (dialogBinding != null) {
            return;
        }
        dialogBinding = ViewServiceDialogBinding.inflate(LayoutInflater.from(this));
        dialogBinding.ivDialogFold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // fold is true while the state panel shows: the click hides it and the log and
                // flips the arrow; the next click shows the state panel alone.
                boolean fold = dialogBinding.llDialogState.getVisibility() == View.VISIBLE;
                dialogBinding.llDialogState.setVisibility(fold ? View.GONE : View.VISIBLE);
                dialogBinding.llDialogLog.setVisibility(View.GONE);
                dialogBinding.ivDialogFold.setImageResource(fold ? R.drawable.dialog_right : R.drawable.dialog_left);
            }
        });
        dialogBinding.ivDialogLog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBinding.llDialogLog.setVisibility(View.VISIBLE);
            }
        });
        dialogBinding.ivDialogLogGone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBinding.llDialogLog.setVisibility(View.GONE);
            }
        });
        dialogBinding.ivDialogSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSetting(false);
            }
        });
        dialogBinding.ivDialogStartOrCloseService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!guardRunning) {
                    // Starting again goes through SettingActivity's start, with the saved settings.
                    openSetting(true);
                    return;
                }
                // Closing stops warnings and, for type 2, pauses WmSdk; the overlay stays and
                // onKeyEvent still stores scans.
                guardRunning = false;
                if (intentBean.getChooseCameraType() == Global.DOUBLE_CAMERA_PLAN_BY_YM) {
                    WmSdk.getInstance().pause();
                }
                dialogBinding.ivDialogStartOrCloseService.setImageResource(R.drawable.dialog_start);
                updateUI("AI防损服务已关闭", false);
            }
        });
        windowManager.addView(dialogBinding.getRoot(), overlayParams(Gravity.TOP | Gravity.START));
    }

    private void openSetting(boolean selfStart) {
        Intent intent = new Intent(this, SettingActivity.class);
        // A service context can start an activity only in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // true for the start button, false for the settings button.
        intent.putExtra("selfStart", selfStart);
        startActivity(intent);
    }

    private WindowManager.LayoutParams overlayParams(int gravity) {
        // An accessibility overlay needs no separate draw-over permission; FLAG_NOT_FOCUSABLE
        // leaves key focus and touches outside with the app underneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = gravity;
        return params;
    }

    /**
     * Raises a warning as intentBean says, on the main thread; ignored while the guard is closed.
     */
    private void warn(String msg) {
        if (!guardRunning) {
            return;
        }
        showLog(msg);
        if (intentBean.isDialogWarningSwitch()) {
            showWarningDialog();
        }
        if (intentBean.isSoundWarningSwitch()) {
            // One player per warning, released when it finishes, so warnings close together play
            // over each other; create gives null when the sound can't be prepared.
            MediaPlayer player = MediaPlayer.create(this, R.raw.warning);
            if (player != null) {
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
                player.start();
            }
        }
        if (intentBean.isLightWarningSwitch()) {
            // The warning light has no driver in this app: its alert goes to the log.
            showLog("灯报警，蜂鸣器：" + Global.ringType[intentBean.getChooseRingType()]);
        }
    }

    private void showWarningDialog() {
        // Closes any open warning and its timer first, so at most one warning window exists and an
        // old timer can't close the new one.
        dismissWarning();
        warningBinding = ViewWarningDialogBinding.inflate(LayoutInflater.from(this));
        int dismissType = intentBean.getChooseDialogDismissType();
        // An auth-code warning closes only when the code is typed (see onScan).
        warningBinding.btnCancel.setVisibility(dismissType == Global.DIALOG_AUTH_DISMISS ? View.GONE : View.VISIBLE);
        warningBinding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissWarning();
            }
        });
        if (dismissType == Global.DIALOG_AUTO_DISMISS) {
            // Seconds to milliseconds in long: a setting of 3 gives 3000 ms.
            handler.postDelayed(dismissWarningTask, intentBean.getDialogAutoDismissTime() * 1000L);
        }
        windowManager.addView(warningBinding.getRoot(), overlayParams(Gravity.CENTER));
    }

    private void dismissWarning() {
        // Cancelled first so an auto-dismiss can't fire after a manual or auth-code close.
        handler.removeCallbacks(dismissWarningTask);
        if (warningBinding != null) {
            windowManager.removeView(warningBinding.getRoot());
            warningBinding = null;
        }
    }

    /**
     * Gathers what a keyboard-wedge scanner types until ENTER. Key events are never consumed.
     */
    @Override
    protected boolean onKeyEvent(KeyEvent event) {
        // Only key-down counts, so each key press adds one character.
        if (intentBean == null || event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        // ENTER ends a scan even with nothing typed, which stores an empty keycode.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            onScan(scanText.toString());
            scanText.setLength(0);
        } else if (event.getUnicodeChar() != 0) {
            scanText.append((char) event.getUnicodeChar());
        }
        return false;
    }

    private void onScan(String text) {
        // Only the exact auth code, while an auth-type warning is open, closes it; that scan isn't
        // stored or sent on.
        if (warningBinding != null && intentBean.getChooseDialogDismissType() == Global.DIALOG_AUTH_DISMISS
                && text.equals(intentBean.getDialogAuthCode())) {
            dismissWarning();
            return;
        }
        ContentValues values = new ContentValues();
        // Day only, so rows can be counted per date.
        values.put("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        values.put("keycode", text);
        dbOpenHelper.getWritableDatabase().insert("count", null, values);
        if (intentBean.getChooseCameraType() == Global.DOUBLE_CAMERA_PLAN_BY_YM) {
            // No plu is given; the sessionId is the one set by the latest start.
            WmSdk.getInstance().autoDetect(text, "", sessionId);
        }
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    public void onDestroy() {
        // Cleared first so updateUI calls from now on return before touching views that are being
        // removed.
        instance = null;
        guardRunning = false;
        dismissWarning();
        if (dialogBinding != null) {
            windowManager.removeView(dialogBinding.getRoot());
        }
        if (wmSdkBound) {
            WmSdk.getInstance().unbindService();
        }
        dbOpenHelper.close();
        super.onDestroy();
    }
}
