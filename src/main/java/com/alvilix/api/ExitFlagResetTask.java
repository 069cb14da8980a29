/*
 * Clears AppUtils.exitArmed when the Timer fires it, ending the exit window.
 */
package com.alvilix.api;

import java.util.TimerTask;

class ExitFlagResetTask extends TimerTask {
  @Override
  public void run() {
    AppUtils.exitArmed = false;
  }
}
