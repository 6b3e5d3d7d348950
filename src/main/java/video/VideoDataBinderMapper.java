package video;

import app.databinding.ModuleDataBinderMapper;

/**
 * Data-binding mapper of the video module (named by the app's DataBinderMapperImpl).
 */
public class VideoDataBinderMapper extends ModuleDataBinderMapper {
}
