package androidx.databinding;

/**
 * The binding component of this app, in the form the data binding compiler generates it: the app
 * declares no instance binding adapters, so it has no getters.
 */
public interface DataBindingComponent {
}
