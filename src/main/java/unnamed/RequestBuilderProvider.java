/*
 * Turns a stored request object into an HttpRequest.RequestBuilder. Each provider starts from
 * RequestWrapper.of(request).toBuilder(). AdaptedBodyProvider additionally converts the request
 * into a RequestBody through an adapter from its factory and attaches it through applyBody, which
 * posts the body by default. ReplacingBodyProvider overrides only applyBody, so it puts the body
 * instead. The nested classes extend the raw supertype, so request is held as Object.
 */
package unnamed;

import java.io.IOException;

public abstract class RequestBuilderProvider<T> {

    /**
     * Subclass constructors set this, and createRequestBuilder reads it.
     */
    public T request;

    public abstract HttpRequest.RequestBuilder createRequestBuilder();

    /**
     * Gives HttpRequest.RequestBuilder without a RequestBody.
     */
    public static class DirectBodyProvider<T> extends RequestBuilderProvider {

        public DirectBodyProvider(T request) {
            super.request = request;
        }

        @Override
        public HttpRequest.RequestBuilder createRequestBuilder() {
            return RequestWrapper.of(request).toBuilder();
        }
    }

    /**
     * Like AdaptedBodyProvider, but applies the adapted body with put instead of post.
     */
    public static class ReplacingBodyProvider<T> extends AdaptedBodyProvider {

        public ReplacingBodyProvider(Object request, RequestBodyAdapter.AdapterFactory bodyAdapter){
            super(request, bodyAdapter);
        }

        @Override
        public HttpRequest.RequestBuilder applyBody(HttpRequest.RequestBuilder builder, RequestBody body) {
            // The builder is changed in place and returned, as in the post variant.
            builder.put(body);
            return builder;
        }
    }


    /**
     * Gives HttpRequest.RequestBuilder with a body made from the request by the adapter.
     */
    public static class AdaptedBodyProvider<T> extends RequestBuilderProvider {
        public RequestBodyAdapter.AdapterFactory bodyAdapter;

        public AdaptedBodyProvider(T request, RequestBodyAdapter.AdapterFactory bodyAdapter) {
            // Being final, initialize cannot be overridden, so a subclass cannot change what the
            // constructor stores.
            initialize(request, bodyAdapter);
        }

        @SuppressWarnings("unchecked")
        @Override
        public HttpRequest.RequestBuilder createRequestBuilder() {
            HttpRequest.RequestBuilder builder = RequestWrapper.of(request).toBuilder();
            try {
                // The factory is invoked twice, once for this null check and again for the adapter
                // that is used; null from the first call raises IllegalArgumentException.
                if (bodyAdapter.create() == null) throw new IllegalArgumentException("RequestBodyAdapter should not be null.");
                RequestBodyAdapter adapter = (RequestBodyAdapter) bodyAdapter.create();
                RequestBody body = (RequestBody) adapter.convert(request);
                return applyBody(builder, body);
            } catch (IOException e) {
                // A conversion IOException is rethrown unchecked, so callers do not have to
                // declare it.
                throw new RuntimeException(e);
            }
        }

        /**
         * Subclasses override this to choose the HTTP method; by default the body is posted.
         */
        public HttpRequest.RequestBuilder applyBody(HttpRequest.RequestBuilder builder, RequestBody body){
            builder.post(body);
            return builder;
        }

        public final void initialize(T request, RequestBodyAdapter.AdapterFactory bodyAdapter) {
            this.request = request;
            this.bodyAdapter = bodyAdapter;
        }

    }


}
