package traffic;

import app.databinding.ModuleDataBinderMapper;

/**
 * Data-binding mapper of the traffic module (named by the app's DataBinderMapperImpl).
 */
public class TrafficDataBinderMapper extends ModuleDataBinderMapper {
}
