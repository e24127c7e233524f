/*
 * Receives connection and disconnection events forwarded from WmSdk's service connection.
 */
package com.minevo.lp.listener;

import android.content.ComponentName;
import android.os.IBinder;

public interface IOnServiceConListener {
    void onConnected(ComponentName name, IBinder service);
    void onDisconnected(ComponentName name);
}
