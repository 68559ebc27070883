package androidx.databinding;

/** Generated into every data-binding app by its build: DataBindingUtil instantiates it by this exact name. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.teltavik.manga.DataBinderMapperImpl());
    }
}
