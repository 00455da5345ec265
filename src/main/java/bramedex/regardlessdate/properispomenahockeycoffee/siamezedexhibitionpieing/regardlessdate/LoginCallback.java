package bramedex.regardlessdate.properispomenahockeycoffee.siamezedexhibitionpieing.regardlessdate;

/**
 * GoogleLoginManager casts this to _properispomenahockeycoffee_ before every call.
 */
public interface LoginCallback {
}
