package androidx.databinding;

/**
 * The app-level mapper the data binding compiler generates into every app: DataBindingUtil creates
 * it by this name. It merges the app module's mapper, which in turn brings in its dependencies
 * (the base adapters mapper and the com.valvobex.view module's mapper).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.valvobex.wallpaper.DataBinderMapperImpl());
  }
}
