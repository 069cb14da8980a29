package com.alvilix.api;

import android.view.MotionEvent;
import android.view.View;

class BackgroundTouchListener implements View.OnTouchListener {

  private final int pressedBackground;
  private final int releasedBackground;

  BackgroundTouchListener(int pressedBackground, int releasedBackground) {
    this.pressedBackground = pressedBackground;
    this.releasedBackground = releasedBackground;
  }

  /**
   * Returns false so the touch still reaches other handlers, such as click handling. UP and CANCEL
   * restore the released background; other actions leave it unchanged.
   */
  @Override
  public boolean onTouch(View view, MotionEvent motionEvent) {
    if(motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
      view.setBackgroundResource(pressedBackground);
    } else if(motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
      view.setBackgroundResource(releasedBackground);
    }
    return false;
  }
}
