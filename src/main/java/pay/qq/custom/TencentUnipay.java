/*
 * Drives the Tencent Unipay plugin. The constructor binds its service and registers a callback,
 * setParams stores the login values plus fixed session fields, and tryPay sends a game-coin save
 * request from a worker thread. The result comes back through unipayStubCallBack, which reports
 * success or failure to the eliminate context held in the static mContext.
 */
package pay.qq.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.tencent.unipay.plugsdk.IUnipayServiceCallBack;
import com.tencent.unipay.plugsdk.UnipayPlugAPI;
import com.wq.three.R;
import com.wq.three.eliminate;

import java.io.ByteArrayOutputStream;

public class TencentUnipay {
        
    /**
     * Static, so it holds the context of the most recently built instance, and every instance's
     * callback reports to it.
     */
    public static      Context mContext = null;
    public String        userId         = "";        //平台id
    public String        userKey        = "";        //平台key
    public String        sessionId       = "";
    public String        sessionType       = "";
    public String        zoneId          = "";
    public String        saveValue       = "";
    public String        pf              = "";                //平台来源
    public String        pfKey           = "";
    public String        acctType        = "";
    public String		 tokenUrl		 = "";
    public int 			 resId			 = 0;
    public byte[]		 appResData		 = null;
    /**
     * Stays -100 until the first UnipayCallBack overwrites it with the service's result code.
     */
    public int 			 retCode         = -100;    //支付结果
        
	private UnipayPlugAPI unipayAPI = null;
    /*
     *      继承Stub，实现接口的回调函数，作为Service的CallBack。
     */
    IUnipayServiceCallBack.Stub unipayStubCallBack = new IUnipayServiceCallBack.Stub() {
    
            // Invoked through the bound service; only resultCode 0 counts as success, and then
            // saveNum goes to qqpayCompleteCallBack after the recharge-OK call.
            public void UnipayCallBack(int resultCode, int payChannel, int payState, int providerState, int saveNum,String resultMsg,String extendInfo )
                            throws RemoteException {
                    
                    Log.e("UnipayPlugAPI", "UnipayCallBack " +
                                    "\n\nresultCode = " + resultCode +
                                    "\npayChannel = " + payChannel +
                                    "\npayState = " + payState +
                                    "\nproviderState = " + providerState +
                                    "\nsaveNum = " + saveNum
                                    );
                    retCode = resultCode; //保存支付结果
                    if(retCode == 0){ //支付成功，宣布之。
                    	((eliminate)TencentUnipay.mContext).rechargeOKCallBack();
                    	((eliminate)TencentUnipay.mContext).qqpayCompleteCallBack(saveNum);
                    }else{ //支付失败，宣布之。
                    	((eliminate)TencentUnipay.mContext).rechargeErrorCallBack();
                    }
            }

            public void UnipayNeedLogin() throws RemoteException {
                    Log.i("UnipayPlugAPI", "UnipayNeedLogin" );                         
            }
    };

    public TencentUnipay(Context c){   
    	unipayAPI = new UnipayPlugAPI(c);
    	unipayAPI.setCallBack(unipayStubCallBack);
    	unipayAPI.bindUnipayService();
    	mContext = c;
    }

    /**
     * Only the user and pf values come from the caller; the session, account type, save value and
     * zone fields get fixed values, and tryPay sends empty strings for all of these unless this
     * ran first.
     */
    public void setParams(String _userID,String _userKey,String _pf,String _pfKey){
    	userId = _userID;
    	userKey = _userKey;
        sessionId = "openid";
        sessionType = "kp_actoken";
        pf = _pf;
        pfKey = _pfKey;
        acctType = "common";
        saveValue = "60";
        zoneId = "1";
    }
    
    public static void tryPay(final TencentUnipay payer){
    	// The environment, offer ID and logging are set on the caller's thread before the request
    	// thread starts.
    	payer.unipayAPI.setEnv("test"); //支付请求环境，沙箱为“test”
    	payer.unipayAPI.setOfferId("YOUR_OFFER_ID"); //应用的唯一标志
    	payer.unipayAPI.setLogEnable(true); //设定日志是否写到本地，便于调试。
    	new Thread(){
    		public void run(){    			
    			try {
    				// Looper.prepare gives the worker thread a message queue; Looper.loop at the
    				// end then keeps the thread running to dispatch anything posted to it.
    				Looper.prepare();
    				payer.resId = R.drawable.jintiao;
					// The jintiao drawable is decoded and re-encoded as PNG so that the request
					// carries the image as bytes in appResData.
					Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), payer.resId);
					ByteArrayOutputStream baos = new ByteArrayOutputStream();// 可根据需要调整位图质量，越高就越好，生成数据相应的就大
					bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
					payer.appResData = baos.toByteArray();
					Log.e("UnipayPlugAPI",
							"userId:"+payer.userId+","+"sessionId:"+payer.sessionId
							+","+"sessionType:"+payer.sessionType+","+"zoneId:"+payer.zoneId+","+"pf:"+payer.pf);
					    // Only a RemoteException is caught; it is printed, and the thread ends
					    // without reaching Looper.loop.
					    payer.unipayAPI.SaveGameCoinsWithoutNum(payer.userId, payer.userKey, payer.sessionId, payer.sessionType, 
					    		payer.zoneId, payer.pf, payer.pfKey, payer.acctType, payer.appResData);
					    Looper.loop();
    			} catch (RemoteException e) {
    				e.printStackTrace();
    			}
    		}
    	}.start();
    }


    protected void close(){
    	// Undoes the bindUnipayService call made in the constructor.
    	unipayAPI.unbindUnipayService();        
    }
	}
