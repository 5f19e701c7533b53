package s;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import retrofit2.Retrofit;

/**
 * Stand-in for the invocation handler that Retrofit's create builds (its class is not public in
 * the served Retrofit): each call goes to the service that the served Retrofit.create makes.
 */
public final class b0 implements InvocationHandler {
    public final Object service;

    public b0(Retrofit retrofit, Class<?> serviceClass) {
        this.service = retrofit.create(serviceClass);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        try {
            return method.invoke(service, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
