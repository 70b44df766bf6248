package androidx.databinding;

/**
 * Stands for the class the databinding compiler generates for each app. The app's layouts use no
 * instance binding adapters, so it declares no getters.
 */
public interface DataBindingComponent {
}
