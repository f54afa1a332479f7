/*
 * Builds the pieces of an OM ad session from an integer impression type: a VideoConfig, an
 * AdSessionContext, a MediaEvents object and the list of verification resources. Type 2 takes the
 * HTML path, with session data, no script and no media events. Types 1 and 3 to 5 take the native
 * path, which needs a JS script and collects verification resources through
 * buildVerificationResources. Failures raised as IllegalArgumentException become a null result
 * rather than an exception.
 */
package app.solnenia

import app.omsdk.Partner
import java.net.URL

object AdSessionFactory {
    /**
     * Groups a session with its event objects; omSession and omAdEvents can be replaced later,
     * mediaEvents is fixed once built.
     */
    data class OMSessionHolder(
        var omSession: androidx.work.k_2?,
        var omAdEvents: MediaEvents?,
        val mediaEvents: MediaEvents?,
    )

    // Type 2 is the HTML display format; the other types are native.
    fun buildVideoConfig(omAdImpressionType: Int): VideoConfig? = try {
        /**
         * Example: type 3 gives VIDEO owned by NATIVE, type 2 gives HTML_DISPLAY with owner NONE.
         * A value outside 1 to 5 throws NoWhenBranchMatchedException, which the
         * IllegalArgumentException handler does not catch, so it reaches the caller.
         */
        VideoConfig.create(
            when (omAdImpressionType) {
                1, 5 -> CreativeType.NATIVE_DISPLAY
                2 -> CreativeType.HTML_DISPLAY
                3 -> CreativeType.VIDEO
                4 -> CreativeType.AUDIO
                else -> throw NoWhenBranchMatchedException()
            },
            when (omAdImpressionType) {
                2 -> ImpressionOwner.NONE
                1, 3, 4, 5 -> ImpressionOwner.NATIVE
                else -> throw NoWhenBranchMatchedException()
            },
        )
    } catch (e: IllegalArgumentException) {
        // An invalid configuration yields no config
        null
    }

    fun createMediaEvents(omAdImpressionType: Int, adSession: AdSession): MediaEvents? {
        val mediaEvents: MediaEvents?
        if (omAdImpressionType != 2) {

            // The checks run in this order: native owner, then not started, then no existing
            // MediaEvents; the first that fails throws IllegalStateException.
            val impressionOwner = adSession.configuration.impressionOwner
            if (ImpressionOwner.NATIVE != impressionOwner) {
                throw IllegalStateException("Cannot create MediaEvents for JavaScript AdSession")
            } else if (adSession.isStarted) {
                throw IllegalStateException("AdSession is started")
            } else {
                androidx.work.k_2.Z(adSession)
                val publisher = adSession.publisher
                // A publisher holds at most one MediaEvents, so a second call for the same session
                // throws here.
                if (publisher.mediaEvents != null) {
                    throw IllegalStateException(
                        "MediaEvents already exists for AdSession",
                    )
                } else {
                    val newMediaEvents = MediaEvents(adSession, 1)
                    // Storing it on the publisher before returning is what lets the check above
                    // reject later calls for this session.
                    publisher.mediaEvents = newMediaEvents
                    mediaEvents = newMediaEvents
                }
            }
        } else {
            // Type 2 returns null without checking the session at all.
            mediaEvents = null
        }

        return mediaEvents
    }

    fun buildAdSessionContext(
        sdk: Partner,
        omAdImpressionType: Int,
        omSessionData: ContextData?,
        omJsScript: String?,
        verificationResources: List<VerificationResource>,
        verificationScripts: List<VerificationScript>,
        collectViewability: Boolean,
    ): AdSessionContext? = if (omAdImpressionType == 2) {
        // The HTML context carries omSessionData and no script or verification resources.
        try {
            androidx.work.k_2.T(sdk, "Partner is null")
            AdSessionContext(sdk, omSessionData, null, null, PartnerType.HTML)
        } catch (e: IllegalArgumentException) {
            null
        }
    } else {
        try {
            // Resources are built before the null checks; a script that fails inside it is handled
            // there and does not reach the catch below.
            val resources = buildVerificationResources(
                verificationResources,
                verificationScripts,
                collectViewability,
            )
            androidx.work.k_2.T(sdk, "Partner is null")
            androidx.work.k_2.T(omJsScript, "OM SDK JS script content is null")
            // The native context does not use omSessionData.
            AdSessionContext(sdk, null, omJsScript, resources, PartnerType.NATIVE)
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    fun buildVerificationResources(
        verificationResources: List<VerificationResource>,
        verificationScripts: List<VerificationScript>,
        collectViewability: Boolean
    ): ArrayList<VerificationResource> = ArrayList<VerificationResource>().apply {
        // Script-derived entries are added only when collectViewability is true, and they come
        // before the passed-in resources.
        if (collectViewability) {
            // The catch wraps the whole map, so if any single script throws, all script entries
            // are dropped. Example: with three scripts and a failure on the second, none of the
            // three is added.
            val scriptResources: List<VerificationResource> = try {
                verificationScripts.map { script ->
                    // An invalid URL stays null and is rejected by the check below
                    val url = try {
                        URL(script.resourceUrl)
                    } catch (e: Exception) {
                        null
                    }
                    val vendorKey = script.vendorKey
                    val params = script.verificationParameters
                    androidx.work.k_2.V(vendorKey, "VendorKey is null or empty")
                    androidx.work.k_2.T(url, "ResourceURL is null")
                    androidx.work.k_2.V(params, "VerificationParameters is null or empty")
                    VerificationResource(vendorKey, url, params)
                }
            } catch (e: Exception) {
                emptyList()
            }
            addAll(scriptResources)
        }

        // The given resources are always added, whatever collectViewability is.
        addAll(verificationResources)
    }

}
