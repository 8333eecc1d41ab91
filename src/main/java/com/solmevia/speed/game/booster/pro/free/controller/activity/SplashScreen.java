/*
 * Splash screen that picks a logo image by system language and fades it in. When the fade ends, it
 * opens MainActivity and finishes itself so Back does not return here.
 */
package com.solmevia.speed.game.booster.pro.free.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import java.util.Locale;

import com.solmevia.speed.game.booster.pro.free.R;

public class SplashScreen extends BaseActivity {

  private ImageView logoView;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_splash);

    logoView = (ImageView) findViewById(R.id.logo_view);
    // Only a default locale whose language code is "ja" gets the Japanese loading image; every
    // other language gets the generic one.
    if (Locale.getDefault().getLanguage().equals("ja"))
      logoView.setImageDrawable(getResources().getDrawable(R.drawable.loading_jp));
    else
      logoView.setImageDrawable(getResources().getDrawable(R.drawable.loading_bg));


    Animation fadeInAnim = AnimationUtils.loadAnimation(this, R.anim.fade_in);
    fadeInAnim.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {

      }

      @Override
      public void onAnimationEnd(Animation animation) {
        // This end callback is the only thing that moves on, so the splash lasts exactly as long
        // as the fade_in animation.
        Intent intent = new Intent(SplashScreen.this, MainActivity.class);
        startActivity(intent);
        finish();
      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }
    });
    logoView.startAnimation(fadeInAnim);


  }
}
