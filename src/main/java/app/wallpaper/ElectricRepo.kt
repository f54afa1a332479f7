/*
 * Reads the electric-fire list from remote config on each call, parses it with Moshi and returns
 * it with the item of id 1 moved first.
 */
package app.wallpaper

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.valdetra.broken.screen.diamond.bg.data.model.ElectricFire
import remote.ApiService

class ElectricRepo : ElectricRepoContract {

    /** The effects of "pd_electric_fire_list", the one with id 1 first. */
    fun electricFireAssets(): List<ElectricFire> {
        val raw = ApiService().getRemoteConfig().getString("pd_electric_fire_list")
        // An empty config value skips parsing and gives an empty list.
        if (raw.isEmpty()) return emptyList()
        val listType = Types.newParameterizedType(List::class.java, ElectricFire::class.java)
        // A JSON null literal parses to null and also gives an empty list.
        val list = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
            .adapter<List<ElectricFire>>(listType).fromJson(raw) ?: emptyList()
        // sortedWith is stable, so all items other than id 1 keep their config order; for example,
        // ids 3, 1, 2 become 1, 3, 2.
        return list.sortedWith(ElectricFireComparator())
    }
}
