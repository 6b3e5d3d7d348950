package settings;

import app.databinding.ModuleDataBinderMapper;

/**
 * Data-binding mapper of the settings module (named by the app's DataBinderMapperImpl).
 */
public class SettingsDataBinderMapper extends ModuleDataBinderMapper {
}
