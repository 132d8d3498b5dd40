/*
 * Four no-argument callbacks, and an implementer must supply all of them, since none has a default
 * body.
 */
package callbacks;

/**
 * Told by the app-list handlers when a list has arrived: the first apps, the new apps, the trending
 * apps, and the exit screen's list.
 */
public interface AdListener2 {
    void retryFirstApps();

    void retryNewApps();

    void retryTrendingApps();

    void onListEmpty();
}
