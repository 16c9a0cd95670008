// Stand-in for the class the data-binding compiler generates in the app (androidx.databinding.
// DataBinderMapperImpl): the root mapper DataBindingUtil asks, holding the app module's mapper
// (and, through it, the mappers that one depends on). Loaded by name so the runtime compiles on
// its own.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    static final String APP_MAPPER = "com.allevel.smartdevicecontrol.DataBinderMapperImpl";

    DataBinderMapperImpl() {
        addMapper(APP_MAPPER);
    }
}
