/*
 * Stand-in for okhttpfinal's OkHttpFinalConfiguration (not served by the registry here): the
 * settings OkHttpFinal builds its OkHttpClient from; the app only uses the defaults.
 */
package cn.finalteam.okhttpfinal;

public class OkHttpFinalConfiguration {

    final long timeout;

    private OkHttpFinalConfiguration(Builder builder) {
        this.timeout = builder.timeout;
    }

    public static class Builder {
        private long timeout = 30_000;

        public OkHttpFinalConfiguration build() {
            return new OkHttpFinalConfiguration(this);
        }
    }
}
