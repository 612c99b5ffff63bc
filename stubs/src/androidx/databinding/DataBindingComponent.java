// Stand-in for androidx.databinding.DataBindingComponent, which the data binding compiler generates
// into each app (no registry here serves the data binding runtime). This app has no binding adapters
// that need a component, so the interface is empty and the default component is null.
package androidx.databinding;

public interface DataBindingComponent {
}
