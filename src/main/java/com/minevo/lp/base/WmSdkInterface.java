package com.minevo.lp.base;

import android.content.Context;

import com.minevo.lossprevent.IOnAlertEventCallback;
import com.minevo.lossprevent.IOnItemDeleteCallback;
import com.minevo.lossprevent.bean.DetectResult;
import com.minevo.lp.listener.IOnServiceConListener;

/**
 * What the SDK offers callers. bindService connects asynchronously. Every other call except
 * checkServiceAppInstalled goes to the remote service and needs that connection to be established
 * first. start returns the service's start result.
 */
public interface WmSdkInterface {
    /**
     * 绑定服务
     */
    void bindService(Context context, IOnServiceConListener onWmServiceConListener);

    /**
     * 初始化方法
     */
    void init();

    /**
     * SDK启动接口
     * @param onCallback 检测结果回调函数
     * @return 启动结果
     */
    int start(IOnAlertEventCallback onCallback);

    /**
     * 进行一次自动检测
     * @param barcode 条码
     * @param plu plu码
     * @param sessionId 会话ID
     */
    void autoDetect(String barcode, String plu, String sessionId);

    /**
     * 跳转至设置页面
     */
    void openSettingPage();

    /**
     * 暂停检测
     */
    void pause();

    /**
     * 检查远程服务(Service)是否已安装
     * @return true->已安装 false->未安装
     */
    boolean checkServiceAppInstalled(Context context);

    /**
     * 服务解绑
     */
    void unbindService();

    /**
     * 设置报警回调函数
     * @param onCallback 报警检测结果Callback函数
     */
    void setAlertEventCallback(IOnAlertEventCallback onCallback);

    /**
     * 设置条目删除回调函数
     * @param onCallback 条目删除Callback函数
     */
    void setItemDeleteCallback(IOnItemDeleteCallback onCallback);

    /**
     * 设置管理员密码
     * @param password 密码
     */
    void setAdminPassword(String password);

    /**
     * 报警反馈接口
     * @param result 反馈内容
     */
    void feedback(DetectResult result);
}
