package app.listeners;

import android.view.View;

/**
 * Binds a {@link android.view.View} position to a specific callback {@link
 * ClickHandler}.
 */
public final class ClickListener implements View.OnClickListener {
  /**
   * Receives the click together with the bound position.
   */
  public interface ClickHandler {
    void onPositionClicked(int position, View view);
  }

  /**
   * The position is fixed at construction, so a view bound to another position needs a new
   * listener.
   */
  final ClickHandler handler;
  final int position;

  public ClickListener(ClickHandler handler, int position) {
    this.handler = handler;
    this.position = position;
  }

  /**
   * Passes on the clicked view together with the stored position.
   */
  @Override public void onClick(View view) {
    handler.onPositionClicked(position, view);
  }
}
