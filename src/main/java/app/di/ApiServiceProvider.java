/*
 * Builds the ApiService implementation from the container's Retrofit instance. Before creating it,
 * provide walks ApiService and every interface it extends breadth-first, and fails on the first
 * one that declares type parameters. A bad declaration therefore surfaces here, with the offending
 * interface named, rather than later inside Retrofit.
 */
package app.di;

import app.network.api.ApiService;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Objects;

import retrofit2.Retrofit;

public final class ApiServiceProvider implements ComponentProvider {
    /**
     * Shared stateless instance; NetworkModule registers this one object under ApiService's class
     * name.
     */
    public static final ApiServiceProvider INSTANCE = new ApiServiceProvider();

    @Override
    public final Object provide(ComponentContainer container) {
        // Needs a Retrofit provider registered in the same container, as NetworkModule does; a
        // null result stops at the next line.
        Retrofit retrofit = ((ComponentRegistry) container).get(Retrofit.class);
        Objects.requireNonNull(retrofit);
        Class serviceClass = ApiService.class;
        if (serviceClass.isInterface()) {
            // Reject generic service interfaces, including inherited ones
            ArrayDeque queue = new ArrayDeque(1);
            queue.add(serviceClass);
            while (!queue.isEmpty()) {
                Class current = (Class) queue.removeFirst();
                if (current.getTypeParameters().length == 0) {
                    Collections.addAll(queue, current.getInterfaces());
                } else {
                    StringBuilder message = new StringBuilder("Type parameters are unsupported on ");
                    message.append(current.getName());
                    // For example, if ApiService extended a generic interface Paged<T>, the
                    // message would name Paged and then add "which is an interface of" followed by
                    // ApiService's full name.
                    if (current != serviceClass) {
                        message.append(" which is an interface of ");
                        message.append(serviceClass.getName());
                    }
                    throw new IllegalArgumentException(message.toString());
                }
            }
            // Every call on the returned ApiService is dispatched by this retrofit.
            return (ApiService) retrofit.create(serviceClass);
        }
        throw new IllegalArgumentException("API declarations must be interfaces.");
    }
}
