// Stand-in for androidx.databinding.DataBindingComponent, which the data-binding compiler
// generates into each app and which no served artifact holds. The app's layouts bind through no
// instance binding adapters, so the generated interface would declare no getters.
package androidx.databinding;

public interface DataBindingComponent {
}
