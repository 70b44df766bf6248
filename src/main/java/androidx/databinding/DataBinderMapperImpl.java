package androidx.databinding;

/**
 * Stands for the mapper the data-binding compiler generates for each app, which DataBindingUtil
 * instantiates: it merges the mappers of the modules that ship checked-in binding classes.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.fenvozo.auth.ui.DataBinderMapperImpl());
        addMapper(new com.fenvozo.view.DataBinderMapperImpl());
    }
}
