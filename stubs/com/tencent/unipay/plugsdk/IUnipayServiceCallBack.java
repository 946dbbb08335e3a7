/* Stand-in for Tencent's Unipay SDK, which no registry serves: the callback that a payment reports through. */
package com.tencent.unipay.plugsdk;

import android.os.RemoteException;

/**
 * Unlike an AIDL-generated callback, this does not extend IInterface, and its Stub is an empty
 * abstract class, not a Binder.
 */
public interface IUnipayServiceCallBack {
	void UnipayCallBack(int resultCode, int payChannel, int payState, int providerState, int saveNum, String resultMsg, String extendInfo) throws RemoteException;

	void UnipayNeedLogin() throws RemoteException;

	abstract class Stub implements IUnipayServiceCallBack {
	}
}
