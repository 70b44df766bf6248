package androidx.databinding;

/**
 * Stands for the class the databinding compiler generates for each app, which DataBindingUtil
 * loads by this name: it merges the binding mappers of the app's modules.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.fenvozo.view.DataBinderMapperImpl());
  }
}
