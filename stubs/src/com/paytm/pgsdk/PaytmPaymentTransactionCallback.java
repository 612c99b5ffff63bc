// Stand-in for com.paytm.pgsdk.PaytmPaymentTransactionCallback of the Paytm payment SDK (not served
// by any registry): the SDK's callback interface, which the paying screen implements.
package com.paytm.pgsdk;

import android.os.Bundle;

public interface PaytmPaymentTransactionCallback {

    /**
     * The gateway's answer; STATUS is "TXN_SUCCESS" only for a paid order.
     */
    void onTransactionResponse(Bundle inResponse);
}
