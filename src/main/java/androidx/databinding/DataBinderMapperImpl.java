package androidx.databinding;

/**
 * The merged mapper DataBindingUtil loads: the app's mapper and, through its dependencies, those of
 * the modules.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.sylevia.scanner.DataBinderMapperImpl());
    }
}
