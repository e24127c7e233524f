/*
 * Stand-in for the loss-prevention app's service (another app on the till, a device's service),
 * so that WmSdk has a binder to talk to where that app is not installed. It keeps what it is
 * given, starts with 0, and answers each autoDetect through the kept alert callback with a
 * DetectResult of the values it got.
 */
package com.minevo.lossprevent;

import android.os.RemoteException;

import com.minevo.lossprevent.bean.DetectResult;

public class LossPreventServiceStandIn extends IWmLossPreventInterface.Stub {
    public IOnAlertEventCallback alertCallback;
    public IOnItemDeleteCallback itemDeleteCallback;
    public String adminPassword;
    public DetectResult feedback;
    public boolean paused;
    public boolean settingPageOpened;

    @Override
    public void init() {
    }

    @Override
    public int start(IOnAlertEventCallback onCallback) {
        alertCallback = onCallback;
        paused = false;
        return 0;
    }

    @Override
    public void autoDetect(String barcode, String plu, String sessionId) throws RemoteException {
        if (alertCallback != null) {
            alertCallback.onAlertEvent(new DetectResult(barcode, plu, sessionId));
        }
    }

    @Override
    public void openSettingPage() {
        settingPageOpened = true;
    }

    @Override
    public void pause() {
        paused = true;
    }

    @Override
    public void setAlertEventCallback(IOnAlertEventCallback onCallback) {
        alertCallback = onCallback;
    }

    @Override
    public void setItemDeleteCallback(IOnItemDeleteCallback onCallback) {
        itemDeleteCallback = onCallback;
    }

    @Override
    public void setAdminPassword(String password) {
        adminPassword = password;
    }

    @Override
    public void feedback(DetectResult result) {
        feedback = result;
    }
}
