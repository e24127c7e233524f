/*
 * Binds to a service in another installed package and forwards calls to it over AIDL. bindService
 * saves the context and listener and requests the binding by package and action. When the
 * connection arrives, the binder becomes the typed proxy aidlInterface, a death recipient is
 * linked to it, and the listener is told. The forwarding methods catch RemoteException and
 * NullPointerException and only log them, so a call made before onConnected does nothing, and
 * start then returns -1. One shared instance comes from getInstance, and unbindService reuses the
 * context saved by bindService.
 */
package com.minevo.lp;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.minevo.lossprevent.IOnAlertEventCallback;
import com.minevo.lossprevent.IOnItemDeleteCallback;
import com.minevo.lossprevent.IWmLossPreventInterface;
import com.minevo.lossprevent.bean.DetectResult;
import com.minevo.lp.base.WmSdkInterface;
import com.minevo.lp.listener.IOnServiceConListener;

public class WmSdk implements WmSdkInterface {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile WmSdk instance = null;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static WmSdk getInstance() {
        if (instance == null) {
            synchronized (WmSdk.class) {
                if (instance == null) {
                    instance = new WmSdk();
                }
            }
        }
        return instance;
    }


    private final String TAG = WmSdk.class.getSimpleName();
    /**
     * Used both as the bind target and as the package checked by checkServiceAppInstalled.
     */
    private static final String SERVICE_PACKAGE = "com.minevo.lossprevent";
    private static final String SERVICE_ACTION = "com.minevo.lossprevent.service";
    /**
     * Null until onServiceConnected runs; the forwarding methods rely on catching
     * NullPointerException while it is still null.
     */
    private IWmLossPreventInterface aidlInterface;
    private IOnServiceConListener onWmServiceConListener;
    private Context context;
    /**
     * Runs when the remote process dies; it only detaches itself from the dead binder and leaves
     * aidlInterface unchanged.
     */
    private final IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            if (null == aidlInterface) {
                return;
            }
            aidlInterface.asBinder().unlinkToDeath(this, 0);
        }
    };
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Wraps the raw binder in the typed proxy that all forwarding methods call through.
            aidlInterface = IWmLossPreventInterface.Stub.asInterface(service);
            try {
                // A RemoteException here means the binder has already died; it is only printed.
                aidlInterface.asBinder().linkToDeath(deathRecipient, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            // The listener is optional, so a null listener only skips the notification.
            if (null != onWmServiceConListener) {
                onWmServiceConListener.onConnected(name, service);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            if (null != onWmServiceConListener) {
                onWmServiceConListener.onDisconnected(name);
            }
        }
    };

    /**
     * 绑定服务
     * @param onWmServiceConListener 服务回调监听器
     */
    public void bindService(Context context, IOnServiceConListener onWmServiceConListener) {
        // Saved so that unbindService can later unbind with this same context.
        this.context = context;
        this.onWmServiceConListener = onWmServiceConListener;
        Intent intent = new Intent();
        intent.setPackage(SERVICE_PACKAGE);
        intent.setAction(SERVICE_ACTION);
        Log.i(TAG, "绑定服务");
        // BIND_AUTO_CREATE starts the service if it is not running; the boolean result is ignored,
        // so a service that cannot be found shows up only as a missing onConnected callback.
        this.context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 初始化方法
     */
    public void init() {
        try {
            Log.i(TAG, "初始化SDK");
            // Throws NullPointerException, which is logged, when called before the connection has
            // arrived.
            aidlInterface.init();
        } catch (RemoteException r) {
            Log.e(TAG, "init接口RemoteException -> " + r.toString());
        } catch (NullPointerException n) {
            Log.e(TAG, "init接口NullPointerException -> 请检查服务是否已绑定成功");
        }
    }

    /**
     * SDK启动接口
     * @param onCallback 检测结果回调函数
     */
    public int start(IOnAlertEventCallback onCallback) {
        // Stays -1 if the call throws or the service is not bound; otherwise it holds whatever the
        // service returns.
        int ret = -1;
        try {
            ret = aidlInterface.start(onCallback);
        } catch (RemoteException r) {
            Log.e(TAG, "start接口RemoteException -> " + r.toString());
        } catch (NullPointerException n) {
            Log.e(TAG, "start接口NullPointerException -> 请检查服务是否已绑定成功");
        }
        return ret;
    }

    /**
     * 进行一次自动检测
     * @param barcode 条码
     * @param plu PLU码
     * @param sessionId 会话ID
     */
    public void autoDetect(String barcode, String plu, String sessionId) {
        try {
            aidlInterface.autoDetect(barcode, plu, sessionId);
        } catch (RemoteException r) {
            Log.e(TAG, "autoDetect接口RemoteException -> " + r.toString());
        } catch (NullPointerException n) {
            Log.e(TAG, "autoDetect接口NullPointerException -> 请检查服务是否已绑定成功");
        }
    }

    /**
     * 跳转至设置页面
     */
    public void openSettingPage() {
        try {
            aidlInterface.openSettingPage();
        } catch (RemoteException r) {
            Log.e(TAG, "openSettingPage接口RemoteException -> " + r.toString());
        } catch (NullPointerException n) {
            Log.e(TAG, "openSettingPage接口NullPointerException -> 请检查服务是否已绑定成功");
        }
    }

    /**
     * 暂停检测
     */
    public void pause() {
        try {
            aidlInterface.pause();
        } catch (RemoteException r) {
            Log.e(TAG, "pause接口RemoteException -> " + r.toString());
        } catch (NullPointerException n) {
            Log.e(TAG, "pause接口NullPointerException -> 请检查服务是否已绑定成功");
        }
    }

    /**
     * 检查远程服务是否已安装
     * @param context context
     * @return true->已安装 false->未安装
     */
    public boolean checkServiceAppInstalled(Context context) {
        PackageInfo packageInfo;
        try {
            // Flags 0 ask for basic package info only; NameNotFoundException means the package is
            // absent, giving false.
            packageInfo = context.getPackageManager().getPackageInfo(SERVICE_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
        }
        return packageInfo != null;
    }

    /**
     * 服务解绑
     */
    public void unbindService() {
        // context is set by bindService, so nothing is unbound before a bind.
        if (serviceConnection != null && context != null) {
            Log.i(TAG, "服务解绑");
            context.unbindService(serviceConnection);
        }
    }

    /**
     * 设置报警回调函数
     * @param onCallback 回调函数
     * @deprecated 改用 {@link #start(IOnAlertEventCallback)} 传入回调函数
     */
    @Deprecated
    public void setAlertEventCallback(IOnAlertEventCallback onCallback) {
        try {
            // Kept for older callers; start also hands the alert callback to the service.
            aidlInterface.setAlertEventCallback(onCallback);
        } catch (RemoteException r) {
            Log.e(TAG, "setAlertEventCallback接口RemoteException -> " + r.toString());
        } catch (NullPointerException n) {
            Log.e(TAG, "setAlertEventCallback接口NullPointerException -> 请检查服务是否已绑定成功");
        }
    }

    /**
     * 设置条目删除回调函数
     * @param onCallback 回调函数
     */
    public void setItemDeleteCallback(IOnItemDeleteCallback onCallback) {
        try {
            aidlInterface.setItemDeleteCallback(onCallback);
        } catch (RemoteException r) {
            Log.e(TAG, "setItemDeleteCallback接口RemoteException -> " + r.toString());
        } catch (NullPointerException n) {
            Log.e(TAG, "setItemDeleteCallback接口NullPointerException -> 请检查服务是否已绑定成功");
        }
    }

    /**
     * 设置管理员密码
     * @param password 密码
     */
    public void setAdminPassword(String password) {
        try {
            aidlInterface.setAdminPassword(password);
        } catch (RemoteException r) {
            Log.e(TAG, "setAdminPassword接口RemoteException -> " + r.toString());
        } catch (NullPointerException n) {
            Log.e(TAG, "setAdminPassword接口NullPointerException -> 请检查服务是否已绑定成功");
        }
    }

    /**
     * 报警反馈接口
     * @param result 反馈内容
     */
    public void feedback(DetectResult result) {
        try {
            // The result object is sent across the process boundary to the service.
            aidlInterface.feedback(result);
        } catch (RemoteException r) {
            Log.e(TAG, "feedback接口RemoteException -> " + r.toString());
        } catch (NullPointerException n) {
            Log.e(TAG, "feedback接口NullPointerException -> 请检查服务是否已绑定成功");
        }
    }
}
