package com.bradara.cbox.aidl;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * 升级控制回调.
 */
public interface IUpgradeCallback extends IInterface {
    /**
     * 升级进度回调接口.
     * 
     * @param totalProgress 当前进度
     * @param error 错误码
     */
    void onProgress(int totalProgress, int error) throws RemoteException;
}
