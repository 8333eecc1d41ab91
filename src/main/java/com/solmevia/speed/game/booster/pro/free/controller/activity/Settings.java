/*
 * Settings screen. On create it binds the rate, email, share and more-apps buttons and the back
 * button to one onClick switch, and plays fade and slide-in animations. When
 * MainActivity.proUnlocked is false it also loads a banner and an interstitial that shows the
 * moment it finishes loading. The notification switch mirrors its state into the static
 * MainActivity.notificationOn and saves it through MainActivity.current's preferences editor. The
 * shortcut switch broadcasts launcher requests to add or remove a home-screen shortcut.
 * MainActivity.current is dereferenced without a check, so it must be set before these handlers
 * run.
 */
package com.solmevia.speed.game.booster.pro.free.controller.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.suke.widget.SwitchButton;
import com.solmevia.speed.game.booster.pro.free.prefs.ReviewPrefs;
import com.solmevia.speed.game.booster.pro.free.serialization.ModeCollection;
import com.solmevia.speed.game.booster.pro.free.shortcut.GameBoosterShortcut;
import com.solmevia.speed.game.booster.pro.free.util.MarketLauncher;

import com.solmevia.speed.game.booster.pro.free.R;

public class Settings extends BaseActivity implements View.OnClickListener {
  public FrameLayout interstitialAd;
  public FrameLayout bottomLayout;
  public TextView rateButton;
  public TextView emailButton;
  public TextView shareButton;
  public TextView moreAppsButton;
  /**
   * Request built by loadInterstitial for the interstitial. onCreate builds its own local request
   * for the banner, which shadows this field. Both stay null when pro is unlocked.
   */
  AdRequest adRequest;
  InterstitialAd interstitial;
  private AdView adView;
  SwitchButton notificationSwitch;
  SwitchButton shortcutSwitch;


  /**
   * Does nothing once pro is unlocked. Otherwise it builds the interstitial and starts loading it.
   * The listener calls show() from onAdLoaded, so the ad appears as soon as it arrives. A failed
   * load shows nothing, because no failure callback is overridden.
   */
  private void loadInterstitial() {
    // Create the interstitial.
    if (!MainActivity.proUnlocked) {
      interstitial = new InterstitialAd(this);
      interstitial.setAdUnitId(getString(R.string.admob_interstitial_ad));

      adRequest = new AdRequest.Builder().build();

      interstitial.setAdListener(new AdListener() {


        @Override
        public void onAdLoaded() {
          interstitial.show();
        }
      });
      // Begin loading your interstitial.
      interstitial.loadAd(adRequest);
    }
  }


