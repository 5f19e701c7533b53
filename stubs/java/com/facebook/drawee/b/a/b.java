package com.facebook.drawee.b.a;

import com.facebook.common.internal.Supplier;
import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * Stand-in for Fresco's entry point under its leftover obfuscated name: a supplies new controller
 * builders (newDraweeControllerBuilder).
 */
public final class b {
    public static final Supplier<d_2> a = () -> new d_2(Fresco.newDraweeControllerBuilder());

    private b() {
    }
}
