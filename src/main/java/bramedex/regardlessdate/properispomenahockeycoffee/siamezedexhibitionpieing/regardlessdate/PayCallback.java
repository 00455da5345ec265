package bramedex.regardlessdate.properispomenahockeycoffee.siamezedexhibitionpieing.regardlessdate;

/**
 * PayManager casts this to regardlessdate$bramedex before every call, so an
 * implementation of any other type throws ClassCastException.
 */
public interface PayCallback {
}
