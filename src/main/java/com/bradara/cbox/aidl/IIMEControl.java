package com.bradara.cbox.aidl;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * IME输入法控制接口.
 */
public interface IIMEControl extends IInterface {
    /**
     * 设置当前IME输入法.
     * 
     * @param input input method
     */
    void setInputMethod(String input) throws RemoteException;

    /**
     * 获取当前IME是否开关.
     * 
     * @return enabled
     */
    boolean isImeEnabled() throws RemoteException;
}
