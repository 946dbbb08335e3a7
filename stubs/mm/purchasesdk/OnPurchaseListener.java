/* Stand-in for China Mobile MM's billing SDK, which no registry serves: the callbacks that IAPListener overrides. */
package mm.purchasesdk;

import java.util.HashMap;

public interface OnPurchaseListener {
	void onBeforeApply();
	void onAfterApply();
	void onBeforeDownload();
	void onAfterDownload();
	void onInitFinish(int code);
	void onBillingFinish(int code, HashMap orderInfo);
	void onQueryFinish(int code, HashMap orderInfo);
	void onUnsubscribeFinish(int code);
}
