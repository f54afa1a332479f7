package app.ads.ctr

/** The ctr_config_v2 object of a unit: array_size ("a;b") and the per-network parts. */
class CtrConfigV2(val arraySize: List<String>?, val admob: CtrNetworkConfig?, val meta: CtrNetworkConfig?)
