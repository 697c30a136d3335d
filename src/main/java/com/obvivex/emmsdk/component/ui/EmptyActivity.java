/*
 * Finishes as soon as it is created, after logging a marker line at error level, so starting it
 * shows no screen.
 */
package com.obvivex.emmsdk.component.ui;

import android.app.Activity;
import android.os.Bundle;

import app.logging2.Logger;

public class EmptyActivity extends Activity {

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Logger.logError("EmptyActivity", "********");
    finish();
  }
}
