/* Stand-in for Tencent's Unipay SDK, which no registry serves: there is no Unipay service here, so every payment answers unpaid. */
package com.tencent.unipay.plugsdk;

import android.content.Context;
import android.os.RemoteException;

public class UnipayPlugAPI {
	public static final int NOT_PAID = -1;
	private IUnipayServiceCallBack callBack;

	public UnipayPlugAPI(Context context) {
	}

	public void setCallBack(IUnipayServiceCallBack callBack) {
		this.callBack = callBack;
	}

	public void bindUnipayService() {
	}

	public void unbindUnipayService() {
	}

	public void setEnv(String env) {
	}

	public void setOfferId(String offerId) {
	}

	public void setLogEnable(boolean enable) {
	}

	public void SaveGameCoinsWithoutNum(String userId, String userKey, String sessionId, String sessionType, String zoneId,
			String pf, String pfKey, String acctType, byte[] appResData) throws RemoteException {
		// Replies unpaid at once, unlike the real SDK, which pays through its bound service.
		callBack.UnipayCallBack(NOT_PAID, 0, 0, 0, 0, "no Unipay service here: not paid", "");
	}
}
