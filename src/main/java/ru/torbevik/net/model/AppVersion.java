/*
 * Plain holder for the latest version, its upgrade URL and a forced-upgrade flag.
 */
package ru.torbevik.net.model;

import java.io.Serializable;

public class AppVersion implements Serializable {
    public String latestVersion;
    public String upgradeUrl;
    public boolean forceUpgrade;
}
