// Stand-in for Android's androidx.databinding.ObservableField, which a plain JVM class path can't
// have. It only holds its value, for the example and the tests; it never goes into the jar.
package androidx.databinding;

public class ObservableField<T> {
    private T value;

    public void set(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }
}
