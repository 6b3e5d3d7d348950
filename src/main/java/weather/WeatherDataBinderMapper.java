package weather;

import app.databinding.ModuleDataBinderMapper;

/**
 * Data-binding mapper of the weather module (named by the app's DataBinderMapperImpl).
 */
public class WeatherDataBinderMapper extends ModuleDataBinderMapper {
}
