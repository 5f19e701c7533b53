package s;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Request;
import okio.Timeout;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Stand-in for the half-renamed name of Retrofit's Call, which ApiService's methods return. In the
 * original build it was retrofit2.Call itself; here it is the served Call with d_2's E, and
 * ADAPTER_FACTORY (added to the Retrofit builder) makes Retrofit return it.
 */
public interface Call<T> extends d_2<T> {

    CallAdapter.Factory ADAPTER_FACTORY = new CallAdapter.Factory() {
        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            if (getRawType(returnType) != Call.class) {
                return null;
            }
            Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
            // Retrofit's own adapter for retrofit2.Call.
            CallAdapter<Object, retrofit2.Call<Object>> delegate = (CallAdapter<Object, retrofit2.Call<Object>>)
                    retrofit.nextCallAdapter(this, new ParameterizedType() {
                        @Override
                        public Type[] getActualTypeArguments() {
                            return new Type[]{responseType};
                        }

                        @Override
                        public Type getRawType() {
                            return retrofit2.Call.class;
                        }

                        @Override
                        public Type getOwnerType() {
                            return null;
                        }
                    }, annotations);
            return new CallAdapter<Object, Call<Object>>() {
                @Override
                public Type responseType() {
                    return delegate.responseType();
                }

                @Override
                public Call<Object> adapt(retrofit2.Call<Object> call) {
                    return new Wrapper<>(delegate.adapt(call));
                }
            };
        }
    };

    /**
     * A served retrofit2.Call seen as this Call. Callbacks run on the main thread, as Retrofit
     * does on Android; the served Retrofit does that only on a Dalvik VM.
     */
    final class Wrapper<T> implements Call<T> {
        public final retrofit2.Call<T> call;

        public Wrapper(retrofit2.Call<T> call) {
            this.call = call;
        }

        @Override
        public Response<T> execute() throws IOException {
            return call.execute();
        }

        @Override
        public void enqueue(Callback<T> callback) {
            Handler main = new Handler(Looper.getMainLooper());
            call.enqueue(new Callback<T>() {
                @Override
                public void onResponse(retrofit2.Call<T> c, Response<T> response) {
                    main.post(() -> callback.onResponse(Wrapper.this, response));
                }

                @Override
                public void onFailure(retrofit2.Call<T> c, Throwable t) {
                    main.post(() -> callback.onFailure(Wrapper.this, t));
                }
            });
        }

        @Override
        public boolean isExecuted() {
            return call.isExecuted();
        }

        @Override
        public void cancel() {
            call.cancel();
        }

        @Override
        public boolean isCanceled() {
            return call.isCanceled();
        }

        @Override
        public Call<T> clone() {
            return new Wrapper<>(call.clone());
        }

        @Override
        public Request request() {
            return call.request();
        }

        @Override
        public Timeout timeout() {
            return call.timeout();
        }
    }
}
