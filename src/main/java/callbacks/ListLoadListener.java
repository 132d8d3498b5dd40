/*
 * A one-method interface, so a lambda can implement it.
 */
package callbacks;

/**
 * The screen that shows an app list; the list's adapter asks it to open a tapped app's link.
 */
public interface ListLoadListener {
    void openUrl(String url);
}
