package d.r;

/**
 * Stand-in for the lifecycle MutableLiveData under its half-renamed name: the same as t.
 */
public class MutableLiveData<T> extends t<T> {
    public MutableLiveData() {
        super();
    }

    public MutableLiveData(T value) {
        super(value);
    }
}
