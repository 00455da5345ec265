/*
 * Receives a Google sign-in result: user details or an error text.
 */
package bramedex.regardlessdate.properispomenahockeycoffee.siamezedexhibitionpieing.regardlessdate;

public interface LoginCallback {
    void onSuccess(String uid, String displayName, boolean isAnonymous);

    void onFail(String errorMsg);
}
