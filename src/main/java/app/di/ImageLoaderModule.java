package app.di;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipelineConfig;

public class ImageLoaderModule {
    public final Context context;

    public ImageLoaderModule(Context context) {
        this.context = context;
    }

    public void registerComponents(f.d0.a.b.b container) {
        ImageLoaderProvider provider = new ImageLoaderProvider(this);
        f.d0.a.a registry = (f.d0.a.a) container;
        // Only a provider entry is made. Unlike VideoCacheModule, no name is added to c.
        registry.b.put(ImagePipelineConfig.class.getName(), provider);
    }
}
