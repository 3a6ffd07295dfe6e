// Stand-in for the data binding library's baseAdapters mapper: it has no bindings and no
// further mappers.
package androidx.databinding.library.baseAdapters;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {
    @Override
    public List collectDependencies() {
        return new ArrayList();
    }
}
