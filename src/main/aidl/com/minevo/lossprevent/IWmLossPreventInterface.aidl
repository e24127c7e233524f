package com.minevo.lossprevent;

import com.minevo.lossprevent.IOnAlertEventCallback;
import com.minevo.lossprevent.IOnItemDeleteCallback;
import com.minevo.lossprevent.bean.DetectResult;

// The loss-prevention app's service, as WmSdk calls it.
interface IWmLossPreventInterface {
    void init();
    int start(IOnAlertEventCallback onCallback);
    void autoDetect(String barcode, String plu, String sessionId);
    void openSettingPage();
    void pause();
    void setAlertEventCallback(IOnAlertEventCallback onCallback);
    void setItemDeleteCallback(IOnItemDeleteCallback onCallback);
    void setAdminPassword(String password);
    void feedback(in DetectResult result);
}
