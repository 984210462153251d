package androidx.databinding;

/**
 * Written by hand for the data binding compiler's output: the app has no binding adapters.
 */
public interface DataBindingComponent {
}
