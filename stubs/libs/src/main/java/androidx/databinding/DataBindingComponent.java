// Stand-in for the data binding runtime (androidx.databinding:databinding-runtime), which is not served: the classes DataBinderMapperImpl builds on.
package androidx.databinding;

public interface DataBindingComponent {
}
