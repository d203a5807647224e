/*
 * Pairs the HttpClient and Executor that a LocationService is created with. Builder replaces
 * either one left null with a new HttpClient or the default thread-pool executor. createService
 * loads the LocationConfig for the context and installs it on the Dispatcher singleton before
 * LocationService.Factory.create receives this config.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

public class ServiceConfig {

    public HttpClient client;
    public Executor executor;

    public ServiceConfig(HttpClient httpClient, Executor executor) {
        this.client = httpClient;
        this.executor = executor;
    }

    public HttpClient getClient() {
        return this.client;
    }

    public LocationService createService(Context context) {
        LocationConfig config = LocationConfig.getInstance(context);
        // Done before create so the Dispatcher already holds this config when the service is
        // built.
        Dispatcher.getInstance().setConfig(config);
        return LocationService.Factory.create(this);
    }

    public Executor getExecutor() {
        return this.executor;
    }

    public static final class Builder {

        public HttpClient client;
        public Executor executor;

        public ServiceConfig build() {
            // Only null values are replaced, so a value passed to setClient is kept, and
            // setClient(null) also ends with a new HttpClient.
            if (this.client == null) {
                this.client = new HttpClient();
            }
            if (this.executor == null) {
                this.executor = ThreadPools.Default.getExecutor();
            }
            return new ServiceConfig(this.client, this.executor);
        }

        public Builder setClient(HttpClient httpClient) {
            this.client = httpClient;
            return this;
        }

        public Builder setExecutor(Executor executor) {
            this.executor = executor;
            return this;
        }
    }
}
