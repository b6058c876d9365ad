/*
 * Contract with a single no-argument method, onSuccess, for implementers to supply.
 */
package ru.torbevik.favorite.genres

interface OnSuccessCallback {

    fun onSuccess()

}
