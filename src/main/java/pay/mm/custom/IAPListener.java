/*
 * Receives the MM purchase SDK callbacks and turns them into calls on the eliminate context and a
 * message to IAPHandler. MMPay builds one instance with a main-looper handler and passes it to
 * both Purchase.init and every order, so this object sees the init, billing, query and unsubscribe
 * results. Billing picks the success or error recharge callback from the result code. Billing,
 * query and unsubscribe all end by dismissing the context's progress dialog.
 */
package pay.mm.custom;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.wq.three.eliminate;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class IAPListener implements OnPurchaseListener {
	private final String TAG = "IAPListener";
	/**
	 * Cast from the constructor's Context, so construction throws ClassCastException unless that
	 * context is an eliminate instance.
	 */
	private eliminate context = null;
	private IAPHandler iapHandler = null;
	
	public IAPListener(Context context, IAPHandler iapHandler) {
		this.context = (eliminate)context;
		this.iapHandler = iapHandler;
	}
	
	@Override
	public void onAfterApply() {

	}

	@Override
	public void onAfterDownload() {

	}

	@Override
	public void onBeforeApply() {

	}

	@Override
	public void onBeforeDownload() {

	}

	@Override
	public void onInitFinish(int code) {
		Log.e("----------------------","init error");
		Log.d(TAG, "Init finish, status code = " + code);
		String result = "onInitFinish--"+Purchase.getReason(code);
		// Message code 10000 carries the init result text to IAPHandler; sendToTarget hands it to
		// the handler's looper, which MMPay sets to the main looper.
		Message msg=iapHandler.obtainMessage(10000);
		msg.obj=result;
		msg.sendToTarget();
	}

	@Override
	public void onBillingFinish(int code, HashMap orderInfo) {
		Log.e("+++++++++++++++++++++++++", "billingFinish");
		Log.e("+++++++++++++++++++++++++", "returncode:"+code);
		String result = "onBillingFinish--";
		// Only codes 102 and 104 count as success here; with a null orderInfo neither recharge
		// callback runs, yet the dialog is still dismissed below.
		if(code==102||code==104){
			if(orderInfo != null){  
				String leftday = (String) orderInfo.get("LeftDay"); 
				// Each field is appended only when present and non-blank, e.g. LeftDay "3" gives
				// "onBillingFinish--,LeftTime:3".
				if(leftday!=null && leftday.trim().length()!=0) result += ",LeftTime:" + leftday;
				
				String orderid = (String) orderInfo.get("OrderId"); 
				if(orderid!=null && orderid.trim().length()!=0) result += ",OrderID:" + orderid;
				
				String paycode = (String) orderInfo.get("Paycode"); 
				if(paycode!=null && paycode.trim().length()!=0) result += ",Paycode:" + paycode;
				
				String tradeID = (String) orderInfo.get("TradeID");
				if(tradeID!=null && tradeID.trim().length()!=0) result += ",tradeID:" + tradeID;
				
				String orderType = (String) orderInfo.get("OrderType");
				if(orderType!=null && orderType.trim().length()!=0) result += ",ORDERTYPE:" + orderType;
				this.context.rechargeOKCallBack();
			}		
		}else{
			result = "errorCallBack--"+Purchase.getReason(code);
			this.context.rechargeErrorCallBack();
		}
		this.context.dismissProgressDialog();
		System.out.println(result);
	}

	@Override
	public void onQueryFinish(int code, HashMap orderInfo) {
		Log.e(TAG, "license finish, status code = " + code);
		String result = "onQueryFinish--";
		switch(code){
		case 101:
			String leftday = (String) orderInfo.get("LeftDay");
			if(leftday!=null && leftday.trim().length()!=0) result += "," + "LeftTime" + ":" + leftday;
			
			String orderId = (String) orderInfo.get("OrderId");
			if(orderId!=null && orderId.trim().length()!=0) result += "," + "OrderID" + ":" + orderId;
			
			String paycode = (String) orderInfo.get("Paycode");
			if(paycode!=null && paycode.trim().length()!=0) result += "," + "Paycode" + ":" + paycode;
			break;
		default:
			// Any code other than 101 replaces the text with the SDK's reason for that code.
			result = "onQueryFinish.QUERY_OK"+Purchase.getReason(code);
		}
		System.out.println(result);
		this.context.dismissProgressDialog();
	}

	@Override
	public void onUnsubscribeFinish(int code)  {
		String result = "onUnsubscribeFinish--"+Purchase.getReason(code);
		System.out.println(result);
		this.context.dismissProgressDialog();
	}

}