  /**
   * ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email.
   */
  public void sendEmail() {
    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
        "mailto", "support@studio.example", null));
    startActivity(Intent.createChooser(intent, "Send email..."));
  }

  /**
   * Offers the store link as plain text to any app that accepts ACTION_SEND, through a chooser.
   */
  public void shareApp() {
    Intent shareIntent = new Intent(Intent.ACTION_SEND);
    shareIntent.setType("text/plain");
    shareIntent.putExtra(Intent.EXTRA_TEXT,
        "https://play.google.com/store/apps/details?id=com.super.speed.game.booster.pro.free");
    startActivity(Intent.createChooser(shareIntent, "Share with"));
  }


  @Override
  public void onClick(View source) {
    // Dispatches on view id. Every button registered in onCreate points here, and an id with no
    // case does nothing.
    switch (source.getId()) {
      case R.id.rate_button:
        MarketLauncher.open(MainActivity.current,
            "market://details?id=" + MainActivity.current.getPackageName());
        // Turns the rate prompt off as soon as the store is opened. commit() writes synchronously,
        // so the flag is saved before this returns.
        ReviewPrefs.putShowReviewDialog(ReviewPrefs.getPreferences(this).edit(), false).commit();
        break;
      case R.id.more_apps:
        break;
      case R.id.back_button:
        finish();
        break;
      case R.id.email_button:
        sendEmail();
        break;
      case R.id.share_button:
        shareApp();
        break;
    }
  }


  @SuppressLint("ClickableViewAccessibility")
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_settings);

    // The banner, the ads SDK setup and the interstitial are all skipped for pro users, so adView
    // stays null in that case.
    if (!MainActivity.proUnlocked) {
      MobileAds.initialize(this,
          "ca-app-pub-0000000000000000~0000000000");
      adView = (AdView) findViewById(R.id.adView);

      AdRequest adRequest = new AdRequest.Builder().build();
      adView.loadAd(adRequest);
      loadInterstitial();
    }
    // These lookups need setContentView above to have run. Each id must exist in
    // activity_settings, or the calls below fail on a null view.
    TextView backButton = (TextView) findViewById(R.id.back_button);
    interstitialAd = (FrameLayout) findViewById(R.id.interstitial_ad);
    bottomLayout = (FrameLayout) findViewById(R.id.bottom_layout);
    rateButton = (TextView) findViewById(R.id.rate_button);
    emailButton = (TextView) findViewById(R.id.email_button);
    shareButton = (TextView) findViewById(R.id.share_button);
    moreAppsButton = (TextView) findViewById(R.id.more_apps);

    rateButton.setTypeface(MainActivity.titleTypeface);
    emailButton.setTypeface(MainActivity.titleTypeface);
    shareButton.setTypeface(MainActivity.titleTypeface);
    moreAppsButton.setTypeface(MainActivity.titleTypeface);


    backButton.setOnClickListener(this);
    rateButton.setOnClickListener(this);
    emailButton.setOnClickListener(this);
    shareButton.setOnClickListener(this);
    moreAppsButton.setOnClickListener(this);


    // The three lines fade in together, but their durations are 900, 950 and 1000 ms, so they
    // finish one after another, 50 ms apart. The decelerate interpolator slows each fade near its
    // end.
    View layoutOne = findViewById(R.id.line1);
    Animation aFadeIn1 = new AlphaAnimation(0.0f, 1.0f);
    aFadeIn1.setInterpolator(new DecelerateInterpolator());
    aFadeIn1.setDuration(900);
    layoutOne.startAnimation(aFadeIn1);

    View layoutTwo = findViewById(R.id.line2);
    Animation aFadeIn2 = new AlphaAnimation(0.0f, 1.0f);
    aFadeIn2.setInterpolator(new DecelerateInterpolator());
    aFadeIn2.setDuration(950);
    layoutTwo.startAnimation(aFadeIn2);

    View layoutThree = findViewById(R.id.line3);
    Animation aFadeIn3 = new AlphaAnimation(0.0f, 1.0f);
    aFadeIn3.setInterpolator(new DecelerateInterpolator());
    aFadeIn3.setDuration(1000);
    layoutThree.startAnimation(aFadeIn3);


    // Each view gets its own freshly loaded slide_in animation, so no two views share one
    // Animation's timing state. Durations grow from 500 ms for the interstitial frame to 800 ms
    // for the share button, so the pieces settle in sequence.
    Animation animRight = AnimationUtils.loadAnimation(this, R.anim.slide_in);
    animRight.setDuration(500);
    animRight.setInterpolator(new DecelerateInterpolator());
    interstitialAd.startAnimation(animRight);

    Animation animBottom = AnimationUtils.loadAnimation(this, R.anim.slide_in);
    animBottom.setDuration(600);
    animBottom.setInterpolator(new DecelerateInterpolator());
    bottomLayout.startAnimation(animBottom);

    animBottom = AnimationUtils.loadAnimation(this, R.anim.slide_in);
    animBottom.setDuration(600);
    animBottom.setInterpolator(new DecelerateInterpolator());
    rateButton.startAnimation(animBottom);

    animRight = AnimationUtils.loadAnimation(this, R.anim.slide_in);
    animRight.setDuration(700);
    animRight.setInterpolator(new DecelerateInterpolator());
    emailButton.startAnimation(animRight);

    animRight = AnimationUtils.loadAnimation(this, R.anim.slide_in);
    animRight.setDuration(800);
    animRight.setInterpolator(new DecelerateInterpolator());
    shareButton.startAnimation(animRight);


    notificationSwitch = (SwitchButton) findViewById(R.id.notification_switch);

    // The switch ends on the saved setting, which onCreate of MainActivity loaded into
    // notificationOn. The listener is attached afterwards, so this setup does not trigger it.
    notificationSwitch.setChecked(true);
    notificationSwitch.isChecked();
    notificationSwitch.setChecked(MainActivity.notificationOn);
    notificationSwitch.setShadowEffect(true);
    notificationSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        // Mirrors the new state into the static flag held by MainActivity.
        if (isChecked) {
          MainActivity.notificationOn = true;
        } else {
          MainActivity.notificationOn = false;
        }
        ModeCollection modeCollection = new ModeCollection();
        modeCollection.enabled = MainActivity.notificationOn;
        if (modeCollection.enabled)
          modeCollection.selectedIndex = 0;
        // Both values go through the shared editor in MainActivity.current and are committed one
        // at a time, so each is written before the next. notificationCount is stored as it already
        // stands and is not changed here.
        MainActivity.current.prefsEditor
            .putBoolean("notification_on", MainActivity.notificationOn).commit();
        MainActivity.current.prefsEditor
            .putInt("notification_count", MainActivity.notificationCount).commit();


      }
    });

    shortcutSwitch = (SwitchButton) findViewById(R.id.shortcut_switch);

    // setChecked(true) followed by toggle() leaves it unchecked: nothing saves whether the
    // shortcut is installed. The listener is not yet attached.
    shortcutSwitch.setChecked(true);
    shortcutSwitch.isChecked();
    shortcutSwitch.toggle();
    shortcutSwitch.setShadowEffect(true);
    shortcutSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        Intent shortcutIntent;
        // Unchecked asks the launcher to remove the shortcut. The shortcut intent and the name
        // "GameBooster" are built the same way in both branches, so the removal names the same
        // shortcut the install created.
        if (!isChecked) {
          shortcutIntent = new Intent(getApplicationContext(), GameBoosterShortcut.class);
          shortcutIntent.setAction(Intent.ACTION_MAIN);
          Intent intent = new Intent();
          intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
          intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, "GameBooster");
          intent.setAction("com.android.launcher.action.UNINSTALL_SHORTCUT");
          // The broadcast returns no result, so the switch reflects the request, not whether any
          // launcher acted on it.
          getApplicationContext().sendBroadcast(intent);
        } else {
          shortcutIntent = new Intent(getApplicationContext(), GameBoosterShortcut.class);
          shortcutIntent.setAction(Intent.ACTION_MAIN);
          Intent intent = new Intent();
          intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
          intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, "GameBooster");
          // Install also supplies the icon resource. The "duplicate" extra set to false asks the
          // launcher not to add a second copy when one already exists.
          intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
              Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.drawable.gb_icon));
          intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
          intent.putExtra("duplicate", false);
          getApplicationContext().sendBroadcast(intent);
        }





      }
    });

  }


  @Override
  protected void onDestroy() {

    super.onDestroy();

  }


}
