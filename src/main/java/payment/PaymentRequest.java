package payment;

/**
 * A payment handed to the payment provider: its type ("03" is Alipay) and the provider's order data.
 */
public class PaymentRequest {
    public String payType;
    public String payData;
}
