/*
 * Base class for the app's activities. It wraps each new base context with Calligraphy before
 * attaching it, so layouts inflated in subclasses get the library's font handling. The
 * persistable-state onCreate only passes through to the superclass.
 */
package com.solmevia.speed.game.booster.pro.free.controller.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v7.app.AppCompatActivity;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BaseActivity extends AppCompatActivity {
  @Override
  protected void attachBaseContext(Context newBase) {
    super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
  }

  @Override
  public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
    super.onCreate(savedInstanceState, persistentState);
  }
}
