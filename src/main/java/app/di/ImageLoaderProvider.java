/*
 * Builds Fresco's image pipeline configuration so that images download through an OkHttp client.
 * That client is made from the container's OkHttpClient.Builder, so image downloads get whatever
 * timeouts and pinning the builder holds.
 */
package app.di;

import android.content.Context;

import app.main.di.UiModule;

import com.facebook.imagepipeline.backends.okhttp3.OkHttpNetworkFetcher;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;

import java.util.Objects;

import okhttp3.OkHttpClient;

public final class ImageLoaderProvider implements ComponentProvider {
    public final UiModule module;

    public ImageLoaderProvider(UiModule module) {
        this.module = module;
    }

    @Override
    public final Object provide(ComponentContainer container) {
        Objects.requireNonNull(module);
        OkHttpClient.Builder clientBuilder = ((ComponentRegistry) container).get(OkHttpClient.Builder.class);
        Objects.requireNonNull(clientBuilder);
        // The client copies the builder's settings at this moment; later changes to the builder do
        // not reach it.
        OkHttpClient client = new OkHttpClient(clientBuilder);
        Context context = module.context;
        ImagePipelineConfig.Builder configBuilder = ImagePipelineConfig.newBuilder(context);
        configBuilder.setNetworkFetcher(new OkHttpNetworkFetcher(client));
        // Image data goes to Java memory: native memory chunks need Fresco's native code, which
        // MainApplication starts the pipeline without.
        configBuilder.setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY);
        return configBuilder.build();
    }
}
