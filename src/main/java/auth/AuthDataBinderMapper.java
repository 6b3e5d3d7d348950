package auth;

import app.databinding.ModuleDataBinderMapper;

/**
 * Data-binding mapper of the auth module (named by the app's DataBinderMapperImpl).
 */
public class AuthDataBinderMapper extends ModuleDataBinderMapper {
}
