package androidx.databinding;

/**
 * Stands for the mapper the data-binding compiler generates for each app, which DataBindingUtil
 * instantiates: it merges the mappers of the modules that ship checked-in binding classes. Modules
 * other than auth.ui are named, so they join only when they are in the build.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.fenvozo.auth.ui.DataBinderMapperImpl());
        addMapper("com.fenvozo.view.DataBinderMapperImpl");
        addMapper("com.fenvozo.auth.apple.DataBinderMapperImpl");
    }
}
