/*
 * Robolectric tests that drive the activity through the MM and Unipay paths against the stubbed
 * SDKs. Each test checks the resulting toast text and that the progress dialog is closed. The
 * helpers reach private static fields of the factory by reflection to swap in a controllable
 * Purchase or to call the Unipay callback directly.
 */
package com.wq.three;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import com.tencent.unipay.plugsdk.IUnipayServiceCallBack;
import pay.mm.custom.IAPListener;
import pay.mm.custom.MMPay;
import pay.payPlatforms.PayPlatformsFactory;
import pay.qq.custom.TencentUnipay;

@RunWith(RobolectricTestRunner.class)
public class EliminateTest {
	/** Answers an MM order with the given code, as a paying billing service would; 0: no answer yet. */
	static class TestPurchase extends Purchase {
		private final int code;

		TestPurchase(int code) {
			this.code = code;
		}

		@Override
		public void order(Context context, String payCode, int count, String tradeID, boolean multi, OnPurchaseListener listener) {
			// With code 0 the order stays pending, so a test can feed query or unsubscribe results
			// to the listener itself.
			if (code != 0) {
				listener.onBillingFinish(code, paid(payCode));
			}
		}
	}

	@Before
	public void newFactory() {
		// Clears the factory's static field before each test, so the next activity does not pick
		// up state kept from an earlier test.
		ReflectionHelpers.setStaticField(PayPlatformsFactory.class, "payFactory", null);
	}

	private static HashMap<String, String> paid(String payCode) {
		HashMap<String, String> map = new HashMap<>();
		map.put("OrderId", "42");
		map.put("Paycode", payCode);
		return map;
	}

	private static eliminate start(int platform) {
		// setup() runs the activity through onCreate, so the factory is built and initialised
		// before the activity is returned.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), eliminate.class).putExtra(eliminate.EXTRA_PLATFORM, platform);
		return Robolectric.buildActivity(eliminate.class, intent).setup().get();
	}

	private static void awaitToasts(int count) throws InterruptedException {
		// Polls at most 250 times at 20 ms, about five seconds, idling the main looper each time
		// so that toasts posted from other threads get run. It then requires exactly the given
		// count.
		for (int i = 0; i < 250 && ShadowToast.shownToastCount() < count; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(count, ShadowToast.shownToastCount());
	}

	private static void assertDialogClosed() {
		// Idling first runs the queued dismiss runnable; the latest dialog is the progress dialog
		// that recharge showed.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void launcherStartsMmAndShowsItsSetUpResult() {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		ResolveInfo found = app.getPackageManager().resolveActivity(launch, 0);
		// Launches the manifest's launcher activity as the home screen would, without the platform
		// extra. The expected text ends with what the stub's getReason(INIT_OK) returns, since the
		// stub's init calls onInitFinish at once.
		launch.setClassName(found.activityInfo.packageName, found.activityInfo.name);
		Robolectric.buildActivity(eliminate.class, launch).setup();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("onInitFinish--billing stand-in ready", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void mmPayUnpaidEndsInErrorAndClosesDialog() {
		// The stub Purchase answers every order with ORDER_NOT_PAID at once, so the failure toast
		// is already queued.
		start(2).recharge(2, "30000", 7, 2f, "", "");
		assertDialogClosed();
		assertEquals("Payment failed", ShadowToast.getTextOfLatestToast());
	}

	private static IAPListener mmWith(Purchase purchase) {
		// Keeps the listener that MMPay already holds, so results still reach the activity while
		// orders go to the given purchase.
		MMPay mmPay = ReflectionHelpers.getStaticField(PayPlatformsFactory.class, "mMMPay");
		IAPListener listener = ReflectionHelpers.getField(mmPay, "mOnPurchaseListener");
		mmPay.setPurchaseParam(purchase, listener);
		return listener;
	}

	@Test
	public void mmPayPaidEndsInRechargeOk() {
		eliminate activity = start(2);
		// A purchase that answers 102 at once, which this test expects to end in success.
		mmWith(new TestPurchase(102));
		activity.recharge(2, "30000", 7, 2f, "", "");
		assertDialogClosed();
		assertEquals("Payment succeeded", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void mmQueryAndUnsubscribeResultsCloseDialog() {
		eliminate activity = start(2);
		IAPListener listener = mmWith(new TestPurchase(0));
		// Each result gets its own recharge first, so there is an open dialog for it to close.
		activity.recharge(2, "30000", 7, 2f, "", "");
		listener.onQueryFinish(101, paid("30000"));
		assertDialogClosed();
		activity.recharge(2, "30000", 7, 2f, "", "");
		listener.onQueryFinish(Purchase.ORDER_NOT_PAID, null);
		assertDialogClosed();
		activity.recharge(2, "30000", 7, 2f, "", "");
		listener.onUnsubscribeFinish(Purchase.ORDER_NOT_PAID);
		assertDialogClosed();
	}

	private static TencentUnipay unipayLoggedIn() {
		// The null arguments depend on the factory that start already built.
		PayPlatformsFactory.createPayPlatformFactory(null, null).onLogin("user", "key", "desktop_m_qq", "pfkey");
		return ReflectionHelpers.getStaticField(PayPlatformsFactory.class, "mQQpay");
	}

	@Test
	public void unipayPaySendsJintiaoAndUnpaidEndsInError() throws Exception {
		eliminate activity = start(5);
		TencentUnipay payer = unipayLoggedIn();
		activity.recharge(5, "", 7, 2f, "", "");
		awaitToasts(1);
		// Checks that the recharge filled the payer's resource id and image data before the stub
		// answered unpaid.
		assertEquals(R.drawable.jintiao, payer.resId);
		assertTrue(payer.appResData.length > 0);
		assertEquals("Payment failed", ShadowToast.getTextOfLatestToast());
		assertDialogClosed();
	}

	@Test
	public void unipayPaidEndsInRechargeOkAndCoins() throws Exception {
		start(5);
		IUnipayServiceCallBack callBack = ReflectionHelpers.getField(unipayLoggedIn(), "unipayStubCallBack");
		// Plays the Unipay service reporting resultCode 0 with saveNum 60. That must give two
		// toasts: the success toast and then "Bought 60 coins".
		callBack.UnipayCallBack(0, 0, 0, 0, 60, "", "");
		awaitToasts(2);
		assertTrue(ShadowToast.showedToast("Payment succeeded"));
		assertEquals("Bought 60 coins", ShadowToast.getTextOfLatestToast());
	}
}
