package app.wallpaper;

import com.valdetra.broken.screen.diamond.bg.data.model.Background;
import com.valdetra.broken.screen.diamond.bg.data.model.BugInsect;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;

import api.ApiService;
import collections.EmptyList;
import configstore.CacheStore;
import configstore.ConfigCache;
import fallback.FallbackData;
import json.JsonMapper;
import json.JsonTypes;
import jsonkotlin.KotlinAdapterFactory;
import jsonutil.TypeUtil;
import lazyutil.LazyFactory;
import app.ads.ApiClientFactory;
import source.DataSource;

/**
 * kind 0 parses "bug_insect_list" as List<BugInsect>. kind 1 parses "pd_background_gun" as
 * List<Background>. Any other value returns the FallbackData holder value.
 */
public final class ListLoader implements Callable {
    public final int kind;

    public ListLoader(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object call() throws IOException {
        List result = EmptyList.INSTANCE;
        String json = "";
        switch (kind) {
            case 0: {
                ApiService service = (ApiService) LazyFactory.lazyOf(new ApiClientFactory(2)).getValue();

                // Lookup order is the active cache, then the defaults cache. onValueRead fires
                // only on an active-cache hit. If both miss, the key is reported missing and json
                // stays empty.
                CacheStore cacheStore = service.config().cacheStore;
                ConfigCache activeCache = cacheStore.activeCache;
                String value = CacheStore.readString(activeCache, "bug_insect_list");
                if (value != null) {
                    cacheStore.onValueRead(activeCache.current(), "bug_insect_list");
                    json = value;
                } else {
                    String defaultValue = CacheStore.readString(cacheStore.defaultsCache, "bug_insect_list");
                    if (defaultValue != null) {
                        json = defaultValue;
                    } else {
                        CacheStore.reportMissing("bug_insect_list", "String");
                    }
                }
                // Empty json, or JSON that parses to null, yields EmptyList.INSTANCE, never null.
                // Parse failures are not caught here and leave call as the IOException it
                // declares.
                if (json.length() != 0) {
                    TypeUtil.ParameterizedTypeImpl type = JsonTypes.parameterized(List.class, BugInsect.class);
                    JsonMapper.Builder builder = new JsonMapper.Builder();
                    builder.add(new KotlinAdapterFactory());
                    List list = (List) new JsonMapper(builder).typeAdapter(type).fromJson(json);
                    if (list != null) {
                        result = list;
                    }
                }
                return result;
            }
            case 1: {
                ApiService service = (ApiService) LazyFactory.lazyOf(new ApiClientFactory(2)).getValue();

                CacheStore cacheStore = service.config().cacheStore;
                ConfigCache activeCache = cacheStore.activeCache;
                String value = CacheStore.readString(activeCache, "pd_background_gun");
                if (value != null) {
                    cacheStore.onValueRead(activeCache.current(), "pd_background_gun");
                    json = value;
                } else {
                    String defaultValue = CacheStore.readString(cacheStore.defaultsCache, "pd_background_gun");
                    if (defaultValue != null) {
                        json = defaultValue;
                    } else {
                        CacheStore.reportMissing("pd_background_gun", "String");
                    }
                }
                // Same empty and null handling as case 0, with Background as the element type.
                if (json.length() != 0) {
                    TypeUtil.ParameterizedTypeImpl type = JsonTypes.parameterized(List.class, Background.class);
                    JsonMapper.Builder builder = new JsonMapper.Builder();
                    builder.add(new KotlinAdapterFactory());
                    List list = (List) new JsonMapper(builder).typeAdapter(type).fromJson(json);
                    if (list != null) {
                        result = list;
                    }
                }
                return result;
            }
            default: {
                // reading the field initializes FallbackData before the holder value is returned
                DataSource source = FallbackData.source;
                return FallbackData.Holder.value;
            }
        }
    }
}
