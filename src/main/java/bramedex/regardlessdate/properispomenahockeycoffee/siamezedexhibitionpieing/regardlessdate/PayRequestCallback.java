package bramedex.regardlessdate.properispomenahockeycoffee.siamezedexhibitionpieing.regardlessdate;

import android.util.Log;

import com.warrioren.and.R;

import bramedex.regardlessdate.properispomenahockeycoffee.siamezedexhibitionpieing.neutraltechnicalthermometer.regardlessdate$bramedex;
import bramedex.brivavik.properispomenahockeycoffee.brivavik.tropicalhocusing;
import bramedex.brivavik.properispomenahockeycoffee.tamerscarry.brivavik_2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the server's verification reply. Code 0 records the order and then consumes the
 * purchase; any other code passes the server's message to the callback.
 */
public class PayRequestCallback extends tropicalhocusing {
    public PayRequestCallback(PayManager payManager) {
        this.payManager = payManager;
    }

    public final PayManager payManager;
    @Override
    public void tropicalhocusing(brivavik_2<String> response) {
        Log.e("GooglePayManager", "请求成功： " + response.properispomenahockeycoffee);
        try {
            // A body that is not JSON is only printed. The callback is not called and the purchase
            // stays unconsumed.
            JSONObject jsonObject=new JSONObject(response.properispomenahockeycoffee);
            int code = jsonObject.optInt("code");
            String msg = jsonObject.optString("message");
            if (code==0){
                payManager.sendOrderToServer();
                payManager.consumePurchase(payManager.purchase);
            }else {
                ((regardlessdate$bramedex) payManager.callback).tropicalhocusing(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void properispomenahockeycoffee(brivavik_2<String> response) {
        // The purchase is not consumed here. A later attempt to buy the same item gets
        // ITEM_ALREADY_OWNED, which consumes it.
        super.properispomenahockeycoffee(response);
        Log.e("GooglePayManager", "请求失败: "+response.properispomenahockeycoffee);
        ((regardlessdate$bramedex) payManager.callback).tropicalhocusing(payManager.activity.getResources().getString(R.string.check_network));
    }


}
