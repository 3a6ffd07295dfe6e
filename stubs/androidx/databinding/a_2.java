// Stand-in for AndroidX Data Binding's DataBinderMapper (renamed a_2): a() collects the dependent
// mappers.
package androidx.databinding;

import java.util.List;

public abstract class a_2 {
    public abstract List a();
}
