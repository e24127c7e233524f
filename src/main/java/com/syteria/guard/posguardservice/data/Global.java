/*
 * Shared constants: key strings for stored or passed settings, integer codes for the camera plan,
 * the dialog dismiss mode and the ring mode, and display-label arrays indexed by those codes.
 * IntentBean's toString relies on each code matching its label's position in the array.
 */
package com.syteria.guard.posguardservice.data;

public class Global {

    /**
     * These four service-state strings are not final, unlike the rest, so any code can reassign
     * them at runtime.
     */
    public static String AI_SERVICE_STATE_STRING = "aiServiceState";
    public static String AI_SERVICE_STATE_OPEN = "运行中";
    public static String AI_SERVICE_STATE_CLOSE = "未运行";
    public static String AI_SERVICE_STATE_WRONG = "运行错误";

    public static final String CHOOSE_CAMERA_TYPE = "chooseCameraType";
    public static final String SX_PLAN_DEVICE_ID = "deviceId";
    public static final String SX_PLAN_MQTT_IP = "mqttIp";
    public static final String SX_PLAN_USER_NAME = "userName";
    public static final String SX_PLAN_PASSWORD = "password";
    public static final String STRING_DIALOG_WARNING_SWITCH = "dialogWarningSwitch";
    public static final String STRING_DIALOG_DISMISS_TYPE = "dialogDismissType";
    public static final String STRING_DIALOG_AUTO_DISMISS_TIME = "dialogAutoDismissTime";
    public static final String STRING_DIALOG_AUTH_CODE = "dialogAuthCode";
    public static final String STRING_SOUND_WARNING_SWITCH = "soundWarningSwitch";
    public static final String STRING_LIGHT_WARNING_SWITCH = "lightWarningSwitch";
    public static final String STRING_DEBUG_SWITCH = "debugSwitch";

    /**
     * Each code equals its label's index in cameraTypes; for example, SINGLE_CAMERA_PLAN_BY_SX 1
     * selects the second label.
     */
    public static final int NOT_CHOOSE_CAMERA = 0;
    public static final int SINGLE_CAMERA_PLAN_BY_SX = 1;
    public static final int DOUBLE_CAMERA_PLAN_BY_YM = 2;

    /**
     * Indices into dissmissType, which has three entries (0 to 2).
     */
    public static final int DIALOG_AUTO_DISMISS = 0;
    public static final int DIALOG_MANUAL_DISMISS = 1;
    public static final int DIALOG_AUTH_DISMISS = 2;

    /**
     * Indices into ringType, which has five entries; RING_CLOSE_IN_2_S 2 selects the third label.
     */
    public static final int RING_CLOSE = 0;
    public static final int RING_CLOSE_IN_1_S = 1;
    public static final int RING_CLOSE_IN_2_S = 2;
    public static final int RING_CLOSE_IN_3_S = 3;
    public static final int RING_CLOSE_WITH_DIALOG = 4;

    /**
     * The array references are final, but their elements can still be overwritten. The order of
     * the elements must keep matching the integer codes above.
     */
    public static final String[] cameraTypes = new String[]{"未选择", "单目摄像头", "双目摄像头"};
    public static final String[] dissmissType = new String[]{"自动关闭", "手动关闭", "授权后关闭"};
    public static final String[] ringType = new String[]{"关闭", "1秒", "2秒", "3秒", "长鸣"};

}
