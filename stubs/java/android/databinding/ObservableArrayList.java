// Stands in for the data-binding library's ObservableArrayList (its AAR is not served): a list that tells its callbacks what was added.
package android.databinding;

import java.util.ArrayList;

public class ObservableArrayList<T> extends ArrayList<T> implements ObservableList<T> {
    private final ArrayList<OnListChangedCallback> callbacks = new ArrayList<>();

    @Override
    public void addOnListChangedCallback(OnListChangedCallback<? extends ObservableList<T>> callback) {
        callbacks.add(callback);
    }

    @Override
    public void removeOnListChangedCallback(OnListChangedCallback<? extends ObservableList<T>> callback) {
        callbacks.remove(callback);
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean add(T item) {
        super.add(item);
        for (OnListChangedCallback callback : callbacks) {
            callback.onItemRangeInserted(this, size() - 1, 1);
        }
        return true;
    }
}
