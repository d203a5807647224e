/*
 * Base for reporters configured by an oo1 object. The constructor copies the timeouts, retry
 * count, TLS socket factory, trust manager, hostname verifier, proxy, the retry, redirect and
 * flush switches, and the report builder into public fields for subclasses. Subclasses supply
 * flushReports and releaseResources, and c() runs them together as the stop sequence.
 */
package unnamed;

import android.content.Context;

import com.huawei.location.lite.common.report.ReportBuilder;

import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

public abstract class BaseReporter implements po1 {

    /**
     * Read once when the class loads, and shared by every reporter.
     */
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    public int connectTimeout;
    public int readTimeout;
    public int writeTimeout;

    public int maxRetries;

    public SSLSocketFactory sslSocketFactory;

    public X509TrustManager trustManager;

    public HostnameVerifier hostnameVerifier;

    public Proxy proxy;

    public boolean retryOnFailure;
    public boolean followRedirects;
    public boolean flushBeforeStop;

    public ReportBuilder reportBuilder;

    public List<so1> interceptors;

    public BaseReporter(oo1 config, Context context) {

        connectTimeout = config.c;
        readTimeout = config.d;
        writeTimeout = config.e;

        maxRetries = config.f;

        sslSocketFactory = config.g;
        trustManager = config.h;
        hostnameVerifier = config.i;

        proxy = config.j;

        flushBeforeStop = config.k;
        retryOnFailure = config.l;
        followRedirects = config.m;

        boolean debuggable = config.n;

        reportBuilder = config.o;

        interceptors = config.a;
        // A missing interceptor list becomes an empty one with room for 8, so later code gets a
        // list rather than null.
        if (interceptors == null) {
            interceptors = new ArrayList<>(8);
        }
        List<so1> globalInterceptors = config.b;

    }

    @Override
    public void c() {
        // Flushing happens only when flushBeforeStop is set, and it always runs before
        // releaseResources. releaseResources runs in either case.
        if (flushBeforeStop) {
            flushReports();
        }

        releaseResources();
    }

    public abstract void flushReports();

    public abstract void releaseResources();

    public ReportBuilder getReportBuilder() {
        return reportBuilder;
    }

}
