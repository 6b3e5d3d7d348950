package news;

import app.databinding.ModuleDataBinderMapper;

/**
 * Data-binding mapper of the news module (named by the app's DataBinderMapperImpl).
 */
public class NewsDataBinderMapper extends ModuleDataBinderMapper {
}
