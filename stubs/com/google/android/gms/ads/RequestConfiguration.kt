// Stand-in for Google Mobile Ads RequestConfiguration.
package com.google.android.gms.ads

class RequestConfiguration private constructor(val tagForChildDirectedTreatment: Int, val testDeviceIds: List<String>) {
    class Builder {
        private var tag = -1
        private var ids: List<String> = emptyList()
        fun setTagForChildDirectedTreatment(tag: Int) = apply { this.tag = tag }
        fun setTestDeviceIds(ids: List<String>?) = apply { this.ids = ids ?: emptyList() }
        fun build() = RequestConfiguration(tag, ids)
    }
}
