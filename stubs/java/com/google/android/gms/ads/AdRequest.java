// Stand-in for an ad request: loads fail (no fill) unless a test calls AdRequest.fillNextLoad().
package com.google.android.gms.ads;

public class AdRequest {
    private static boolean fill;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }

    public static synchronized void fillNextLoad() {
        fill = true;
    }

    public static synchronized boolean takeFill() {
        boolean f = fill;
        fill = false;
        return f;
    }
}
