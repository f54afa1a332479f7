package com.veltelix.ads.ads.interf

import android.os.Handler

import androidx.annotation.Keep
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

/**
 * Lớp này chịu trách nhiệm dọn dẹp Handler một cách tự động theo lifecycle.
 *
 * Hãy tạo một instance của lớp này và truyền vào nó một đối tượng Handler.
 *
 * Use addObserver để tự động dọn dẹp handler khi LifecycleOwner dừng lại hoặc bị hủy.
 */
@Keep
class AutoReleaseHandlerObserver(private val handler: Handler) : LifecycleObserver {

    /**
     * Bất cứ khi nào lifecycle của LifecycleOwner dừng lại, handler sẽ xóa tất cả
     * các tác vụ được lên lịch.
     *
     * Lệnh gọi [Handler.removeCallbacksAndMessages] với `null`
     * xóa mọi callback và message đang chờ của handler.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        // Nothing is re-posted on ON_START, so callers must schedule their work again after the
        // owner resumes.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Gọi khi LifecycleOwner của Observer đang hủy.
     *
     * @see [onStop]
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // This repeats the stop cleanup so that anything posted after ON_STOP is also dropped
        // before the owner goes away.
        handler.removeCallbacksAndMessages(null)
    }
}
