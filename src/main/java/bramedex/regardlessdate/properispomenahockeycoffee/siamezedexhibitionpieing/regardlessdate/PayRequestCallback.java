/*
 * Handles the server's reply to the purchase-ticket check that PayManager posts. A JSON reply with
 * code 0 reports success and then consumes the purchase. Any other code, or a failed request,
 * closes the progress dialog and reports failure through the manager's pay callback.
 */
package bramedex.regardlessdate.properispomenahockeycoffee.siamezedexhibitionpieing.regardlessdate;

import android.util.Log;

import com.warrioren.and.R;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PayRequestCallback extends StringCallback {
    public PayRequestCallback(PayManager payManager) {
        this.payManager = payManager;
    }

    public final PayManager payManager;
    @Override
    public void onSuccess(Response<String> response) {
        Log.e("GooglePayManager", "请求成功： " + response.body());
        try {
            JSONObject jsonObject=new JSONObject(response.body());
            // optInt yields 0 when "code" is absent, so a reply without that key counts as
            // success.
            int code = jsonObject.optInt("code");
            String msg = jsonObject.optString("message");
            if (code==0){
                payManager.sendOrderToServer();
                payManager.consumePurchase(payManager.purchase);
            }else {
                // The progress dialog closes on every end of the ticket check
                payManager.dismissProgressDialog();
                payManager.callback.onFail(msg);
            }
        } catch (JSONException e) {
            // A body that isn't JSON only prints a stack trace, and no callback method runs.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        Log.e("GooglePayManager", "请求失败: "+response.body());
        payManager.dismissProgressDialog();
        payManager.callback.onFail(payManager.activity.getResources().getString(R.string.check_network));
    }


}
