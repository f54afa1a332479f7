// Stand-in for Google Mobile Ads RequestConfiguration.
package com.google.android.gms.ads

class RequestConfiguration private constructor(val tagForChildDirectedTreatment: Int, val testDeviceIds: List<String>) {
    class Builder {
        private var tag = TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED
        private var ids: List<String> = emptyList()
        fun setTagForChildDirectedTreatment(tag: Int) = apply { this.tag = tag }
        fun setTestDeviceIds(ids: List<String>?) = apply { this.ids = ids ?: emptyList() }
        fun build() = RequestConfiguration(tag, ids)
    }

    companion object {
        const val TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED = -1
        const val TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE = 0
    }
}
