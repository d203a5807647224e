/*
 * Looks up disk-cached data for a request and starts a fetch from the first usable cache hit.
 * startNext walks pairs of source key and resource class, builds a DataCacheKey for each pair and
 * asks the disk cache for a file. On a hit it tries that file's model loaders in order until one
 * yields a fetcher with a load path. The indices and the loader list persist between calls, so
 * each later startNext resumes where the previous one stopped. Results come back through
 * onDataReady or onLoadFailed, which forward them to cb tagged as resource disk cache data.
 */
package unnamed;

import java.io.File;
import java.util.List;

public class DataCacheGenerator implements DataFetcherGenerator,
        DataFetcher.DataCallback<Object> {

    public final DecodeHelper<?> helper;
    public final FetcherReadyCallback cb;

    public int sourceKeyIndex;
    /**
     * Starts at -1 so the first increment in startNext selects class 0.
     */
    public int resourceClassIndex = -1;
    public Key sourceKey;

    public List<ModelLoader<File, ?>> modelLoaders;
    public int modelLoaderIndex;
    public volatile ModelLoader.LoadData<?> loadData;
    public File cacheFile;
    public DataCacheKey dataCacheKey;

    public DataCacheGenerator(DecodeHelper<?> helper, FetcherReadyCallback cb) {
        this.helper = helper;
        this.cb = cb;
    }

    @Override
    public boolean startNext() {
        List<Key> cacheKeys = helper.getCacheKeys();
        if (cacheKeys.isEmpty()) {
            return false;
        }

        List<Class<?>> resourceClasses = helper.getRegisteredResourceClasses();
        if (resourceClasses.isEmpty()) {
            // With no resource classes, a File transcode target simply yields no cache hit, while
            // any other target has no load path at all and is treated as an error.
            if (File.class.equals(helper.getTranscodeClass())) {
                return false;
            }
            throw new IllegalStateException(
                    "Failed to find any load path from " + helper.getModelClass()
                            + " to " + helper.getTranscodeClass());
        }

        // Resource class is the inner loop and source key the outer one: with 2 keys and 3 classes
        // the order is (0,0), (0,1), (0,2), (1,0). A cache miss keeps the exhausted loader list,
        // so the loop moves on. The null check guards the first call, before any list exists.
        while (modelLoaders == null || !hasMoreModelLoaders()) {
            resourceClassIndex++;
            if (resourceClassIndex >= resourceClasses.size()) {
                sourceKeyIndex++;
                if (sourceKeyIndex >= cacheKeys.size()) {
                    return false;
                }
                resourceClassIndex = 0;
            }

            Key sourceKey = cacheKeys.get(sourceKeyIndex);
            Class<?> resourceClass = resourceClasses.get(resourceClassIndex);
            Transformation<?> transformation = helper.getTransformation(resourceClass);
            dataCacheKey = new DataCacheKey(helper.getArrayPool(), sourceKey,
                    helper.getSignature(), helper.getWidth(),
                    helper.getHeight(), transformation, resourceClass, helper.getOptions());
            cacheFile = helper.getDiskCache().get(dataCacheKey);
            if (cacheFile != null) {
                // The field is set only on a hit, so the callbacks report the key whose cached
                // file is being read.
                this.sourceKey = sourceKey;
                modelLoaders = helper.getModelLoaders(cacheFile);
                modelLoaderIndex = 0;
            }
        }

        loadData = null;
        boolean started = false;
        while (!started && hasMoreModelLoaders()) {
            ModelLoader<File, ?> modelLoader = modelLoaders.get(modelLoaderIndex++);
            loadData =
                    modelLoader.buildLoadData(
                            cacheFile, helper.getWidth(), helper.getHeight(), helper.getOptions());
            // A loader counts only if it builds load data and the fetcher's data class can be
            // decoded. The index has already advanced, so a later call tries the next loader.
            if (loadData != null && helper.hasLoadPath(loadData.fetcher.getDataClass())) {
                started = true;
                loadData.fetcher.loadData(helper.getPriority(), this);
            }
        }

        return started;
    }

    public final boolean hasMoreModelLoaders() {
        return modelLoaderIndex < modelLoaders.size();
    }

    @Override
    public void cancel() {
        // Read once into a local because startNext may set the volatile field to null between the
        // check and the call.
        ModelLoader.LoadData<?> local = loadData;
        if (local != null) {
            local.fetcher.cancel();
        }
    }

    @Override
    public void onDataReady(Object data) {
        cb.onDataFetcherReady(sourceKey, data, loadData.fetcher, DataSource.RESOURCE_DISK_CACHE, dataCacheKey);
    }

    @Override
    public void onLoadFailed(Exception e) {
        cb.onDataFetcherFailed(dataCacheKey, e, loadData.fetcher, DataSource.RESOURCE_DISK_CACHE);
    }
}
