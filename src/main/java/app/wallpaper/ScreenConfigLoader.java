/*
 * Reads one JSON object from the remote config and decodes it with Moshi into a wrapper model
 * instead of a list. Kind 0 reads "broken_screen_config" as CrackScreenResponse. Any other kind
 * reads "prank_phone_screen_notification" as NotificationPersistentConfig. An empty config string
 * and a JSON null both fall back to a wrapper built around an empty list, so the returned object
 * is never null. Malformed JSON still comes out as an IOException from fromJson.
 */
package app.wallpaper;

import com.valdetra.broken.screen.diamond.bg.data.model.CrackScreenResponse;
import com.valdetra.broken.screen.diamond.bg.data.model.NotificationPersistentConfig;

import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import remote.ApiService;

public final class ScreenConfigLoader implements Callable {
    public final int kind;

    public ScreenConfigLoader(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object call() throws IOException {
        // One immutable empty list serves as the payload of every fallback wrapper in this call.
        List emptyList = Collections.emptyList();
        String json = "";
        switch (kind) {
            case 0: {
                ApiService service = new ApiService();

                json = service.getRemoteConfig().getString("broken_screen_config");
                CrackScreenResponse response;
                // Example: when the key's value is the empty string, the result is new
                // CrackScreenResponse(emptyList) and no parsing happens.
                if (json.length() == 0) {
                    response = new CrackScreenResponse(emptyList);
                } else {
                    Moshi.Builder builder = new Moshi.Builder();
                    builder.add(new KotlinJsonAdapterFactory());
                    // Decoded by class, not by a parameterized type, because the top-level JSON
                    // here is a single object.
                    response = (CrackScreenResponse) builder.build().adapter(CrackScreenResponse.class)
                            .fromJson(json);
                    if (response == null) {
                        response = new CrackScreenResponse(emptyList);
                    }
                }
                return response;
            }
            default: {
                ApiService service = new ApiService();

                json = service.getRemoteConfig().getString("prank_phone_screen_notification");
                NotificationPersistentConfig config;
                if (json.length() == 0) {
                    config = new NotificationPersistentConfig(emptyList);
                } else {
                    Moshi.Builder builder = new Moshi.Builder();
                    builder.add(new KotlinJsonAdapterFactory());
                    config = (NotificationPersistentConfig) builder.build()
                            .adapter(NotificationPersistentConfig.class).fromJson(json);
                    if (config == null) {
                        config = new NotificationPersistentConfig(emptyList);
                    }
                }
                return config;
            }
        }
    }
}
