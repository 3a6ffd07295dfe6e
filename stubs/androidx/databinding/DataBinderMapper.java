// Stand-in for AndroidX Data Binding's DataBinderMapper: collectDependencies() collects the
// dependent mappers.
package androidx.databinding;

import java.util.List;

public abstract class DataBinderMapper {
    public abstract List collectDependencies();
}
