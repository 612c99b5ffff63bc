/*
 * Callback that reports a failed request by its id with a message.
 */
package com.syvino.dealer.utils.network

interface FailureHandler<T> {
    fun failure(requestId: Int, message: String)
}
