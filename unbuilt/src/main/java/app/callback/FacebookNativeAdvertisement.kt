/*
 * Loads a native ad for one placement through the Facebook Audience Network SDK, unless a shared
 * registry blocks that placement, and later draws it into a NativeAdView. load must run before
 * show: it creates the NativeAd kept in a field and hands SDK results to a NativeAdCallback that
 * wraps this object and the caller's listener. show reads that field, inflates the layouts, fills
 * the text views and registers the clickable views. The companion holds a shared AdActivityFlags
 * object and a helper that shows or hides text views.
 */
package app.callback

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.ads.AdLoaderRegistry
import ads.nativeloader.LoadCallback
import com.veltelix.ads.NativeAdView
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdBase
import com.valdetra.broken.screen.diamond.bg.R
import nativead.NativeAdData
import adflags.AdActivityFlags

/**
 * A null placementId makes load do nothing after the block check, and show then returns at once.
 */
class FacebookNativeAdvertisement(
    val placementId: String?,
) : NativeAdData {

    /**
     * Set only by load when placementId is non-null; show draws nothing while this is null.
     */
    var nativeAd: NativeAd? = null
    var adView: NativeAdView? = null

    override fun load(context: Context, loadListener: LoadCallback): NativeAdData {
        val registry = AdLoaderRegistry.instance
        if (registry != null) {
            // A null placementId is checked against the registry as an empty string.
            if (registry.isBlocked(placementId ?: "")) {
                // When blocked, no NativeAd is created, so a later show call returns without
                // drawing.
                loadListener.onBlocked()
                Log.d("TAG::", "FacebookNativeAdvertisement Unit " + placementId + " has blocked")
                return this
            }
        }
        Log.d("TAG::", "FacebookNativeAdvertisement load: " + placementId)
        // Becomes null when the context is not an Activity, and is passed to NativeAd as it is.
        val activity = context as? Activity
        if (placementId != null) {
            nativeAd = NativeAd(activity, placementId)
            val nativeAdLoadListener = NativeAdCallback(this, loadListener)
            nativeAd?.loadAd(nativeAd?.buildLoadAdConfig()?.withAdListener(nativeAdLoadListener)?.build())
        }
        return this
    }

    override fun show(adView: NativeAdView) {
        if (placementId == null || nativeAd == null) {
            return
        }

        try {
            Log.d("TAG::", "FacebookNativeAdvertisement show: " + placementId)

            // Drops any earlier registration before the view is rebuilt, so show can be called
            // again on the same or a new view.
            nativeAd?.unregisterView()
            this.adView = adView
            adView.removeAllViews()
            val inflater = adView.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // The common template goes into adView first; the view's own templateLayout is then
            // added inside its facebookLayout.
            inflater.inflate(R.layout.common_facebook_template, adView)
            val view = LayoutInflater.from(adView.context)
                .inflate(adView.templateLayout, adView, false)
            adView.facebookLayout.addView(view)
            adView.attach(this@FacebookNativeAdvertisement)
            adView.isSaveEnabled = false
            adView.isSaveFromParentEnabled = false

            // Add the AdOptionsView
            val adChoicesContainer =
                adView.findViewById<LinearLayout>(R.id.ad_choices_container)
            val adOptionsView =
                AdOptionsView(adView.context, nativeAd, adView.facebookLayout)
            // Clearing first keeps repeated show calls from stacking several options views.
            adChoicesContainer.removeAllViews()
            adChoicesContainer.addView(adOptionsView, 0)

            // Create native UI using the ad metadata.
            val nativeAdIcon = adView.findViewById<MediaView>(R.id.native_ad_icon)
            val nativeAdTitle = adView.findViewById<TextView>(R.id.native_ad_title)
            val nativeAdMedia = adView.findViewById<MediaView>(R.id.native_ad_media)
            val nativeAdSocialContext =
                adView.findViewById<TextView>(R.id.native_ad_social_context)
            val nativeAdBody = adView.findViewById<TextView>(R.id.native_ad_body)
            val sponsoredLabel = adView.findViewById<TextView>(R.id.native_ad_sponsored_label)
            val nativeAdCallToAction = adView.findViewById<Button>(R.id.native_ad_call_to_action)

            // Set the Text.
            setTextOrHide(
                nativeAd?.advertiserName, nativeAdTitle
            ) { value -> nativeAdTitle.text = value }
            setTextOrHide(
                nativeAd?.adBodyText, nativeAdBody
            ) { value -> nativeAdBody.text = value }
            setTextOrHide(
                nativeAd?.adSocialContext, nativeAdSocialContext
            ) { value -> nativeAdSocialContext.text = value }
            setTextOrHide(
                nativeAd?.sponsoredTranslation, sponsoredLabel
            ) { value -> sponsoredLabel.text = value }

            // Set the Text.
            if (nativeAd?.adCallToAction != null) {
                if (nativeAd?.hasCallToAction() == true) {
                    nativeAdCallToAction.visibility = View.VISIBLE
                    nativeAdCallToAction.text = nativeAd?.adCallToAction
                } else {
                    nativeAdCallToAction.visibility = View.GONE
                }
            } else {
                nativeAdCallToAction.visibility = View.GONE
            }
            // Six views become clickable; the sponsored label is not among them.
            val clickableViews = ArrayList<View>()
            clickableViews.add(nativeAdIcon)
            clickableViews.add(nativeAdTitle)
            clickableViews.add(nativeAdCallToAction)
            clickableViews.add(nativeAdMedia)
            clickableViews.add(nativeAdSocialContext)
            clickableViews.add(nativeAdBody)

            // Register the clickable views for interaction.
            nativeAd?.registerViewForInteraction(
                adView, nativeAdMedia, clickableViews
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        @JvmField
        val instance: AdActivityFlags

        // Creates the shared flags instance on first use and caches it.
        init {
            // Runs once, on first use of the companion, and reuses an existing shared
            // AdActivityFlags so both references point to the same object.
            if (AdActivityFlags.instance == null) {
                AdActivityFlags.instance = AdActivityFlags()
            }
            instance = AdActivityFlags.instance!!
        }

        /**
         * For example, a null advertiserName sets the title to GONE, while "Shop" makes it VISIBLE
         * and passes "Shop" to the setter.
         */
        fun setTextOrHide(
            value: String?,
            textView: TextView,
            setter: (String) -> Unit,
        ) {
            if (value != null) {
                textView.visibility = View.VISIBLE
                setter(value)
            } else {
                textView.visibility = View.GONE
            }
        }
    }
}
