package com.veltelix.ads.ads.utility

/** EventBus event: the interstitial shown before a fullscreen native ad was closed. */
class OnInterstitialAdDismiss
