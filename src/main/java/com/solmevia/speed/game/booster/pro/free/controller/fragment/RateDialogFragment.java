/*
 * Shows a no-title, full-screen, non-cancelable dialog asking the user to rate the app on every
 * frequency-th launch. showIfNeeded is the entry point. It checks the launch count and the allow
 * flag kept by ReviewPrefs, shows the dialog if both permit, then records the launch. Each of the
 * three buttons notifies the optional RateListener and dismisses the dialog. Rate and never also
 * turn the prompt off, and rate opens the store link from MarketLinks. App name and frequency
 * travel in the arguments bundle and in saved state, so they survive recreation.
 */
package com.solmevia.speed.game.booster.pro.free.controller.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.solmevia.speed.game.booster.pro.free.market.MarketLinks;
import com.solmevia.speed.game.booster.pro.free.prefs.ReviewPrefs;

import com.solmevia.speed.game.booster.pro.free.R;

public class RateDialogFragment extends ListenerFragment<RateDialogFragment.RateListener> {

  private String appName;
  private int frequency;

  /**
   * Sets the fields directly for the instance that showIfNeeded runs on, and also writes them to
   * the arguments. A recreated fragment gets only the arguments and reads them back in
   * onCreateDialog.
   */
  public static RateDialogFragment newInstance(String appName, int frequency) {

    RateDialogFragment fragment = new RateDialogFragment();
    fragment.appName = appName;
    fragment.frequency = frequency;

    Bundle args = new Bundle();

    args.putString("key_app_name", appName);
    args.putInt("key_frequency", frequency);
    fragment.setArguments(args);

    return fragment;
  }

  public static RateDialogFragment newInstanceDefaultFrequency(String appName) {

    // A frequency of 4 makes the dialog due on launches 4, 8, 12 and so on.
    return newInstance(appName, 4);
  }

  /**
   * Adds one to the stored count so it judges the launch being recorded now. For example, with
   * frequency 4 and 3 stored launches, launches is 4 and 4 % 4 is 0, so it returns true if the
   * prompt is still allowed. frequency must not be zero, or the modulo throws ArithmeticException.
   */
  private boolean shouldShow(Context context) {

    // Get preferences
    SharedPreferences preferences = ReviewPrefs.getPreferences(context);

    // Get number of launches (add one for current launch)
    int launches = ReviewPrefs.getLaunchCount(preferences) + 1;

    // Get allowed status
    boolean showReviewDialogAllowed = ReviewPrefs.isShowReviewDialogAllowed(preferences);

    // Return if dialog should be shown
    return (launches % frequency == 0) && showReviewDialogAllowed;
  }

  /**
   * Stores the count plus one, the same number shouldShow computed. apply() writes to disk in the
   * background but updates the in-memory preferences at once.
   */
  private void recordLaunch(Context context) {

    // Get preferences
    SharedPreferences preferences = ReviewPrefs.getPreferences(context);

    // Get editor
    SharedPreferences.Editor editor = preferences.edit();

    // Get launches
    int launches = ReviewPrefs.getLaunchCount(preferences) + 1;

    // Save launches
    ReviewPrefs.putLaunchCount(editor, launches);

    // Apply changes
    editor.apply();
  }

  /**
   * Only a NameNotFoundException from building the market URL is caught and logged; in that case
   * nothing opens.
   */
  private void openStore(Context context) {
    // Launch Google Play
    try {
      startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MarketLinks.getMarketUrl(context))));
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
  }

  /**
   * Sets the allow flag that shouldShow checks. Passing false stops the dialog on all later
   * launches until it is set to true again.
   */
  public void setRatePromptEnabled(Context context, boolean enabled) {
    SharedPreferences preferences = ReviewPrefs.getPreferences(context);

    SharedPreferences.Editor editor = preferences.edit();

    ReviewPrefs.putShowReviewDialog(editor, enabled);

    editor.apply();
  }

  /**
   * Decides before recording, so both steps use the same launch number. The launch is recorded
   * whether or not the dialog shows, and the return value tells whether show() was called.
   */
  public boolean showIfNeeded(Context context, FragmentManager fragmentManager, String tag) {
    boolean needed = shouldShow(context);

    if (needed) {
      super.show(fragmentManager, tag);
    }

    recordLaunch(context);

    return needed;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // On first creation the arguments bundle serves as the saved state, so the frequency read
    // below works the same either way.
    if (savedInstanceState == null) {
      appName = getArguments().getString("key_app_name");
      savedInstanceState = getArguments();
    } else {
      appName = savedInstanceState.getString("key_app_name");
    }

    frequency = savedInstanceState.getInt("key_frequency");

    Dialog rateDialog = new Dialog(getActivity());
    // requestFeature must run before setContentView, which is why the window is configured first.
    rateDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    rateDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    rateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    rateDialog.setContentView(R.layout.rate_dialog);
    // With cancel and outside-touch both disabled, only the three buttons close the dialog.
    rateDialog.setCancelable(false);
    rateDialog.setCanceledOnTouchOutside(false);


    AppCompatTextView message = (AppCompatTextView) rateDialog.findViewById(R.id.description);
    message.setText(getString(R.string.message, appName));
    //set some listeners for our custom button
    AppCompatButton noThanks = (AppCompatButton) rateDialog.findViewById(R.id.no_thanks_button);
    noThanks.setOnClickListener(new LaterClickListener());

    AppCompatButton rateNow = (AppCompatButton) rateDialog.findViewById(R.id.rate_now_button);
    rateNow.setOnClickListener(new RateClickListener());

    AppCompatButton neverRate = (AppCompatButton) rateDialog.findViewById(R.id.never_rate_button);
    neverRate.setOnClickListener(new NeverClickListener());

    return rateDialog;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // Saves under the same keys that onCreateDialog reads back after recreation.
    super.onSaveInstanceState(outState);

    outState.putString("key_app_name", appName);
    outState.putInt("key_frequency", frequency);
  }


  /**
   * Callbacks the buttons fire before dismissing. The listener is whatever ListenerFragment holds
   * and may be null.
   */
  public interface RateListener {

    void onLater();

    void onRate();

    void onNever();
  }

  class RateClickListener implements View.OnClickListener
  {

    @Override
    public void onClick(View v) {
      // Runs in this order: notify, dismiss, turn the prompt off so it never returns, then open
      // the store.
      if (getListener() != null) {
        getListener().onRate();
      }

      dismiss();

      setRatePromptEnabled(getActivity(), false);

      openStore(getActivity());
    }
  }

  class LaterClickListener implements View.OnClickListener
  {

    @Override
    public void onClick(View v) {
      // Later only dismisses. The prompt stays allowed, so it comes back at the next multiple of
      // frequency.
      if (getListener() != null) {
        getListener().onLater();
      }
      dismiss();
    }
  }

  class NeverClickListener implements View.OnClickListener
  {

    @Override
    public void onClick(View v) {
      // Never turns the prompt off like rate does, but opens no store page.
      if (getListener() != null) {
        getListener().onNever();
      }
      dismiss();

      setRatePromptEnabled(getActivity(), false);
    }
  }
}
