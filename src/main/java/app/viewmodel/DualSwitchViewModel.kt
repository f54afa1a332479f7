/*
 * Holds two Boolean SingleLiveEvent signals, enabled and visible, and loads nothing itself.
 */
package app.viewmodel

import app.notification.SingleLiveEvent

class DualSwitchViewModel : BaseViewModel() {

    val enabled = SingleLiveEvent<Boolean>()
    val visible = SingleLiveEvent<Boolean>()
}
