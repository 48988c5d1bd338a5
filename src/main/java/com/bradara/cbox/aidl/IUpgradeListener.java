package com.bradara.cbox.aidl;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * 升级结果/异常上报通知
 */
public interface IUpgradeListener extends IInterface {
    /**
     * 升级结果/异常通知.
     * 
     * @param style 异常分类
     * @param message 异常内容
     */
    void onResult(String style, String message) throws RemoteException;
}
