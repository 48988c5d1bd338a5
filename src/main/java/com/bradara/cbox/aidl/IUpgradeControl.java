package com.bradara.cbox.aidl;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * 升级控制接口.
 */
public interface IUpgradeControl extends IInterface {
    /**
     * 设置更新文件路径.
     * 
     * @param path upgrade file path
     */
    void setFirmwarePath(String path) throws RemoteException;

    /**
     * 开始升级.
     */
    void startUpgrade() throws RemoteException;

    /**
     * 注册升级回调.
     * 
     * @param callback upgrade callback
     */
    void registerCallback(IUpgradeCallback callback) throws RemoteException;

    /**
     * 注册相关异常通知.
     * @param listener upgrade listener
     */
    public void registerListener(IUpgradeListener listener) throws RemoteException;
}
