/*
 * Drives SettingActivity under Robolectric with the device serial fixed at SN0001, checking what
 * the screen log, views, saved settings and started intents show. The helpers idle the main looper
 * after each launch, selection and click, so work the activity posts has run before any assertion.
 * Tests cover the startup log and log file, the panels each camera type and warning switch shows
 * and what gets saved, each way the start button refuses or starts PosGuardService, the
 * accessibility, to-back, camera-app and history buttons, self start, and the Utils rules for kept
 * objects and IPv4 addresses.
 */
package com.syteria.guard.posguardservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.syteria.guard.posguardservice.bean.IntentBean;
import com.syteria.guard.posguardservice.service.PosGuardService;
import com.syteria.guard.posguardservice.utils.DBOpenHelper;
import com.syteria.guard.posguardservice.utils.Utils;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = TestSupport.freshApp();
        // Serial fixed so the SN view, log line and deviceId extra are predictable.
        ShadowSystemProperties.override("ro.serialno", "SN0001");
    }

    /** Launches SettingActivity as the launcher does. */
    private SettingActivity launch() {
        // The package's launch intent, as the home screen sends it, carries no selfStart extra.
        return launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    private SettingActivity launch(Intent intent) {
        // setup runs the activity to resumed; idling then runs whatever it posted meanwhile.
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String log(SettingActivity activity) {
        return ((TextView) activity.findViewById(R.id.tv_log)).getText().toString();
    }

    private static void select(SettingActivity activity, int spinnerId, int position) {
        ((Spinner) activity.findViewById(spinnerId)).setSelection(position);
        // Idled so the selection listener has run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(SettingActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int visibility(SettingActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    /**
     * Keeps only a camera type under the key intentBean, every other field at its IntentBean
     * default, as the activity loads it on launch.
     */
    private void saveSettings(int cameraType) {
        IntentBean bean = new IntentBean();
        bean.setChooseCameraType(cameraType);
        Utils.setObjectBySP(SPUtils.getInstance(), "intentBean", bean);
    }

    @Test
    public void launchShowsSerialDefaultsAndLog() throws Exception {
        SettingActivity activity = launch();
        String screenLog = log(activity);
        // Printed for inspection; no assertion depends on it.
        System.out.println(screenLog);

        assertEquals("SN0001", ((TextView) activity.findViewById(R.id.tv_device_sn)).getText().toString());
        // With nothing saved the form shows its defaults: dismiss time 3, auth code 123456, dialog
        // warning on, light off.
        assertEquals("3", ((EditText) activity.findViewById(R.id.edt_dialog_dismiss_time)).getText().toString());
        assertEquals("123456", ((EditText) activity.findViewById(R.id.edt_dialog_auth_code)).getText().toString());
        assertTrue(((Switch) activity.findViewById(R.id.sw_dialog_warning)).isChecked());
        assertFalse(((Switch) activity.findViewById(R.id.sw_light_warning)).isChecked());
        assertTrue(screenLog.contains("Activity app启动"));
        assertTrue(screenLog.contains("Activity " + new IntentBean()));
        assertTrue(screenLog.contains("Activity 设备SN:SN0001"));
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The activity logs to files/log/<today>.log, the file FileUtils.createLogFile names.
        String file = new String(Files.readAllBytes(new File(app.getFilesDir(), "log/" + day + ".log").toPath()), "UTF-8");
        assertTrue(file.contains("Activity app启动"));
        assertTrue(file.contains("Activity 设备SN:SN0001"));
    }

    @Test
    public void cameraTypeShowsCameraDataAndIsKept() {
        SettingActivity activity = launch();
        // Camera data shows only for type 1; each selection is saved under chooseCameraType at
        // once, before any start.
        assertEquals(View.GONE, visibility(activity, R.id.ll_camera_data));

        select(activity, R.id.sp_camera_type, 1);
        assertEquals(View.VISIBLE, visibility(activity, R.id.ll_camera_data));
        assertEquals(1, SPUtils.getInstance().getInt("chooseCameraType"));

        select(activity, R.id.sp_camera_type, 2);
        assertEquals(View.GONE, visibility(activity, R.id.ll_camera_data));
        assertEquals(2, SPUtils.getInstance().getInt("chooseCameraType"));
    }

    @Test
    public void warningSettingsShowTheirPanelsAndAreSavedOnStart() {
        SettingActivity activity = launch();
        ((Switch) activity.findViewById(R.id.sw_dialog_warning)).setChecked(false);
        // Each switch shows or hides its settings panel as soon as it's toggled.
        assertEquals(View.GONE, visibility(activity, R.id.ll_dialog_setting));
        ((Switch) activity.findViewById(R.id.sw_dialog_warning)).setChecked(true);
        assertEquals(View.VISIBLE, visibility(activity, R.id.ll_dialog_setting));
        ((Switch) activity.findViewById(R.id.sw_sound_warning)).setChecked(false);
        assertEquals(View.GONE, visibility(activity, R.id.ll_sound_setting));
        ((Switch) activity.findViewById(R.id.sw_light_warning)).setChecked(true);
        assertEquals(View.VISIBLE, visibility(activity, R.id.ll_light_setting));
        // Ring type 3 is checked after the relaunch below.
        select(activity, R.id.sp_ring_warning, 3);

        // Dismiss type 1 hides both the time and the auth code; type 2 shows only the auth code.
        select(activity, R.id.sp_dialog_dismiss_type, 1);
        assertEquals(View.GONE, visibility(activity, R.id.ll_dialog_dismiss_time));
        assertEquals(View.GONE, visibility(activity, R.id.ll_dialog_auth_code));
        select(activity, R.id.sp_dialog_dismiss_type, 2);
        assertEquals(View.GONE, visibility(activity, R.id.ll_dialog_dismiss_time));
        assertEquals(View.VISIBLE, visibility(activity, R.id.ll_dialog_auth_code));

        EditText authCode = activity.findViewById(R.id.edt_dialog_auth_code);
        // Focused, the auth code shows in clear; a touch elsewhere drops the focus and masks it
        // again.
        authCode.requestFocus();
        assertTrue(authCode.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        authCode.setText("8888");
        shadowOf(activity).setCurrentFocus(authCode);
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertFalse(authCode.hasFocus());
        assertTrue(authCode.getTransformationMethod() instanceof PasswordTransformationMethod);

        // Start saves the form even though no camera type is chosen, so a new launch reads every
        // changed value back.
        click(activity, R.id.btn_start_or_close_service);
        SettingActivity next = launch();
        assertEquals(2, ((Spinner) next.findViewById(R.id.sp_dialog_dismiss_type)).getSelectedItemPosition());
        assertEquals(3, ((Spinner) next.findViewById(R.id.sp_ring_warning)).getSelectedItemPosition());
        assertEquals("8888", ((EditText) next.findViewById(R.id.edt_dialog_auth_code)).getText().toString());
        assertFalse(((Switch) next.findViewById(R.id.sw_sound_warning)).isChecked());
        assertTrue(((Switch) next.findViewById(R.id.sw_light_warning)).isChecked());
        assertEquals(View.VISIBLE, visibility(next, R.id.ll_light_setting));
    }

    @Test
    public void startWithADismissTimeThatIsNoNumberKeepsTheOldOneAndSavesTheRest() {
        // An empty dismiss time isn't a number: start keeps the saved 3 but still saves the auth
        // code.
        SettingActivity activity = launch();
        ((EditText) activity.findViewById(R.id.edt_dialog_dismiss_time)).setText("");
        ((EditText) activity.findViewById(R.id.edt_dialog_auth_code)).setText("8888");
        click(activity, R.id.btn_start_or_close_service);
        SettingActivity next = launch();
        assertEquals("3", ((EditText) next.findViewById(R.id.edt_dialog_dismiss_time)).getText().toString());
        assertEquals("8888", ((EditText) next.findViewById(R.id.edt_dialog_auth_code)).getText().toString());
    }

    @Test
    public void startWithoutCameraTypeStartsNothing() {
        // Accessibility on, so the missing camera type is what stops the start, with a toast and a
        // log line.
        TestSupport.enableAccessibilityService(app);
        SettingActivity activity = launch();
        click(activity, R.id.btn_start_or_close_service);
        assertEquals("请选择摄像头类型后再开启AI防损服务", ShadowToast.getTextOfLatestToast());
        assertTrue(log(activity).contains("Activity 请选择摄像头类型后再开启AI防损服务"));
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void startWithAccessibilityOffOpensItsSettings() {
        // Camera type saved but the service not enabled: start opens the accessibility settings
        // and starts nothing.
        saveSettings(2);
        SettingActivity activity = launch();
        click(activity, R.id.btn_start_or_close_service);
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void startSingleCameraChecksItsParameters() {
        TestSupport.enableAccessibilityService(app);
        saveSettings(1);
        SettingActivity activity = launch();
        ((EditText) activity.findViewById(R.id.edt_camera_ip)).setText("192.168.1.300");
        ((EditText) activity.findViewById(R.id.edt_camera_user_name)).setText("admin");
        ((EditText) activity.findViewById(R.id.edt_camera_password)).setText("pw");
        // 300 is out of range, so the address fails the IPv4 check and start asks for complete
        // camera parameters.
        click(activity, R.id.btn_start_or_close_service);
        assertTrue(log(activity).contains("Activity 请将摄像头参数填写完整"));
        assertNull(shadowOf(app).getNextStartedService());

        ((EditText) activity.findViewById(R.id.edt_camera_ip)).setText("127.0.0.1");
        ((EditText) activity.findViewById(R.id.edt_camera_user_name)).setText("");
        // A valid address with an empty user name is refused as well.
        click(activity, R.id.btn_start_or_close_service);
        assertNull(shadowOf(app).getNextStartedService());

        ((EditText) activity.findViewById(R.id.edt_camera_user_name)).setText("admin");
        click(activity, R.id.btn_start_or_close_service);
        // The started intent carries the settings and the camera values under mqttIp, userName,
        // password and deviceId, the SN; the app then moves to the back.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(PosGuardService.class.getName(), started.getComponent().getClassName());
        assertEquals(1, ((IntentBean) started.getSerializableExtra("intentBean")).getChooseCameraType());
        assertEquals("127.0.0.1", started.getStringExtra("mqttIp"));
        assertEquals("admin", started.getStringExtra("userName"));
        assertEquals("pw", started.getStringExtra("password"));
        assertEquals("SN0001", started.getStringExtra("deviceId"));
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        // The password never appears in the screen log.
        assertFalse(log(activity).contains("password=pw"));
    }

    @Test
    public void startDoubleCameraStartsTheService() {
        TestSupport.enableAccessibilityService(app);
        saveSettings(2);
        SettingActivity activity = launch();
        // Type 2 needs no camera fields: start goes straight to the service.
        click(activity, R.id.btn_start_or_close_service);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(PosGuardService.class.getName(), started.getComponent().getClassName());
        assertEquals(2, ((IntentBean) started.getSerializableExtra("intentBean")).getChooseCameraType());
        assertTrue(shadowOf(activity).isTaskMovedToBack());
    }

    @Test
    public void accessibilityAndToBackButtons() {
        SettingActivity activity = launch();
        // Opening the accessibility settings leaves the task in front; only the to-back button
        // moves it back.
        click(activity, R.id.btn_open_accessibility_service);
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(shadowOf(activity).isTaskMovedToBack());
        click(activity, R.id.btn_app_to_back);
        assertTrue(shadowOf(activity).isTaskMovedToBack());
    }

    @Test
    public void openCameraAppStopsServiceThenLaunchesTheApp() {
        SettingActivity activity = launch();
        // The button stops PosGuardService before anything else, even with no camera type, which
        // then only logs a prompt.
        click(activity, R.id.btn_open_camera_app);
        assertEquals(PosGuardService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(log(activity).contains("Activity 请选择摄像头类型"));

        select(activity, R.id.sp_camera_type, 1);
        click(activity, R.id.btn_open_camera_app);
        // With type 1 the camera app's main activity starts exactly 500 ms after the click:
        // nothing at 499 ms, started at 500.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(new ComponentName("com.alibaba.deepvision.market.fl_deepvision_pos_lite",
                        "com.alibaba.deepvision.market.fl_deepvision_pos_lite.activitys.MainActivity"),
                shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void historyCountsEachDateAsTheTableStands() {
        SettingActivity activity = launch();
        // Same file name and version as the service uses, so these rows are the ones the history
        // reads.
        SQLiteDatabase db = new DBOpenHelper(app, "count.db", null, 1).getWritableDatabase();
        // History counts per date, a filled keycode as success and an empty one as failure; the
        // day with one of each shows 1 and 1, whatever the row order.
        String[][] rows = {{"2026-12-16", ""}, {"2026-12-16", "690123"}, {"2026-12-17", "690124"},
                {"2026-12-17", "690125"}, {"2026-12-15", ""}};
        for (String[] row : rows) {
            ContentValues values = new ContentValues();
            values.put("date", row[0]);
            values.put("keycode", row[1]);
            db.insert("count", null, values);
        }
        click(activity, R.id.btn_history);
        String screenLog = log(activity);
        assertTrue(screenLog.contains("Activity 2026-12-17 成功:2 失败:0"));
        assertTrue(screenLog.contains("Activity 2026-12-16 成功:1 失败:1"));
        assertTrue(screenLog.contains("Activity 2026-12-15 成功:0 失败:1"));
    }

    @Test
    public void selfStartGoesThroughTheStart() {
        TestSupport.enableAccessibilityService(app);
        saveSettings(2);
        // selfStart true makes the activity run its start on launch, with the saved settings, as
        // the floating window's start button asks.
        launch(new Intent(app, SettingActivity.class).putExtra("selfStart", true));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(PosGuardService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void keptObjectsAndIpAddressRules() {
        SPUtils sp = SPUtils.getInstance();
        // Nothing kept and a value that isn't Base64 of an object both read back as null.
        assertNull(Utils.getObjectBySP(sp, "intentBean"));
        sp.put("intentBean", "not base64 of an object");
        assertNull(Utils.getObjectBySP(sp, "intentBean"));
        IntentBean bean = new IntentBean();
        // Non-default ring type and auth code make the comparison meaningful.
        bean.setChooseRingType(4);
        bean.setDialogAuthCode("abc");
        Utils.setObjectBySP(sp, "intentBean", bean);
        // A kept bean comes back with the same toString, so its fields survive the round trip.
        assertEquals(bean.toString(), Utils.getObjectBySP(sp, "intentBean").toString());

        for (String ip : new String[]{"0.0.0.0", "127.0.0.1", "255.255.255.255", "10.2.30.199"}) {
            assertTrue(ip, Utils.isValidIPAddress(ip));
        }
        // The whole string must match: a trailing space, too few or too many parts, an empty part
        // or 256 each fail.
        for (String ip : new String[]{null, "", "256.1.1.1", "1.2.3", "1.2.3.4.5", "a.b.c.d", "1.2.3.4 ", "1..2.3"}) {
            assertFalse(ip, Utils.isValidIPAddress(ip));
        }
    }
}
