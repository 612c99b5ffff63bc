// Stand-in for com.paytm.pgsdk.PaytmOrder of the Paytm payment SDK (not served by any registry):
// only what the app calls.
package com.paytm.pgsdk;

import java.util.HashMap;
import java.util.Map;

/**
 * The order's parameters (ORDER_ID, TXN_AMOUNT, CHECKSUMHASH, ...), as the SDK takes them.
 */
public class PaytmOrder {

    private final Map<String, String> requestParamMap;

    public PaytmOrder(HashMap<String, String> requestParamMap) {
        this.requestParamMap = requestParamMap;
    }

    public Map<String, String> getRequestParamMap() {
        return requestParamMap;
    }
}
