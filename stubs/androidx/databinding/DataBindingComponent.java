// Stand-in for the data-binding runtime's DataBindingComponent (androidx.databinding). The app
// declares no instance binding adapters, so the component carries nothing; null is the default.
package androidx.databinding;

public interface DataBindingComponent {
}
