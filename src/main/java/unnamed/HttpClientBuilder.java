/*
 * Fluent wrapper around one mj2.a builder: each setter forwards to the builder and returns this,
 * and build or buildWithTimeout produces an mj2 through c(). The wrapper keeps no state of its
 * own, so settings pile up on the same builder across all calls.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

public class HttpClientBuilder {

    public mj2.a builder;

    public HttpClientBuilder() {
        builder = new mj2.a();
    }

    public HttpClientBuilder addInterceptor(kj2 interceptor) {
        // Rejects null before forwarding, whereas addNetworkInterceptor passes its argument
        // straight through.
        if (interceptor == null) throw new IllegalArgumentException("interceptor == null");
        builder.a(interceptor);
        return this;
    }

    public HttpClientBuilder addNetworkInterceptor(ni2 interceptor) {
        builder.b(interceptor);
        return this;
    }

    public mj2 build() {
        return builder.c();
    }

    /**
     * Applies one timeout to the same three builder calls that setConnectTimeout, setReadTimeout
     * and setWriteTimeout use, then builds; any earlier values for those three are overwritten.
     */
    public mj2 buildWithTimeout(long timeout, TimeUnit time) {
        builder.e(timeout, time);
        builder.P(timeout, time);
        builder.S(timeout, time);
        return builder.c();
    }

    public HttpClientBuilder setConnectTimeout(long milliseconds) {
        builder.e(milliseconds, TimeUnit.MILLISECONDS);
        return this;
    }

    public HttpClientBuilder setReadTimeout(long milliseconds) {
        builder.P(milliseconds, TimeUnit.MILLISECONDS);
        return this;
    }

    public HttpClientBuilder setSslSocketFactory(SSLSocketFactory sslSocketFactory, X509TrustManager tm) {
        try {
            // If the builder lacks this method at run time, the NoSuchMethodError is swallowed and
            // the builder keeps whatever socket settings it already had.
            builder.R(sslSocketFactory, tm);
        } catch (NoSuchMethodError e) {
            // ignore not available
        }
        return this;
    }

    public HttpClientBuilder setWriteTimeout(long milliseconds) {
        builder.S(milliseconds, TimeUnit.MILLISECONDS);
        return this;
    }
}
