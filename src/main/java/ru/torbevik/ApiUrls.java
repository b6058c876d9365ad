/*
 * Builds the server domain and API base URL from ServerConfig.serverType. The PRIVATE type reads a
 * stored URL from CacheManager, keeps it in the shared static cachedDomain, and otherwise falls
 * back to the develop string resource and persists that. STAGING reads the develop resource and
 * PRODUCTION reads the production resource; neither touches the cache. getApiBaseUrl appends
 * "api/" to the resolved domain.
 */
package ru.torbevik;

import android.content.Context;

import ru.torbevik.gang018.utils.cache.CacheManager;

public class ApiUrls {
    private static String cachedDomain;

    public static String getApiBaseUrl(Context context) {
        return resolveDomain(context) + "api/";
    }

    private static String loadDomain() {
        // CacheManager is asked only while nothing is cached, so a value set through saveDomain is
        // returned from memory afterwards.
        if (cachedDomain == null) cachedDomain = CacheManager.getInstance().getPrivateServerUrl();
        return cachedDomain;
    }

    public static String getDomain() {
        return resolveDomain(MyBookApplication.getInstance());
    }

    private static String resolveDomain(Context context) {
        return resolveDomainByType(context, R.string.mybook_domain_address_develop, R.string.mybook_domain_address);
    }

    private static String resolveDomainByType(Context context, final int developRes, final int productionRes) {
        switch (ServerConfig.serverType) {
            case PRIVATE: {
                cachedDomain = loadDomain();
                // A missing stored URL falls back to the develop address, which is then saved so
                // later calls skip this branch.
                if (cachedDomain == null) {
                    cachedDomain = context.getString(developRes);
                    saveDomain(cachedDomain);
                }
                return cachedDomain;
            }
            case STAGING: {
                return context.getString(developRes);
            }
            case PRODUCTION: {
                return context.getString(productionRes);
            }
            // Reached only if ServerType gains a value with no case here.
            default:
                throw new IllegalStateException("Did you add some new server config type?");
        }
    }

    public static void saveDomain(String domain) {
        cachedDomain = domain;
        CacheManager.getInstance().setPrivateServerUrl(cachedDomain);
    }

    public enum ServerType {
        PRIVATE, STAGING, PRODUCTION
    }

}
