/*
 * Generic callback reporting either a typed result or a NullPointerException.
 */
package app.ads

interface ResultCallback<T> {
    fun onSuccess(result: T)

    fun onError(error: NullPointerException)
}
