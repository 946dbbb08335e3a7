/*
 * A Handler on a given looper that shows each message's object as a long toast over the activity
 * and ignores messages whose obj is null.
 */
package pay.mm.custom;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

public class IAPHandler extends Handler {
	private Activity mActivity;

	public IAPHandler(Activity activity, Looper looper){
		super(looper);
		mActivity = activity;
	}

	@Override
	public void handleMessage(Message msg){
		if(msg.obj != null){
			Toast.makeText(mActivity, msg.obj.toString(), Toast.LENGTH_LONG).show();
		}
	}
}
