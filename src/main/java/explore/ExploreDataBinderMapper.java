package explore;

import app.databinding.ModuleDataBinderMapper;

/**
 * Data-binding mapper of the explore module (named by the app's DataBinderMapperImpl).
 */
public class ExploreDataBinderMapper extends ModuleDataBinderMapper {
}
