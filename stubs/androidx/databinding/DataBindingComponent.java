// Stand-in for the data-binding runtime (androidx.databinding, not served by any registry): only the members this app calls.
package androidx.databinding;

public interface DataBindingComponent {
}
