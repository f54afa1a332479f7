package app.ads

// Kind 0 shows the fragment's close button (the audio focus kind is not built in this app).
class DispatchRunnable private constructor(
    private val kind: Int,
    private val code: Int,
    private val target: Any
) : Runnable {
    constructor(code: Int, fragment: FullscreenNativeFragment) : this(0, code, fragment)

    override fun run(){
        when (kind){
            0 -> {
                val fragment = target as FullscreenNativeFragment
                // Any code of 0 or above shows the button; negative codes do nothing.
                if (code > -1) {
                    fragment.showCloseButton()
                }
            }
            else -> {
            }
        }
    }
}
