// Stand-in for android.arch.lifecycle.LiveData (livedata-core 1.1.1 is not served): holds the value
// set; observers are not kept, since nothing here observes one.
package android.arch.lifecycle;

public abstract class LiveData<T> {
    private T mData;

    protected void setValue(T value) {
        mData = value;
    }
}
