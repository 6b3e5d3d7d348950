package watch;

/**
 * State for the autoplay row binding.
 */
public class AutoPlayState {
	private boolean enabled;

	/**
	 * Created by the adapter each time it binds the autoplay row at position 0.
	 */
	AutoPlayState(boolean enabled) {
		this.enabled = enabled;
	}
	//region Property Getters

	public boolean getEnabled() {
		return enabled;
	}

	//endregion
}
