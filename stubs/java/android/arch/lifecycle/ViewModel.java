// Stand-in for android.arch.lifecycle.ViewModel (lifecycle 1.1.1, which support-fragment 28 loads,
// is not served): a model kept in a ViewModelStore and told when the store is cleared.
package android.arch.lifecycle;

public abstract class ViewModel {
    protected void onCleared() {
    }
}
