/*
 * Reports how a payment ends: order id and JSON on success, otherwise a message.
 */
package bramedex.regardlessdate.properispomenahockeycoffee.siamezedexhibitionpieing.regardlessdate;

public interface PayCallback {
    void onSuccess(String cpOrderId, String orderJson);

    void onFail(String message);

    void onCancel(String message);
}
