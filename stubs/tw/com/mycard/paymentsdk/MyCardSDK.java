// Stand-in for the MyCard payment SDK MyCardSDK: starts the pay page for result (request code 9999); its result
// (Config.PaySDK_Result) comes only from a test, e.g. shadowOf(activity).receiveResult(...).
package tw.com.mycard.paymentsdk;

import android.app.Activity;
import android.content.Intent;

public class MyCardSDK {
    public static final String ACTION_PAY = "tw.com.mycard.paymentsdk.PAY";
    public static final int REQUEST_CODE = 9999;

    private final Activity activity;

    public MyCardSDK(Activity activity) {
        this.activity = activity;
    }

    public void StartPayActivityForResult(boolean sandBoxMode, String authCode) {
        Intent intent = new Intent(ACTION_PAY)
                .putExtra("sandBoxMode", sandBoxMode)
                .putExtra("authCode", authCode);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
