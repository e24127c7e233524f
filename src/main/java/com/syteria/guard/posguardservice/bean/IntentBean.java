/*
 * Holds the camera and alarm settings in one Serializable object with default values, through
 * plain getters and setters. toString turns the settings into a single labelled line. For three of
 * the integer choices it looks up a display label in Global's arrays, and it prints the other
 * values as they are.
 */
package com.syteria.guard.posguardservice.bean;

import com.syteria.guard.posguardservice.data.Global;

import java.io.Serializable;

public class IntentBean implements Serializable {
    /**
     * Index into Global.cameraTypes; the default 0 equals Global.NOT_CHOOSE_CAMERA and selects the
     * first label.
     */
    private int chooseCameraType = 0;

    private boolean dialogWarningSwitch = true;
    /**
     * Index into Global.dissmissType; the default 0 equals Global.DIALOG_AUTO_DISMISS.
     */
    private int chooseDialogDismissType = 0;
    private int dialogAutoDismissTime = 3;
    /**
     * Default code string; toString prints it verbatim between single quotes.
     */
    private String dialogAuthCode = "123456";
    private boolean soundWarningSwitch = true;
    /**
     * Unlike the other choices, toString prints this one as a raw number and does not look it up
     * in any label array.
     */
    private int chooseSoundType = 0;
    private boolean lightWarningSwitch = false;
    /**
     * Index into Global.ringType, which has five entries (0 to 4); the default 0 equals
     * Global.RING_CLOSE.
     */
    private int chooseRingType = 0;

    private boolean debugSwitch = true;


    @Override
    public String toString() {
        // The setters do no range checks, so an index outside its array fails here. For example,
        // chooseCameraType 3 throws ArrayIndexOutOfBoundsException, because cameraTypes only has
        // indices 0 to 2.
        return "摄像头类型：" + Global.cameraTypes[chooseCameraType] +
                ", 弹窗报警开关：" + dialogWarningSwitch +
                ", 弹窗报警方式：" + Global.dissmissType[chooseDialogDismissType] +
                ", 弹窗自动消失时间：" + dialogAutoDismissTime +
                ", 弹窗关闭授权码：'" + dialogAuthCode +
                "', 声音报警开关：" + soundWarningSwitch +
                ", 声音内容：" + chooseSoundType +
                ", 灯报警开关：" + lightWarningSwitch +
                ", 灯蜂鸣器开关：" + Global.ringType[chooseRingType] +
                ", 调试开关：" + debugSwitch
                ;
    }

    public int getChooseCameraType() {
        return chooseCameraType;
    }

    public void setChooseCameraType(int chooseCameraType) {
        this.chooseCameraType = chooseCameraType;
    }

    public boolean isDialogWarningSwitch() {
        return dialogWarningSwitch;
    }

    public void setDialogWarningSwitch(boolean dialogWarningSwitch) {
        this.dialogWarningSwitch = dialogWarningSwitch;
    }

    public int getChooseDialogDismissType() {
        return chooseDialogDismissType;
    }

    public void setChooseDialogDismissType(int chooseDialogDismissType) {
        this.chooseDialogDismissType = chooseDialogDismissType;
    }

    public int getDialogAutoDismissTime() {
        return dialogAutoDismissTime;
    }

    public void setDialogAutoDismissTime(int dialogAutoDismissTime) {
        this.dialogAutoDismissTime = dialogAutoDismissTime;
    }

    public String getDialogAuthCode() {
        return dialogAuthCode;
    }

    public void setDialogAuthCode(String dialogAuthCode) {
        this.dialogAuthCode = dialogAuthCode;
    }

    public boolean isSoundWarningSwitch() {
        return soundWarningSwitch;
    }

    public void setSoundWarningSwitch(boolean soundWarningSwitch) {
        this.soundWarningSwitch = soundWarningSwitch;
    }

    public int getChooseSoundType() {
        return chooseSoundType;
    }

    public void setChooseSoundType(int chooseSoundType) {
        this.chooseSoundType = chooseSoundType;
    }

    public boolean isLightWarningSwitch() {
        return lightWarningSwitch;
    }

    public void setLightWarningSwitch(boolean lightWarningSwitch) {
        this.lightWarningSwitch = lightWarningSwitch;
    }

    public int getChooseRingType() {
        return chooseRingType;
    }

    public void setChooseRingType(int chooseRingType) {
        this.chooseRingType = chooseRingType;
    }

    public boolean isDebugSwitch() {
        return debugSwitch;
    }

    public void setDebugSwitch(boolean debugSwitch) {
        this.debugSwitch = debugSwitch;
    }
}
