// Stand-in for com.paytm.pgsdk.PaytmPGService of the Paytm payment SDK (not served by any
// registry). A billing stand-in: there is no gateway here, so every payment is answered by
// paymentHost, whose default answers unpaid (TXN_FAILURE). Only test code may put in another host.
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;

public class PaytmPGService {

    /**
     * Plays the gateway: gives the response bundle for an order.
     */
    public interface PaymentHost {
        Bundle pay(PaytmOrder order);
    }

    public static final PaymentHost UNPAID = order -> {
        Bundle response = new Bundle();
        response.putString("ORDERID", order.getRequestParamMap().get("ORDER_ID"));
        response.putString("TXNAMOUNT", order.getRequestParamMap().get("TXN_AMOUNT"));
        response.putString("STATUS", "TXN_FAILURE");
        response.putString("RESPMSG", "Payment not completed");
        return response;
    };

    public static PaymentHost paymentHost = UNPAID;

    private PaytmOrder order;

    public static PaytmPGService getStagingService() {
        return new PaytmPGService();
    }

    /**
     * clientCertificate is a PaytmClientCertificate in the SDK; the app passes null.
     */
    public void initialize(PaytmOrder order, Object clientCertificate) {
        this.order = order;
    }

    /**
     * Answers at once through the callback with the host's response.
     */
    public void startPaymentTransaction(Context context, boolean hideHeader,
                                        boolean sendAllChecksumResponseParametersToPGServer,
                                        PaytmPaymentTransactionCallback callback) {
        callback.onTransactionResponse(paymentHost.pay(order));
    }
}
