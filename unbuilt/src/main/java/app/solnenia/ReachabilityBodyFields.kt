/*
 * Holds the connection details for a reachability body; only openRTBConnectionType is
 * non-nullable.
 */
package app.solnenia

data class ReachabilityBodyFields(
   val cellularConnectionType: Int?,
   val connectionTypeFromActiveNetwork: Int?,
   val detailedConnectionType: String?,
   val openRTBConnectionType: OpenRTBConnectionType
)
