/*
 * Loads a list-valued remote config entry and decodes it with Moshi, using the Kotlin reflection
 * adapter factory to build the model objects. Each call reads the config through a new ApiService
 * and parses with a newly built Moshi. The elements of the parsed list are returned without
 * further checks.
 */
package app.wallpaper;

import com.valdetra.broken.screen.diamond.bg.data.model.Background;
import com.valdetra.broken.screen.diamond.bg.data.model.BugInsect;

import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import remote.ApiService;

/**
 * kind 0 parses "bug_insect_list" as List<BugInsect>. kind 1 parses "pd_background_gun" as
 * List<Background>. Any other value returns an empty list.
 */
public final class ListLoader implements Callable {
    public final int kind;

    public ListLoader(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object call() throws IOException {
        // This is the shared fallback for an empty config string, a JSON null or an unknown kind.
        // Because of it, call never yields null, though a parse failure still throws.
        List result = Collections.emptyList();
        String json = "";
        switch (kind) {
            case 0: {
                ApiService service = new ApiService();

                json = service.getRemoteConfig().getString("bug_insect_list");
                // An empty string is treated as no value, and the parser is not called for it.
                if (json.length() != 0) {
                    ParameterizedType type = Types.newParameterizedType(List.class, BugInsect.class);
                    Moshi.Builder builder = new Moshi.Builder();
                    builder.add(new KotlinJsonAdapterFactory());
                    // The raw List cast drops the element type, so a wrong element type would only
                    // show up when callers read the elements.
                    List list = (List) builder.build().adapter(type).fromJson(json);
                    if (list != null) {
                        result = list;
                    }
                }
                return result;
            }
            case 1: {
                ApiService service = new ApiService();

                json = service.getRemoteConfig().getString("pd_background_gun");
                if (json.length() != 0) {
                    ParameterizedType type = Types.newParameterizedType(List.class, Background.class);
                    Moshi.Builder builder = new Moshi.Builder();
                    builder.add(new KotlinJsonAdapterFactory());
                    List list = (List) builder.build().adapter(type).fromJson(json);
                    if (list != null) {
                        result = list;
                    }
                }
                return result;
            }
            // Unknown kinds never create an ApiService and return the empty list at once.
            default: {
                return result;
            }
        }
    }
}
