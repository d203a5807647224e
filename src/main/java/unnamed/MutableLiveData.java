package unnamed;

import androidx.lifecycle.LiveData;

/**
 * Each override only forwards to LiveData's method of the same name.
 */
public class MutableLiveData<T> extends LiveData<T> {

	@Override
	public void m(T value) {
		super.m(value);
	}

	@Override
	public void k(T value) {
		super.k(value);
	}
}
