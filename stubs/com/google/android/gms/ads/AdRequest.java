// Stand-in for the ad network's AdRequest and its builder.
package com.google.android.gms.ads;

public class AdRequest {

    public AdRequest(Builder builder) {
    }

    public static class Builder {
        public final RequestParams params = new RequestParams();
    }

    public static class RequestParams {
        public String requestAgent;
    }
}
