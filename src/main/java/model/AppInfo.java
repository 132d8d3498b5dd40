/*
 * A plain holder with public fields. The three-argument constructor fills only the two links and
 * the package name and leaves the other six fields null; the full constructor chains to it before
 * setting the rest.
 */
package model;

/**
 * One app of the "more apps" lists that the server sends.
 */
public class AppInfo {
    public String name, id, appLink, logoLink, bannerLink, account, packageName, version, category;

    public AppInfo(String appLink, String bannerLink, String packageName) {
        this.appLink = appLink;
        this.bannerLink = bannerLink;
        this.packageName = packageName;
    }

    public AppInfo(String name, String id, String appLink, String logoLink, String bannerLink, String account, String packageName, String version, String category) {
        this(appLink, bannerLink, packageName);
        this.name = name;
        this.id = id;
        this.logoLink = logoLink;
        this.account = account;
        this.version = version;
        this.category = category;
    }
}
