/*
 * Fetches one JSON string from the remote config through ApiService and parses it with Moshi into
 * a typed list, with the key and element type chosen by kind. Kind 0 reads "pd_gun_list" as a list
 * of Gun. Every other kind reads "pd_notification_config" as a list of NotificationPersistent.
 * Each call builds its own ApiService and Moshi, so nothing is shared between calls.
 */
package app.wallpaper;

import com.valdetra.broken.screen.diamond.bg.data.model.Gun;
import com.valdetra.broken.screen.diamond.bg.data.model.NotificationPersistent;

import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.util.Collections;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import remote.ApiService;

public final class GunListLoader implements Callable {
    public final int kind;

    public GunListLoader(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object call() throws IOException {
        // Returned unchanged when the config string is empty, so callers get an immutable empty
        // list instead of null.
        List result = Collections.emptyList();
        String json = "";
        switch (kind) {
            case 0: {
                ApiService service = new ApiService();

                json = service.getRemoteConfig().getString("pd_gun_list");
                if (json.length() != 0) {
                    ParameterizedType type = Types.newParameterizedType(List.class, Gun.class);
                    Moshi.Builder builder = new Moshi.Builder();
                    builder.add(new KotlinJsonAdapterFactory());
                    List list = (List) builder.build().adapter(type).fromJson(json);
                    if (list != null) {
                        result = list;
                    }
                }
                return result;
            }
            default: {
                ApiService service = new ApiService();

                json = service.getRemoteConfig().getString("pd_notification_config");
                if (json.length() != 0) {
                    ParameterizedType type = Types.newParameterizedType(List.class, NotificationPersistent.class);
                    Moshi.Builder builder = new Moshi.Builder();
                    builder.add(new KotlinJsonAdapterFactory());
                    result = (List) builder.build().adapter(type).fromJson(json);
                    // A JSON null parses to null. This branch replaces it with a new mutable
                    // ArrayList, while the kind 0 branch keeps the immutable empty list.
                    if (result == null) {
                        result = new ArrayList<>();
                    }
                }
                return result;
            }
        }
    }
}
