/*
 * Receives a parsed response body together with the caller's request id.
 */
package com.syvino.dealer.utils.network

interface SuccessHandler<T> {
    fun success(requestId: Int, response: T)
}
