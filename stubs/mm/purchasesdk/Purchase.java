/* Stand-in for China Mobile MM's billing SDK, which no registry serves: there is no billing service here, so every order answers unpaid. */
package mm.purchasesdk;

import android.content.Context;

public class Purchase {
	public static final int INIT_OK = 100;
	public static final int ORDER_NOT_PAID = 201;
	private static Purchase instance;

	protected Purchase() {
	}

	public static Purchase getInstance() {
		if (instance == null) {
			instance = new Purchase();
		}
		return instance;
	}

	public void setAppInfo(String appId, String appKey) {
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(INIT_OK);
	}

	public void order(Context context, String payCode, int count, String tradeID, boolean multi, OnPurchaseListener listener) {
		// Answers ORDER_NOT_PAID with null order info at once; the real SDK runs a billing flow.
		listener.onBillingFinish(ORDER_NOT_PAID, null);
	}

	public static String getReason(int code) {
		switch (code) {
		case INIT_OK: return "billing stand-in ready";
		case ORDER_NOT_PAID: return "no billing service here: not paid";
		default: return "code " + code;
		}
	}
}
