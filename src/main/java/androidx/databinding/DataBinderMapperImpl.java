/*
 * Its only job is to add the app package's generated mapper to the merged lookup chain.
 */
package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by name (normally generated): it registers the app's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.talnolix.screenplays.DataBinderMapperImpl());
    }
}
