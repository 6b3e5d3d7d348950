package search;

import app.databinding.ModuleDataBinderMapper;

/**
 * Data-binding mapper of the search module (named by the app's DataBinderMapperImpl).
 */
public class SearchDataBinderMapper extends ModuleDataBinderMapper {
}
