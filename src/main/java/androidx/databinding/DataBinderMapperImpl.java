package androidx.databinding;

/**
 * The mapper that {@link DataBindingUtil} creates by name ({@code new DataBinderMapperImpl()} in its
 * static initializer). The data binding compiler normally generates this class; this app writes it
 * by hand. It merges the app's own mapper, which in turn pulls in the
 * databinding-adapters mapper through collectDependencies().
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.lorbelix.card.records.DataBinderMapperImpl());
  }
}
