package androidx.databinding;

/**
 * The data-binding compiler generates this class into every app; DataBindingUtil instantiates it
 * by name. Written here (no annotation processing): the app's mapper, which brings its modules'.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new net.telvanor.news.DataBinderMapperImpl());
    }
}
