/*
 * Wraps the MM Purchase SDK for one kind of payment. The Context and Activity constructor
 * registers the app credentials and an IAPListener, and tryPay places an order with the pay code
 * and trade ID set beforehand. Results arrive later through IAPListener.
 */
package pay.mm.custom;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import mm.purchasesdk.Purchase;

public class MMPay {
	
	private static final String APPID = "YOUR_MM_APPID";
	private static final String APPKEY = "YOUR_MM_APPKEY";
	
	private Purchase mPurchase;
	private IAPListener mOnPurchaseListener;
	private Context mContext = null; //mContext就是主Activity
	private Activity mActivity = null;
	private String curTradeIDString;
	private String curPayCodeString;
	
	/**
	 * Takes an already prepared Purchase and listener; unlike the other constructor, it runs no
	 * init.
	 */
	public MMPay(Context context, Purchase purchase,IAPListener onPurchaseListener){
		mContext = context;
		mPurchase = purchase;
		mOnPurchaseListener = onPurchaseListener;		
	}
	public MMPay(Context context, Activity activity){
		mContext = context;
		mActivity = activity;
		initMMPay();
	}
	public void setTradeID(String _tradeID){
		curTradeIDString = _tradeID;
	}
	public void setPayCode(String _payCode){
		curPayCodeString = _payCode;
	}
	public void initMMPay(){
		if(null == mActivity){
			Log.e("initMMPay","=====null");
		}else{
			Log.e("initMMPay","!!!===null");
		}
		IAPHandler iapHandler = new IAPHandler(mActivity ,mContext.getMainLooper());			
		mOnPurchaseListener=new IAPListener(mContext, iapHandler);
		mPurchase = Purchase.getInstance();
		// Each step's exception is only printed, so init still runs even if setAppInfo throws.
		try {
			mPurchase.setAppInfo(APPID, APPKEY);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			mPurchase.init(mContext, mOnPurchaseListener);
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	public void setPurchaseParam(Purchase purchase,IAPListener onPurchaseListener){
		mPurchase = purchase;
		mOnPurchaseListener = onPurchaseListener;	
	}
	public void tryPay(){
		// Orders a quantity of 1; the pay code and trade ID are null unless their setters ran
		// first.
		mPurchase.order(mContext,curPayCodeString, 1,curTradeIDString, false, mOnPurchaseListener);	
	}
}
