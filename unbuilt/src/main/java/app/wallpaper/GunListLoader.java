package app.wallpaper;

import com.valdetra.broken.screen.diamond.bg.data.model.Gun;
import com.valdetra.broken.screen.diamond.bg.data.model.NotificationPersistent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import api.ApiService;
import collections.EmptyList;
import configstore.CacheStore;
import configstore.ConfigCache;
import json.JsonMapper;
import json.JsonTypes;
import jsonkotlin.KotlinAdapterFactory;
import jsonutil.TypeUtil;
import lazyutil.LazyFactory;
import app.ads.ApiClientFactory;

/**
 * kind 0 reads "pd_gun_list" as List<Gun>. Every other kind reads "pd_notification_config" as
 * List<NotificationPersistent>.
 */
public final class GunListLoader implements Callable {
    public final int kind;

    public GunListLoader(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object call() throws IOException {
        List result = EmptyList.INSTANCE;
        String json = "";
        switch (kind) {
            case 0: {
                ApiService service = (ApiService) LazyFactory.lazyOf(new ApiClientFactory(2)).getValue();

                // The active cache is checked first, and only a hit there triggers onValueRead. If
                // the defaults also miss, the key is reported and json stays empty.
                CacheStore cacheStore = service.config().cacheStore;
                ConfigCache activeCache = cacheStore.activeCache;
                String value = CacheStore.readString(activeCache, "pd_gun_list");
                if (value != null) {
                    cacheStore.onValueRead(activeCache.current(), "pd_gun_list");
                    json = value;
                } else {
                    String defaultValue = CacheStore.readString(cacheStore.defaultsCache, "pd_gun_list");
                    if (defaultValue != null) {
                        json = defaultValue;
                    } else {
                        CacheStore.reportMissing("pd_gun_list", "String");
                    }
                }
                // Empty json or a null parse returns EmptyList.INSTANCE.
                if (json.length() != 0) {
                    TypeUtil.ParameterizedTypeImpl type = JsonTypes.parameterized(List.class, Gun.class);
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
                ApiService service = (ApiService) LazyFactory.lazyOf(new ApiClientFactory(2)).getValue();

                CacheStore cacheStore = service.config().cacheStore;
                ConfigCache activeCache = cacheStore.activeCache;
                String value = CacheStore.readString(activeCache, "pd_notification_config");
                if (value != null) {
                    cacheStore.onValueRead(activeCache.current(), "pd_notification_config");
                    json = value;
                } else {
                    String defaultValue = CacheStore.readString(cacheStore.defaultsCache, "pd_notification_config");
                    if (defaultValue != null) {
                        json = defaultValue;
                    } else {
                        CacheStore.reportMissing("pd_notification_config", "String");
                    }
                }
                // An empty json returns EmptyList.INSTANCE, but a null parse returns a new
                // ArrayList. Callers may therefore receive either kind of list.
                if (json.length() != 0) {
                    TypeUtil.ParameterizedTypeImpl type = JsonTypes.parameterized(List.class, NotificationPersistent.class);
                    JsonMapper.Builder builder = new JsonMapper.Builder();
                    builder.add(new KotlinAdapterFactory());
                    result = (List) new JsonMapper(builder).typeAdapter(type).fromJson(json);
                    if (result == null) {
                        result = new ArrayList<>();
                    }
                }
                return result;
            }
        }
    }
}
