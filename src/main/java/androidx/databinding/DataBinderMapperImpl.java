/*
 * DataBindingUtil creates this in its own package, so every binding lookup starts from the app
 * mapper registered in the constructor.
 */
package androidx.databinding;

/**
 * The root mapper that DataBindingUtil creates, in the form the data binding compiler generates it:
 * it merges the app's mapper, which hands out the mappers of the modules it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new ru.torbevik.MybookDataBinderMapper());
  }
}
