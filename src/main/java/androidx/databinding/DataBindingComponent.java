package androidx.databinding;

/** Generated into every data-binding app by its build (databinding-runtime only references it): no instance adapters. */
public interface DataBindingComponent {
}
