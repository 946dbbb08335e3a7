/*
 * Keeps one process-wide factory that creates and drives either the MM or the Tencent payment
 * wrapper, chosen by platform code 2 or 5. initAllPayPlatform must run before onLogin or CustomPay
 * for the same code, because both of those use the static wrapper it stores.
 */
package pay.payPlatforms;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import pay.mm.custom.MMPay;
import pay.qq.custom.TencentUnipay;

public class PayPlatformsFactory {
	private Context mContext;
	private Activity mActivity;
	private int mPlatform;
	private static final int RQF_PAY = 1;
	private static final int RQF_LOGIN = 2;
	private static TencentUnipay mQQpay;
	private static MMPay mMMPay;
	
	
	private PayPlatformsFactory(Context c,Activity a){
		mContext = c;
		mActivity = a;
	}
	private static PayPlatformsFactory payFactory = null;
	/**
	 * Only the first call's context and activity are kept; later arguments are ignored.
	 */
	public static PayPlatformsFactory createPayPlatformFactory(Context c,Activity a){
		if(payFactory == null){
			payFactory = new PayPlatformsFactory(c, a);
		}
		return payFactory;
	}
	public void onLogin(String _userID,String _userKey,String _pf,String _pfKey){
		if(5 == mPlatform){
			mQQpay.setParams(_userID,_userKey,_pf,_pfKey);
		}		
	}
	public void CustomPay(int platform,String payCodeString,int productID, float rmbValue,String notifyURL,String rechargeInfo){	
		if(2 == platform){
			Log.e("--------------initMM", "begin");
			Log.e("--------------initMM", "end");
			mMMPay.setPayCode(payCodeString);
			// The product ID becomes the MM trade ID as a decimal string, e.g. 7 gives "7".
			mMMPay.setTradeID(""+productID);
			mMMPay.tryPay();		
		}
		if(5 == platform){
			TencentUnipay.tryPay(mQQpay);
		}
	}
	public void initAllPayPlatform(int payPlatformType){
		mPlatform = payPlatformType;
		switch(payPlatformType){
			case 2: mMMPay = new MMPay(mContext,mActivity);break;
			case 5: mQQpay = new TencentUnipay(mContext);break;
			default:
				break;
		}
	}
}
