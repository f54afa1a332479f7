/*
 * Holds the name of a URL action; as a data class it compares by that name.
 */
package app.solnenia

data class UrlActionResult(val actionName: String)
