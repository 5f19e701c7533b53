package app.main.di;

import android.content.Context;

import app.di.ImageLoaderProvider;

import com.facebook.imagepipeline.core.ImagePipelineConfig;

public class UiModule {
    public final Context context;

    public UiModule(Context context) {
        this.context = context;
    }

    public void a(f.d0.a.b.b container) {
        ImageLoaderProvider provider = new ImageLoaderProvider(this);
        f.d0.a.a registry = (f.d0.a.a) container;
        // Only a provider entry is made. Unlike PlayerModule, no name is added to c.
        registry.b.put(ImagePipelineConfig.class.getName(), provider);
    }
}
