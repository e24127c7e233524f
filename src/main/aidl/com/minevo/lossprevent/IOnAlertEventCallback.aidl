package com.minevo.lossprevent;

import com.minevo.lossprevent.bean.DetectResult;

interface IOnAlertEventCallback {
    void onAlertEvent(in DetectResult result);
}
