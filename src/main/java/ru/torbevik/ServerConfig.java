/*
 * Fixes the server type ApiUrls uses to pick its domain: production.
 */
package ru.torbevik;

public final class ServerConfig {

    public static final ApiUrls.ServerType serverType = ApiUrls.ServerType.PRODUCTION;

}
