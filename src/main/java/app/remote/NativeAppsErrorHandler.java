package app.remote;

import w2.s_2;
import w2.w_2;

public class NativeAppsErrorHandler implements s_2.a_2 {
    public NativeAppsErrorHandler(AdManager adManager) {
    }

    /**
     * Network failures are only logged, with no retry or listener call.
     */
    @Override
    public void a(w_2 networkError) {
        networkError.printStackTrace();
    }
}
