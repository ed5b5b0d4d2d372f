/*
 * Receives a model's outcome: typed data on success, or a message on failure.
 */
package com.talberix.mvpBase

interface MvpCallback<T> {
    fun onSuccess(data: T)

    fun onComplete()

    fun onError()

    fun onFailure(msg: String)
}
