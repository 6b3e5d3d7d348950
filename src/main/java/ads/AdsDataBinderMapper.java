package ads;

import app.databinding.ModuleDataBinderMapper;

/**
 * Data-binding mapper of the ads module (named by the app's DataBinderMapperImpl).
 */
public class AdsDataBinderMapper extends ModuleDataBinderMapper {
}
