package watch;

import app.databinding.ModuleDataBinderMapper;

/**
 * Data-binding mapper of the watch module (named by the app's DataBinderMapperImpl).
 */
public class WatchDataBinderMapper extends ModuleDataBinderMapper {
}
