package payment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for the payment provider's SDK (a billing service, not rebuilt). It pays nothing: each
 * request is kept, and the app is sent back through its return scheme as the provider's app would
 * do, with the errCode a test has set (unpaid by default). Whether the order is paid is the
 * server's answer to the app's own status query.
 */
public class PaymentService {
    /** The provider's code for a payment the user left unpaid. */
    public static final String UNPAID = "6001";
    public static final String RETURN_URI = "examplepay://backfromalipay";

    private static PaymentService instance;
    private static String resultCode = UNPAID;

    private final Context context;
    private PaymentRequest lastRequest;

    private PaymentService(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PaymentService getInstance(Context context) {
        if (instance == null) {
            instance = new PaymentService(context);
        }
        return instance;
    }

    /** Only a test calls this, to make the provider report its own code (e.g. "0000"). */
    public static void setResultCode(String code) {
        resultCode = code;
    }

    public PaymentRequest getLastRequest() {
        return lastRequest;
    }

    public void pay(PaymentRequest request) {
        lastRequest = request;
        Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse(RETURN_URI + "?errCode=" + resultCode));
        back.setPackage(context.getPackageName());
        back.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(back);
    }
}
