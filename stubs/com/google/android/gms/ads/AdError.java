package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads, an ad service that is not rebuilt here: only the members that the
 * project calls. No ad ever fills; each load reports its failure on the main thread.
 */
public class AdError {
    /**
     * Only getMessage and toString read these fields; the library's AdError also offers getCode,
     * getDomain and getCause.
     */
    private final int code;
    private final String message;
    private final String domain;

    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "{ Code: " + code + ", Message: " + message + ", Domain: " + domain + " }";
    }
}
