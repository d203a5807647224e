package androidx.databinding;

/**
 * Per-app component of the data binding runtime (other builds generate it). The app's layouts use
 * no binding adapters, so it declares no getters.
 */
public interface DataBindingComponent {
}
