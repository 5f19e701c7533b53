package app.main.di;

import android.content.Context;

import app.di.ComponentContainer;
import app.di.ComponentRegistry;
import app.di.ImageLoaderProvider;

import com.facebook.imagepipeline.core.ImagePipelineConfig;

/**
 * Registers the image pipeline config provider, which is built with this module.
 */
public class UiModule {
    public final Context context;

    public UiModule(Context context) {
        this.context = context;
    }

    public void register(ComponentContainer container) {
        ImageLoaderProvider provider = new ImageLoaderProvider(this);
        // A container that is not a ComponentRegistry throws ClassCastException here.
        ComponentRegistry registry = (ComponentRegistry) container;
        // Only a provider entry is made. Unlike PlayerModule, no name is added to c.
        registry.providers.put(ImagePipelineConfig.class.getName(), provider);
    }
}
