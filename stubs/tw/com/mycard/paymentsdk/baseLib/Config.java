// Stand-in for the MyCard payment SDK Config: the result extra key of the pay activity.
package tw.com.mycard.paymentsdk.baseLib;

public final class Config {
    /** Extra of the pay activity's result Intent holding the payment result as JSON text. */
    public static final String PaySDK_Result = "PaySDK_Result";

    private Config() {
    }
}
