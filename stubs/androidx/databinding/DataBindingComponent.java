/*
 * Stand-in for androidx.databinding.DataBindingComponent (the data-binding runtime, not served):
 * the binding adapters' instances; this app's layouts use static adapters only.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
