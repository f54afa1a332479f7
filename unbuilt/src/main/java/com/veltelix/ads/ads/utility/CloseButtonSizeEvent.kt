package com.veltelix.ads.ads.utility

import androidx.annotation.Keep

/**
 * Đại diện cho thông tin kích thước của nút đóng.
 *
 * @property width Chiều rộng của nút đóng.
 * @property height Chiều cao của nút đóng.
 */
@Keep
data class CloseButtonSizeEvent(val width: Int, val height: Int)
