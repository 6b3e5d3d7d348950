package app.listeners;

import android.widget.CompoundButton;

/**
 * Binds a {@link android.widget.CompoundButton} position to a specific callback {@link
 * CheckedChangeHandler}. The view itself is provided by the {@link
 * android.widget.CompoundButton.OnCheckedChangeListener}.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

  /**
   * Receives the checked change together with the bound position.
   */
  public interface CheckedChangeHandler {
    void onPositionChecked(int position, CompoundButton view, boolean isChecked);
  }

  /**
   * The position is fixed at construction, so a view bound to another position needs a new
   * listener.
   */
  final CheckedChangeHandler handler;
  final int position;

  public CheckedChangeListener(CheckedChangeHandler handler, int position) {
    this.handler = handler;
    this.position = position;
  }

  /**
   * Passes on the button from the event together with the stored position, so one handler can
   * serve many rows.
   */
  @Override public void onCheckedChanged(CompoundButton button, boolean isChecked) {
    handler.onPositionChecked(this.position, button, isChecked);
  }
}
