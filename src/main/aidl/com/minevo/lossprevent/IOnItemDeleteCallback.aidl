package com.minevo.lossprevent;

import com.minevo.lossprevent.bean.DetectResult;

interface IOnItemDeleteCallback {
    void onItemDelete(in DetectResult result);
}
