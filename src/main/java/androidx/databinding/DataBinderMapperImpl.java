package androidx.databinding;

/**
 * The app's mapper, which DataBindingUtil loads: it merges the app module's mapper and, through
 * its collectDependencies, the mappers of the libraries it uses.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.galritro.apac.sentinel.DataBinderMapperImpl());
  }
}
