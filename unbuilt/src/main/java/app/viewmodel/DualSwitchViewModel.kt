package app.viewmodel

/**
 * Two independent events; setting one never touches the other.
 */
class DualSwitchViewModel : BaseViewModel() {

    val enabled = SingleLiveEvent<Boolean>()
    val visible = SingleLiveEvent<Boolean>()
}
