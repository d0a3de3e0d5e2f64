package androidx.databinding;

/**
 * The app's binding component (normally generated): its binding adapters are all static, so it
 * has no getters.
 */
public interface DataBindingComponent {
}
