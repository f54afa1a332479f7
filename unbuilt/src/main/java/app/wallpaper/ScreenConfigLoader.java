package app.wallpaper;

import com.valdetra.broken.screen.diamond.bg.data.model.CrackScreenResponse;
import com.valdetra.broken.screen.diamond.bg.data.model.NotificationPersistentConfig;

import java.io.IOException;
import java.util.concurrent.Callable;

import api.ApiService;
import collections.EmptyList;
import configstore.CacheStore;
import configstore.ConfigCache;
import json.JsonMapper;
import jsonkotlin.KotlinAdapterFactory;
import lazyutil.LazyFactory;
import app.ads.ApiClientFactory;

/**
 * kind 0 reads "broken_screen_config" into a CrackScreenResponse. Every other kind reads
 * "prank_phone_screen_notification" into a NotificationPersistentConfig.
 */
public final class ScreenConfigLoader implements Callable {
    public final int kind;

    public ScreenConfigLoader(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object call() throws IOException {
        EmptyList emptyList = EmptyList.INSTANCE;
        String json = "";
        switch (kind) {
            case 0: {
                ApiService service = (ApiService) LazyFactory.lazyOf(new ApiClientFactory(2)).getValue();

                // The active cache is checked first and onValueRead is reported only on a hit
                // there. If the defaults cache also lacks the key, reportMissing is called and
                // json stays empty.
                CacheStore cacheStore = service.config().cacheStore;
                ConfigCache activeCache = cacheStore.activeCache;
                String value = CacheStore.readString(activeCache, "broken_screen_config");
                if (value != null) {
                    cacheStore.onValueRead(activeCache.current(), "broken_screen_config");
                    json = value;
                } else {
                    String defaultValue = CacheStore.readString(cacheStore.defaultsCache, "broken_screen_config");
                    if (defaultValue != null) {
                        json = defaultValue;
                    } else {
                        CacheStore.reportMissing("broken_screen_config", "String");
                    }
                }
                CrackScreenResponse response;
                // A missing key, empty json, or JSON that parses to null all fall back to a
                // response built on the shared empty list, so callers never get null.
                if (json.length() == 0) {
                    response = new CrackScreenResponse(emptyList);
                } else {
                    JsonMapper.Builder builder = new JsonMapper.Builder();
                    builder.add(new KotlinAdapterFactory());
                    response = (CrackScreenResponse) new JsonMapper(builder).classAdapter(CrackScreenResponse.class)
                            .fromJson(json);
                    // A JSON null literal parses to null rather than failing.
                    if (response == null) {
                        response = new CrackScreenResponse(emptyList);
                    }
                }
                return response;
            }
            default: {
                ApiService service = (ApiService) LazyFactory.lazyOf(new ApiClientFactory(2)).getValue();

                CacheStore cacheStore = service.config().cacheStore;
                ConfigCache activeCache = cacheStore.activeCache;
                String value = CacheStore.readString(activeCache, "prank_phone_screen_notification");
                if (value != null) {
                    cacheStore.onValueRead(activeCache.current(), "prank_phone_screen_notification");
                    json = value;
                } else {
                    String defaultValue = CacheStore.readString(cacheStore.defaultsCache, "prank_phone_screen_notification");
                    if (defaultValue != null) {
                        json = defaultValue;
                    } else {
                        CacheStore.reportMissing("prank_phone_screen_notification", "String");
                    }
                }
                NotificationPersistentConfig config;
                // Same fallback as the screen config: an empty or null result becomes a config
                // holding the shared empty list. Parse failures propagate as IOException.
                if (json.length() == 0) {
                    config = new NotificationPersistentConfig(emptyList);
                } else {
                    JsonMapper.Builder builder = new JsonMapper.Builder();
                    builder.add(new KotlinAdapterFactory());
                    config = (NotificationPersistentConfig) new JsonMapper(builder)
                            .classAdapter(NotificationPersistentConfig.class).fromJson(json);
                    if (config == null) {
                        config = new NotificationPersistentConfig(emptyList);
                    }
                }
                return config;
            }
        }
    }
}
