package android.databinding;

/**
 * The app's binding component. No layout here uses instance binding adapters, so it declares no
 * getters; the bindings only pass it through.
 */
public interface DataBindingComponent {
}
