package com.veltelix.ads.ads.utility

/** EventBus event: the fullscreen native ad was closed. */
class OnFullScreenAdDismiss
