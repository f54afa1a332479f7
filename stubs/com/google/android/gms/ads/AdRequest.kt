// Stand-in for Google Mobile Ads AdRequest.
package com.google.android.gms.ads

import android.os.Bundle

class AdRequest private constructor() {
    class Builder {
        fun addNetworkExtrasBundle(adapterClass: Class<*>, extras: Bundle) = this
        fun build() = AdRequest()
    }
}
