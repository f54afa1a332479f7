/*
 * Holds one Boolean SingleLiveEvent, state, and loads nothing itself.
 */
package app.viewmodel

import app.notification.SingleLiveEvent

class SwitchViewModel : BaseViewModel() {
    val state = SingleLiveEvent<Boolean>()
}
