/*
 * Order fields that PayManager copies into its verification and success JSON payloads.
 */
package bramedex.regardlessdate.properispomenahockeycoffee.siamezedexhibitionpieing.regardlessdate;

public class PayOrder {
    public String amount;
    public String cpOrderId;
    public String roleId;
    public String serverName;
    public String goodsId;
}
