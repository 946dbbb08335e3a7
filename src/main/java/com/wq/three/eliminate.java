/*
 * An activity that passes payment requests to a PayPlatformsFactory it builds on creation and
 * receives each outcome through public callbacks. While a request is under way it shows a
 * "Paying..." progress dialog. Every result callback posts a toast on the UI thread and then
 * closes that dialog. The launch intent's "platform" extra picks the platform the factory
 * initialises; the tests start MM with 2 and Unipay with 5.
 */
package com.wq.three;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Toast;

import pay.payPlatforms.PayPlatformsFactory;

public class eliminate extends Activity {
	public static final String EXTRA_PLATFORM = "platform";
	private PayPlatformsFactory mPayFactory;
	private ProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPayFactory = PayPlatformsFactory.createPayPlatformFactory(this, this);
		// An intent without the extra, such as a launcher start, gets 2, which the launcher test
		// expects to set up MM.
		mPayFactory.initAllPayPlatform(getIntent().getIntExtra(EXTRA_PLATFORM, 2));
	}

	public void recharge(int platform, String payCode, int productID, float rmbValue, String notifyURL, String rechargeInfo){
		mProgressDialog = ProgressDialog.show(this, null, "Paying...");
		mPayFactory.CustomPay(platform, payCode, productID, rmbValue, notifyURL, rechargeInfo);
	}

	public void rechargeOKCallBack(){
		tell("Payment succeeded");
	}

	public void rechargeErrorCallBack(){
		tell("Payment failed");
	}

	public void qqpayCompleteCallBack(int saveNum){
		tell("Bought " + saveNum + " coins");
	}

	public void dismissProgressDialog(){
		runOnUiThread(new Runnable() {
			public void run() {
				// The null check is needed because a result can arrive when no recharge has ever
				// shown a dialog, as the Unipay callback test shows.
				if(mProgressDialog != null && mProgressDialog.isShowing()){
					mProgressDialog.dismiss();
				}
			}
		});
	}

	private void tell(final String text){
		runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(eliminate.this, text, Toast.LENGTH_SHORT).show();
			}
		});
		// Closing here means every outcome, paid or not, ends the "Paying..." dialog.
		dismissProgressDialog();
	}
}
