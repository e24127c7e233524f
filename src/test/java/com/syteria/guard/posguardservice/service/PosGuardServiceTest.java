/*
 * Robolectric tests that drive PosGuardService the way its settings screen starts it: each test
 * saves an IntentBean to SPUtils, builds SettingActivity, fills the camera fields, clicks start
 * and then runs the service with the intent that click sent. Scans are typed in as key events, and
 * the overlay views registered with the shadow window manager are searched to read the log and
 * state text and to see whether a warning, marked by its cancel button, is showing. One
 * ServiceController is kept per test, so a second start delivers a new command to the same service
 * instance, and tearDown destroys it.
 */
package com.syteria.guard.posguardservice.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.DatabaseUtils;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.skyeye.mqtt.Mosquitto;
import com.blankj.utilcode.util.SPUtils;
import com.minevo.lossprevent.IOnAlertEventCallback;
import com.minevo.lossprevent.IOnItemDeleteCallback;
import com.minevo.lossprevent.LossPreventServiceStandIn;
import com.minevo.lossprevent.bean.DetectResult;
import com.minevo.lp.WmSdk;
import com.syteria.guard.posguardservice.R;
import com.syteria.guard.posguardservice.SettingActivity;
import com.syteria.guard.posguardservice.TestSupport;
import com.syteria.guard.posguardservice.bean.IntentBean;
import com.syteria.guard.posguardservice.data.Global;
import com.syteria.guard.posguardservice.utils.DBOpenHelper;
import com.syteria.guard.posguardservice.utils.Utils;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class PosGuardServiceTest {

    private Application app;
    /**
     * Receives every bind to the loss-prevention action (see setUp); tests read the fields it
     * keeps to see what the service and WmSdk sent it.
     */
    private final LossPreventServiceStandIn lossPrevent = new LossPreventServiceStandIn();
    /**
     * Every MediaPlayer created during the test, in creation order, filled by the create listener
     * set in setUp.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    private ServiceController<PosGuardService> controller;

    @Before
    public void setUp() throws Exception {
        // Clears the utilcode SPUtils cache, so settings saved by an earlier test are not seen by
        // this one.
        app = TestSupport.freshApp();
        TestSupport.enableAccessibilityService(app);
        // The MQTT topic the single-camera test publishes to ends with this serial number.
        ShadowSystemProperties.override("ro.serialno", "SN0001");
        // A bindService whose intent matches this package and action connects to lossPrevent,
        // whose binder is in-process, so objects passed through it arrive as the same instances.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent().setPackage("com.minevo.lossprevent").setAction("com.minevo.lossprevent.service"),
                new ComponentName("com.minevo.lossprevent", "com.minevo.lossprevent.LossPreventService"), lossPrevent);
        // Every media source reports a 500 ms duration and no preparation delay, so players can be
        // prepared and started without real audio files.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(500, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    @After
    public void tearDown() {
        // Null when the service was never built or when a test has already destroyed it and
        // cleared the field itself.
        if (controller != null) {
            controller.destroy();
        }
    }

    private static IntentBean settings(int cameraType) {
        IntentBean bean = new IntentBean();
        bean.setChooseCameraType(cameraType);
        // Sound stays off unless a test turns it on, so players stays empty for tests that are not
        // about sound.
        bean.setSoundWarningSwitch(false);
        return bean;
    }

    /** The start button of the settings screen, and the service built with the intent it sends. */
    private PosGuardService start(IntentBean bean, String cameraIp) {
        // Saved before SettingActivity is built; only the three camera fields are then typed into
        // the screen.
        Utils.setObjectBySP(SPUtils.getInstance(), "intentBean", bean);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edt_camera_ip)).setText(cameraIp);
        ((EditText) activity.findViewById(R.id.edt_camera_user_name)).setText("user");
        ((EditText) activity.findViewById(R.id.edt_camera_password)).setText("secret");
        // Empties the started-service queue, so the next line gets the intent sent by this click
        // and not one from an earlier start.
        shadowOf(app).clearStartedServices();
        activity.findViewById(R.id.btn_start_or_close_service).performClick();
        return startWith(shadowOf(app).getNextStartedService());
    }

    private PosGuardService startWith(Intent intent) {
        // Only the first start builds and creates the service; later starts reuse it, as repeated
        // startService calls would.
        if (controller == null) {
            controller = Robolectric.buildService(PosGuardService.class, intent).create();
        }
        // Flags 0 and start id 1, then the main looper is run so work the command posted is done
        // before the test looks at the overlay.
        controller.withIntent(intent).startCommand(0, 1);
        idle();
        return controller.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Real time, not the shadow clock: MQTT connections run on their own threads, so the loop
        // sleeps 20 ms and runs the main looper each round until the condition holds or 10 s pass.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out");
            }
            Thread.sleep(20);
            idle();
        }
    }

    /** The view with this id in the service's overlay windows, or null. */
    private View find(int id) {
        WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // Each root added to the window manager is searched and the first match wins, so a view
        // that was removed from its window is no longer found.
        for (View root : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
            View view = root.findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    private String text(int id) {
        // Throws NullPointerException when the view is not shown, so callers use it only on views
        // they expect to exist.
        return ((TextView) find(id)).getText().toString();
    }

    private void click(int id) {
        find(id).performClick();
        idle();
    }

    private static void scan(PosGuardService service, String text) {
        for (char c : text.toCharArray()) {
            // Digits map from KEYCODE_0 and lowercase letters from KEYCODE_A; for example '6'
            // gives KEYCODE_0 + 6, which is KEYCODE_6, and 'c' gives KEYCODE_A + 2, which is
            // KEYCODE_C.
            int keyCode = Character.isDigit(c) ? KeyEvent.KEYCODE_0 + c - '0' : KeyEvent.KEYCODE_A + c - 'a';
            // Each key must be passed on (false), not consumed, whether or not the service
            // collects it.
            assertFalse(service.onKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode)));
            assertFalse(service.onKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode)));
        }
        // Enter ends the code with a key press only; an empty text sends just this Enter.
        assertFalse(service.onKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)));
        idle();
    }

    private int icon(int id) {
        // The resource id the shadow recorded when the ImageView's drawable was made, so icons can
        // be compared by id.
        return shadowOf(((ImageView) find(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void singleCameraWarnsOnEachMqttMessage() throws Exception {
        // A local broker on port 40333; the camera IP given next is 127.0.0.1.
        try (Mosquitto broker = new Mosquitto(40333)) {
            start(settings(Global.SINGLE_CAMERA_PLAN_BY_SX), "127.0.0.1");
            await(() -> Global.AI_SERVICE_STATE_OPEN.equals(text(R.id.tv_dialog_ai_service_state)));
            assertTrue(text(R.id.tv_dialog_log).contains("Service 已连接"));
            // No warning may show before a message arrives.
            assertNull(find(R.id.btn_cancel));

            MqttClient camera = new MqttClient(broker.url(), "camera", new MemoryPersistence());
            camera.connect();
            // QoS 2 and not retained; the log line checked below shows traceId, level and score as
            // they were sent in this JSON.
            camera.publish("DTS/POS/COMMON/MSG/SN0001",
                    "{\"traceId\": \"t-42\", \"level\": 2, \"score\": 0.75}".getBytes(StandardCharsets.UTF_8), 2, false);
            await(() -> find(R.id.btn_cancel) != null);
            assertTrue(text(R.id.tv_dialog_log).contains("traceId=t-42, level=2, score=0.75"));
            camera.disconnect();
        }
    }

    @Test
    public void singleCameraShowsNotConnectedWithoutBroker() throws Exception {
        // No broker is started here, so the connection attempt fails and the state stays closed.
        start(settings(Global.SINGLE_CAMERA_PLAN_BY_SX), "127.0.0.1");
        await(() -> text(R.id.tv_dialog_log).contains("未连接"));
        assertEquals(Global.AI_SERVICE_STATE_CLOSE, text(R.id.tv_dialog_ai_service_state));
    }

    @Test
    public void doubleCameraWarnsOnTheSdkAlertForAScan() {
        PosGuardService service = start(settings(Global.DOUBLE_CAMERA_PLAN_BY_YM), "");
        // No await: start() has already run the main looper, and the bind to lossPrevent completes
        // on it.
        assertEquals(Global.AI_SERVICE_STATE_OPEN, text(R.id.tv_dialog_ai_service_state));
        // The 0 in this log text is the value lossPrevent.start returns.
        assertTrue(text(R.id.tv_dialog_log).contains("YM防损服务启动结果：0"));
        assertNull(find(R.id.btn_cancel));

        scan(service, "6901234");
        assertNotNull(find(R.id.btn_cancel));
        assertTrue(text(R.id.tv_dialog_log).contains("barcode=6901234"));
    }

    @Test
    public void warningDismissal() {
        IntentBean bean = settings(Global.DOUBLE_CAMERA_PLAN_BY_YM);
        bean.setDialogAutoDismissTime(2);
        PosGuardService service = start(bean, "");
        scan(service, "1");
        // With an auto-dismiss time of 2, the warning still shows at 1900 ms and is gone once the
        // clock reaches 2000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNotNull(find(R.id.btn_cancel));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNull(find(R.id.btn_cancel));
        scan(service, "2");
        // A warning can also be closed by hand before its time runs out.
        click(R.id.btn_cancel);
        assertNull(find(R.id.btn_cancel));

        // The same service is restarted with the changed settings, because start() reuses the
        // controller.
        bean.setChooseDialogDismissType(Global.DIALOG_MANUAL_DISMISS);
        service = start(bean, "");
        scan(service, "3");
        // Had the warning closed after 60 s, the click would throw, so this proves that a manual
        // warning ignores the clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        click(R.id.btn_cancel);
        assertNull(find(R.id.btn_cancel));

        bean.setChooseDialogDismissType(Global.DIALOG_AUTH_DISMISS);
        bean.setDialogAuthCode("4321");
        service = start(bean, "");
        scan(service, "5");
        // Under code dismissal the cancel button exists but is hidden, and time alone does not
        // close the warning.
        assertEquals(View.GONE, find(R.id.btn_cancel).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // A wrong code, typed as a scan, leaves the warning up; the code set in the settings,
        // 4321, closes it.
        scan(service, "1234");
        assertNotNull(find(R.id.btn_cancel));
        scan(service, "4321");
        assertNull(find(R.id.btn_cancel));
    }

    @Test
    public void soundAndLightFollowTheirSwitches() {
        IntentBean bean = settings(Global.DOUBLE_CAMERA_PLAN_BY_YM);
        // With the dialog switch off, no warning window is shown at all.
        bean.setDialogWarningSwitch(false);
        PosGuardService service = start(bean, "");
        scan(service, "1");
        assertTrue(players.isEmpty());
        assertFalse(text(R.id.tv_dialog_log).contains("灯报警，"));
        assertNull(find(R.id.btn_cancel));

        bean.setSoundWarningSwitch(true);
        bean.setLightWarningSwitch(true);
        bean.setChooseRingType(Global.RING_CLOSE_IN_2_S);
        service = start(bean, "");
        scan(service, "2");
        // Exactly one player, the one made for this second start's scan, since the first start had
        // sound off.
        assertEquals(1, players.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(0)).getState());
        assertEquals(R.raw.warning, shadowOf(players.get(0)).getSourceResId());
        // The log reports the light and the 2-second buzzer chosen with RING_CLOSE_IN_2_S.
        assertTrue(text(R.id.tv_dialog_log).contains("灯报警，蜂鸣器：2秒"));
    }

    @Test
    public void scansAreCountedAndShownByHistory() {
        IntentBean bean = settings(Global.DOUBLE_CAMERA_PLAN_BY_YM);
        bean.setDialogWarningSwitch(false);
        PosGuardService service = start(bean, "");
        scan(service, "690");
        scan(service, "691");
        // An empty scan sends only Enter; the history below counts it as the one failure beside
        // the two successes.
        scan(service, "");

        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.btn_history).performClick();
        // The history line is for the current date in the default time zone, formatted as
        // yyyy-MM-dd.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertTrue(((TextView) activity.findViewById(R.id.tv_log)).getText().toString()
                .contains("Activity " + today + " 成功:2 失败:1"));
    }

    @Test
    public void floatingWindowButtonsAndRestart() {
        PosGuardService service = start(settings(Global.DOUBLE_CAMERA_PLAN_BY_YM), "");
        assertEquals(R.drawable.dialog_close, icon(R.id.iv_dialog_start_or_close_service));

        click(R.id.iv_dialog_log);
        assertEquals(View.VISIBLE, find(R.id.ll_dialog_log).getVisibility());
        click(R.id.iv_dialog_log_gone);
        assertEquals(View.GONE, find(R.id.ll_dialog_log).getVisibility());
        click(R.id.iv_dialog_fold);
        assertEquals(View.GONE, find(R.id.ll_dialog_state).getVisibility());
        assertEquals(R.drawable.dialog_right, icon(R.id.iv_dialog_fold));
        click(R.id.iv_dialog_fold);
        assertEquals(View.VISIBLE, find(R.id.ll_dialog_state).getVisibility());
        assertEquals(R.drawable.dialog_left, icon(R.id.iv_dialog_fold));

        click(R.id.iv_dialog_setting);
        Intent setting = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), setting.getComponent().getClassName());
        // Opened from the overlay's settings button, the activity gets selfStart false.
        assertFalse(setting.getBooleanExtra("selfStart", true));

        click(R.id.iv_dialog_start_or_close_service);
        // The stop button pauses lossPrevent, after which scans raise no warning.
        assertTrue(lossPrevent.paused);
        assertEquals(Global.AI_SERVICE_STATE_CLOSE, text(R.id.tv_dialog_ai_service_state));
        assertEquals(R.drawable.dialog_start, icon(R.id.iv_dialog_start_or_close_service));
        scan(service, "1");
        assertNull(find(R.id.btn_cancel));

        // Pressing the button again starts SettingActivity with selfStart true; building that
        // activity sends the start intent itself, with no click.
        click(R.id.iv_dialog_start_or_close_service);
        Intent selfStart = shadowOf(app).getNextStartedActivity();
        assertTrue(selfStart.getBooleanExtra("selfStart", false));
        shadowOf(app).clearStartedServices();
        Robolectric.buildActivity(SettingActivity.class, selfStart).setup();
        // The reused controller delivers that intent to the same service, so the earlier service
        // reference is still the live one.
        startWith(shadowOf(app).getNextStartedService());
        assertFalse(lossPrevent.paused);
        assertEquals(Global.AI_SERVICE_STATE_OPEN, text(R.id.tv_dialog_ai_service_state));
        assertEquals(R.drawable.dialog_close, icon(R.id.iv_dialog_start_or_close_service));
        scan(service, "2");
        assertNotNull(find(R.id.btn_cancel));

        controller.destroy();
        // Cleared so tearDown does not destroy the service a second time.
        controller = null;
        assertNull(find(R.id.tv_dialog_log));
        assertNull(find(R.id.btn_cancel));
        // Destroying removes every overlay window and unbinds the one loss-prevention connection.
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }

    @Test
    public void keysBeforeAnyStartAreLeftAlone() {
        // Created but never given a start command, so no settings have reached the service.
        controller = Robolectric.buildService(PosGuardService.class).create();
        scan(controller.get(), "12");
        // No scan from before a start may be written to the count table of count.db.
        assertEquals(0, DatabaseUtils.queryNumEntries(new DBOpenHelper(app, "count.db", null, 1).getReadableDatabase(), "count"));
    }

    @Test
    public void wmSdkCallsTheAppDoesNotMakeReachTheService() {
        WmSdk sdk = WmSdk.getInstance();
        // WmSdk reports the loss-prevention app missing until a package with its name is installed
        // in the shadow package manager.
        assertFalse(sdk.checkServiceAppInstalled(app));
        PackageInfo lossPreventApp = new PackageInfo();
        lossPreventApp.packageName = "com.minevo.lossprevent";
        shadowOf(app.getPackageManager()).installPackage(lossPreventApp);
        assertTrue(sdk.checkServiceAppInstalled(app));

        start(settings(Global.DOUBLE_CAMERA_PLAN_BY_YM), "");
        IOnAlertEventCallback alert = new IOnAlertEventCallback.Stub() {
            @Override
            public void onAlertEvent(DetectResult result) {
            }
        };
        IOnItemDeleteCallback itemDelete = new IOnItemDeleteCallback.Stub() {
            @Override
            public void onItemDelete(DetectResult result) {
            }
        };
        // Arguments are the barcode, the PLU and the session id, in that order.
        DetectResult result = new DetectResult("690", "", "s1");
        sdk.openSettingPage();
        sdk.setAlertEventCallback(alert);
        sdk.setItemDeleteCallback(itemDelete);
        sdk.setAdminPassword("4321");
        sdk.feedback(result);
        // Each call made straight on WmSdk after the service has started reaches lossPrevent,
        // which keeps exactly the objects it was given.
        assertTrue(lossPrevent.settingPageOpened);
        assertSame(alert, lossPrevent.alertCallback);
        assertSame(itemDelete, lossPrevent.itemDeleteCallback);
        assertEquals("4321", lossPrevent.adminPassword);
        assertSame(result, lossPrevent.feedback);
    }
}
