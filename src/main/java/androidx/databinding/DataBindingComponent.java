package androidx.databinding;

/**
 * The data binding compiler generates this interface into every app (databinding-runtime only
 * compiles against it and does not ship it). The app has no instance binding adapters, so it has
 * no getters.
 */
public interface DataBindingComponent {
}
