package androidx.databinding;

/**
 * Stands for the interface the data-binding compiler generates for each app (absent from the
 * databinding runtime). The checked-in binding classes only pass it on; no binding adapter here is
 * an instance method, so it declares nothing.
 */
public interface DataBindingComponent {
}
