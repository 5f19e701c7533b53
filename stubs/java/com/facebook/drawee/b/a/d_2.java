package com.facebook.drawee.b.a;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;

/**
 * Stand-in for Fresco's PipelineDraweeControllerBuilder under its leftover obfuscated name,
 * wrapping the served one: g is the controller listener, h the old controller, e the image
 * request, e(uri) setUri and a() build.
 */
public final class d_2 {
    public final PipelineDraweeControllerBuilder builder;
    public ControllerListener g;
    public DraweeController h;
    public f.l.h0.q.a e;

    public d_2(PipelineDraweeControllerBuilder builder) {
        this.builder = builder;
    }

    public d_2 e(Uri uri) {
        builder.setUri(uri);
        return this;
    }

    @SuppressWarnings("unchecked")
    public DraweeController a() {
        if (e != null) builder.setImageRequest(e.request);
        return builder.setControllerListener(g).setOldController(h).build();
    }
}
