// Stand-in for Android's androidx.lifecycle.MutableLiveData, which a plain JVM class path can't
// have. It only holds its value, for the example and the tests; it never goes into the jar.
package androidx.lifecycle;

public class MutableLiveData<T> {
    private T value;

    public void postValue(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }
}
