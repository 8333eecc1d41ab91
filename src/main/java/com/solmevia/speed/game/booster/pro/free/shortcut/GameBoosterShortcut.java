/*
 * Runs the booster screen: saved games appear in a grid with an add tile, and a tap on a game
 * plays a timed boost before launching it. onCreate reads saved JSON from shared preferences
 * through parseAppList into the static appList. It also paces a reminder notification.
 * onPostResume writes appList back through saveAppList. A tap waits 2000 ms, then starts a 500 ms
 * blink ticker and a Timer that raises boostProgress by 5 every 100 ms. At 90 it runs BoostTask,
 * which waits in the background, then finishes this activity and starts the game.
 */
package com.solmevia.speed.game.booster.pro.free.shortcut;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.daimajia.numberprogressbar.OnProgressBarListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.norbsoft.typefacehelper.TypefaceHelper;
import com.solmevia.speed.game.booster.pro.free.R;
import com.solmevia.speed.game.booster.pro.free.controller.activity.BaseActivity;
import com.solmevia.speed.game.booster.pro.free.controller.activity.SplashScreen;
import com.solmevia.speed.game.booster.pro.free.controller.fragment.RateDialogFragment;
import com.solmevia.speed.game.booster.pro.free.controller.util.AnimatorHelper;
import com.solmevia.speed.game.booster.pro.free.controller.util.ResourceHelper;
import com.solmevia.speed.game.booster.pro.free.controller.util.TypefaceCache;
import com.solmevia.speed.game.booster.pro.free.model.AppInfo;
import com.solmevia.speed.game.booster.pro.free.model.ModeInfo;
import com.solmevia.speed.game.booster.pro.free.serialization.ModeCollection;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameBoosterShortcut extends BaseActivity implements OnProgressBarListener, RateDialogFragment.RateListener {

    public static int sortOrder = 1;
    static public Typeface titleTypeface;
    static public Typeface bodyTypeface;
    static public Context appContext;
    static public Drawable selectedIcon;
    static public String selectedAppName;
    static public FrameLayout gridContainer;
    static public FrameLayout overlayLayout;
    /**
     * Static, so the list outlives this activity within the process. onCreate refills it from
     * preferences when saved JSON exists and appends the add tile on every call.
     */
    static public ArrayList<AppInfo> appList = new ArrayList<AppInfo>();
    static public GridView appGrid;
    static public ShortcutAppAdapter appAdapter;
    /**
     * Filled once per process in onCreate. parseAppList looks up each saved game's mode here by
     * modeId.
     */
    static public ArrayList<ModeInfo> modeList = new ArrayList<ModeInfo>();
    static public AppInfo currentApp;
    static public int defaultMode = 1;
    static public int lastIndex = 0;
    static public int checkedCount = 0;
    static public int selectedPosition;
    static public Boolean notificationOn = true;
    /**
     * Mirrors the "notification_count" preference: the number of launches left before the next
     * reminder.
     */
    static public int notificationCount = 0;
    static public int tempCount = 0;
    /**
     * activeInstance and appContext both point at the activity most recently created.
     */
    static public GameBoosterShortcut activeInstance;
    public RelativeLayout rootLayout;
    /**
     * Grid container height from the layout, captured in onCreate before its layout params are
     * replaced. collapseOverlay and onBackPressed restore this height.
     */
    public int gridHeight;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Launch counter read from "total_execution" in onCreate, with a default of 1.
     */
    public int totalExecutions;
    public ImageView spinnerIcon;
    public ImageView statusIconTop;
    public ImageView selectedAppIcon;
    public LinearLayout bottomPanel;
    public Boolean appSelected = false;
    public Boolean expanded = false;
    /**
     * Set by the first tap on a game. While it is true, grid taps skip both the add branch and the
     * boost branch.
     */
    public Boolean boosting = false;
    LinearLayout overlayPanel;
    ProgressBar progressBar;
    TextView titleText;
    TextView subtitleText;
    TextView percentText;
    AdRequest adRequest;
    private AdView bannerAd;
    private InterstitialAd interstitialAd;
    /**
     * Created with the activity on the main thread, so runnables posted from the ticker's pool
     * threads run on the UI thread.
     */
    private Handler mainHandler = new Handler();
    /**
     * Scales the span from start to end by the fraction and rounds it, without adding the start.
     * With the 0 start used in createProgressAnimator this equals the value itself: fraction 0.25
     * gives 25.
     */
    private TypeEvaluator<Integer> intEvaluator = new TypeEvaluator<Integer>() {
        @Override
        public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
            return Math.round(fraction * (endValue - startValue));
        }
    };

    /**
     * Writes each animated integer into progressBar, on the thread that runs the animator.
     */
    private ValueAnimator.AnimatorUpdateListener progressUpdater = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            progressBar.setProgress((Integer) animation.getAnimatedValue());
        }
    };

    /**
     * True for 2000 ms after a back press on the collapsed grid. A second press inside that window
     * exits.
     */
    boolean exitPending = false;
    /**
     * Pool created by startProgressTicker and shut down in onDestroy.
     */
    private ScheduledExecutorService progressExecutor;

    /**
     * Builds a new interstitial on each call and shows it from onAdLoaded, so the ad appears as
     * soon as it finishes loading. The request is also kept in the adRequest field.
     */
    private void setupInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_id));
        adRequest = new AdRequest.Builder().build();
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }
        });
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Posts blinkPercentText to the UI thread immediately, then again 500 ms after each run ends.
     * Each call creates a new pool, and the field keeps only the latest one for onDestroy.
     */
    private void startProgressTicker() {
        progressExecutor = Executors.newScheduledThreadPool(2);

        progressExecutor.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        blinkPercentText();
                    }
                });
            }
        }, 0, 500, TimeUnit.MILLISECONDS);
    }

    /**
     * A 250 ms fade-in followed by a 250 ms fade-out. Together they fill one 500 ms ticker period,
     * so percentText pulses once per tick.
     */
    private void blinkPercentText() {
        List<Animator> animators = new ArrayList<Animator>();
        ObjectAnimator a1 = ObjectAnimator.ofFloat(percentText, "alpha", 0f, 1f);
        a1.setDuration(250);

        ObjectAnimator a2 = ObjectAnimator.ofFloat(percentText, "alpha", 1, 0);
        a2.setDuration(250);
        animators.add(a1);
        animators.add(a2);

        AnimatorSet set = new AnimatorSet();
        set.playSequentially(animators);
        set.start();
    }

    /**
     * Counts from 0 to 100 over 2000 ms at constant speed. The evaluator yields whole numbers, so
     * at 1000 ms progressUpdater sets 50. The animator is returned unstarted.
     */
    private Animator createProgressAnimator() {
        ValueAnimator animator = new ValueAnimator();
        animator.setObjectValues(0, 100);
        animator.setEvaluator(intEvaluator);
        animator.addUpdateListener(progressUpdater);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(2000);
        return animator;
    }

    /**
     * Loads the spin animation resource and runs it on spinnerIcon. The boost start and onDestroy
     * clear it again.
     */
    private void startSpinner() {
        Animation rotate = AnimationUtils.loadAnimation(this, R.anim.spin);
        spinnerIcon.setAnimation(rotate);
        spinnerIcon.startAnimation(rotate);
    }

    /**
     * onCreate calls this before appList is loaded; onPostResume calls it again once appAdapter
     * holds the loaded list. More than one item picks the first pair of strings; zero or one item
     * picks the second pair.
     */
    private void updateTitles() {
        if (appAdapter != null && appAdapter.getCount() > 1) {
            titleText.setText(ResourceHelper.loadString(this, R.string.title_many));
            subtitleText.setText(ResourceHelper.loadString(this, R.string.subtitle_many));
        } else {
            titleText.setText(ResourceHelper.loadString(this, R.string.title_few));
            subtitleText.setText(ResourceHelper.loadString(this, R.string.subtitle_few));
        }
    }

    /**
     * Both text views get the secondary collection, which TypefaceCache loads on first use.
     */
    private void applyTypefaces() {
        TypefaceHelper.typeface(titleText, TypefaceCache.getInstance(this).getSecondaryFonts());
        TypefaceHelper.typeface(subtitleText, TypefaceCache.getInstance(this).getSecondaryFonts());
    }

    /**
     * Reads the "apps" array from the saved JSON and returns one AppInfo per entry whose package
     * is still installed, so uninstalled games drop out here. A JSON error anywhere ends parsing
     * and returns the games read so far. A missing "apps" key gives an empty list.
     */
    public ArrayList<AppInfo> parseAppList(String json) {
        ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
        try {
            JSONObject root = new JSONObject(json);
            JSONArray appsArray = root.getJSONArray("apps");
            for (int i = 0; i < appsArray.length(); i++) {
                JSONObject app = appsArray.getJSONObject(i);
                AppInfo theApp = new AppInfo();
                theApp.packageName = app.getString("package_name");
                // The remaining fields are read only after the install check, so an uninstalled
                // game's entry is not parsed further.
                if (isPackageInstalled(theApp.packageName)) {
                    theApp.appName = app.getString("appname");
                    theApp.updatedTime = app.getLong("updated");
                    theApp.addedDate = app.getLong("added");
                    theApp.fileSize = app.getString("file_size");
                    theApp.installedDate = app.getString("installed_date");
                    // getInt throws when mode_id is absent. The outer catch then ends the whole
                    // parse, not just this entry.
                    int modeID = app.getInt("mode_id");

                    //Retrieve modeinfo with matching modeID
                    if (modeID != -1) {
                        for (int j = 0; j < modeList.size() - 1; j++) {
                            if (modeID == modeList.get(j).modeId) {
                                theApp.mode = modeList.get(j);
                                break;
                            }
                        }
                    }

                    // If the icon lookup fails, the game is still added, just without an icon from
                    // the package manager.
                    try {
                        theApp.icon = getPackageManager().getApplicationIcon(theApp.packageName);
                    } catch (PackageManager.NameNotFoundException e) {
                    }
                    apps.add(theApp);
                }
            }
        } catch (JSONException e) {

        }

        return apps;
    }

    /**
     * getApplicationInfo throws NameNotFoundException for a package that is not on the device, and
     * that becomes false. The flag 0 asks for no extra metadata.
     */
    public Boolean isPackageInstalled(String searchPackageName) {
        try {
            PackageManager pm = getPackageManager();
            pm.getApplicationInfo(searchPackageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Posts a notification that opens SplashScreen. Its id is always 1, so each new one replaces
     * the previous one instead of stacking.
     */
    public void showNotification() {
        Intent notificationIntent = new Intent(this, SplashScreen.class);
        PendingIntent intent = PendingIntent.getActivity(this, 0,
                notificationIntent, 1);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);

        Notification notification = builder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getResources().getString(R.string.app_name))
                .setContentText(getResources().getString(R.string.notification_text))
                .setContentIntent(intent).build();

        NotificationManager notificationManager =
                (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(1, notification);

    }

    //Returns from the expanded view to the grid layout
    public void collapseOverlay() {
        // Does nothing when not expanded, which lets onPostResume call it on every resume.
        if (expanded) {
            expanded = false;


            selectedAppIcon.setVisibility(View.VISIBLE);
            gridContainer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, gridHeight));
            bottomPanel.setVisibility(View.GONE);
        }
    }

    //Method to revert back from details view to grid view

    @Override

    public void onBackPressed() {
        // A second back press within the 2000 ms window exits through the default handling, even
        // if the overlay is expanded.
        if (exitPending) {
            super.onBackPressed();
            return;
        }
        // Besides collapsing, this rebuilds the grid adapter, resets checkedCount, and slides
        // bottomPanel out over 300 ms.
        if (expanded) {
            collapseOverlay();
            checkedCount = 0;
            appAdapter = new ShortcutAppAdapter(appList, false, this, false);
            appGrid.setAdapter(appAdapter);
            appAdapter.notifyDataSetChanged();

            selectedAppIcon.setVisibility(View.VISIBLE);
            gridContainer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, gridHeight));

            Animation anim = AnimationUtils.loadAnimation(this, R.anim.slide_out_bottom);
            anim.setDuration(300);
            anim.setInterpolator(new AccelerateInterpolator());
            bottomPanel.startAnimation(anim);
            bottomPanel.setVisibility(View.GONE);

        } else {
            // Arms the exit and schedules its own reset. After 2000 ms exitPending is false again,
            // and the next press shows the toast again.
            exitPending = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            Handler h = new Handler();
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 2000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_booster);
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        bannerAd = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);

        //Show RateDialog
        if (savedInstanceState == null) {
            RateDialogFragment fragment = RateDialogFragment
                    .newInstanceDefaultFrequency(getString(R.string.app_name)
                    );
            fragment.setListener(this);
            fragment.showIfNeeded(this, getSupportFragmentManager(), "");
        }

        overlayPanel = (LinearLayout) findViewById(R.id.overlayPanel);
        spinnerIcon = (ImageView) findViewById(R.id.spinner);
        statusIconTop = (ImageView) findViewById(R.id.statusIconTop);
        titleText = (TextView) findViewById(R.id.titleText);
        subtitleText = (TextView) findViewById(R.id.subTitle);
        percentText = (TextView) findViewById(R.id.percentText);


        //Show fancy titles
        updateTitles();
        startSpinner();
        applyTypefaces();

        boostProgress = (NumberProgressBar) findViewById(R.id.boost_progress);
        boostProgress.setOnProgressBarListener(this);

        //Start Using Shared Prefs
        prefs = getSharedPreferences("my_shared_pref", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // Counts launches. The first launch reads the default 1 and writes 2, so after n launches
        // the stored value is n + 1.
        totalExecutions = prefs.getInt("total_execution", 1);
        prefsEditor.putInt("total_execution", totalExecutions + 1).commit();

        //Set Fonts for this activity
        titleTypeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "alieron_regular.otf");
        bodyTypeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "octopus_rounded_300.otf");

        final TextView activityTitle = (TextView) findViewById(R.id.shortcut_app_title);

        activityTitle.setText(getResources().getString(R.string.app_name));

        appContext = this;
        activeInstance = this;


        // The modes come from resources once per process, before saved games look theirs up by id.
        if (modeList.isEmpty()) {
            String[] titles = getResources().getStringArray(R.array.mode_titles);
            String[] descriptions = getResources().getStringArray(R.array.mode_descriptions);
            TypedArray icons = getResources().obtainTypedArray(R.array.mode_icons);
            // Each mode takes the entry at the same index from all three arrays, so descriptions
            // and icons need at least as many entries as titles.
            for (int i = 0; i < titles.length; i++) {
                ModeInfo mode = new ModeInfo(titles[i], descriptions[i], i);
                mode.iconId = icons.getResourceId(i, 0);
                mode.smallIconId = mode.iconId;
                mode.logoId = mode.iconId;
                modeList.add(mode);
            }
            // A TypedArray must be recycled after use. The resource ids have already been copied
            // into each mode.
            icons.recycle();
        }

        // "appsnotfound" is the default that means nothing was saved. Only in that case is appList
        // left as it was.
        String loadedAppList = prefs.getString("apps", "appsnotfound");

        //Get relative app info from json at apps
        if (!loadedAppList.equals("appsnotfound")) {
            appList.clear();
            appList.addAll(parseAppList(loadedAppList));
        }
        // The add tile stands last; the lists and the saved JSON leave it out.
        appList.add(new AppInfo(getString(R.string.add_game), getResources().getDrawable(R.drawable.ic_add)));

        notificationOn = prefs.getBoolean("notification_on", true);

        // Countdown rule: a stored count of 1 or less shows the notification and resets the count
        // to 4, and every launch takes 1 off. Trace: the first launch reads 1, shows it and stores
        // 3. The next launches store 2, then 1. The fourth launch shows it again, so one launch in
        // three shows it.
        final int notificationTimeThreshold = 4;

        if (notificationOn) {
            notificationCount = prefs.getInt("notification_count", 1);

            if (notificationCount <= 1) {
                showNotification();
                notificationCount = notificationTimeThreshold;
            }
            notificationCount -= 1;
            prefsEditor.putInt("notification_count", notificationCount).commit();
        }

        gridContainer = (FrameLayout) findViewById(R.id.gridContainer);
        overlayLayout = (FrameLayout) findViewById(R.id.overlayLayout);
        rootLayout = (RelativeLayout) findViewById(R.id.mainLayout);
        appGrid = (GridView) findViewById(R.id.appGrid);
        gridHeight = gridContainer.getLayoutParams().height;
        final ImageView sortBtn = (ImageView) findViewById(R.id.sortBtn);

        sortBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The sort button only loads and shows an interstitial ad.
                setupInterstitialAd();

            }
        });

        final ImageView cancelBtn = (ImageView) findViewById(R.id.cancelBtn);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens SplashScreen on top without finishing this activity.
                Intent intent = new Intent(GameBoosterShortcut.this, SplashScreen.class);
                GameBoosterShortcut.this.startActivity(intent);
            }
        });

        selectedAppIcon = (ImageView) findViewById(R.id.selectedAppIcon);
        bottomPanel = (LinearLayout) findViewById(R.id.bottomPanel);

        appAdapter = new ShortcutAppAdapter(appList, true, this, false);
        appGrid.setAdapter(appAdapter);
        appAdapter.notifyDataSetChanged();

        checkedCount = 0;

        // This adapter replaces the one just set and is the one appAdapter keeps for later
        // notifyDataSetChanged calls.
        appAdapter = new ShortcutAppAdapter(appList, false, this, false);
        appGrid.setAdapter(appAdapter);
        appAdapter.notifyDataSetChanged();

        selectedAppIcon.setVisibility(View.VISIBLE);
        gridContainer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, gridHeight));

        appGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The overlay, the selected icon and the spinner are shown on every tap, before
                // the boosting check.
                overlayPanel.setVisibility(View.VISIBLE);

                selectedAppIcon.setVisibility(View.VISIBLE);

                spinnerIcon.setVisibility(View.VISIBLE);

                //Lock everything so nothing else can be clicked

                if (!boosting) {

                    // The add tile is recognised by its label, the add_game string, rather than by
                    // its position. Tapping it opens ShortcutAddApps.
                    if (getString(R.string.add_game).equals(appList.get(position).appName)) {
                        startActivity(new Intent(GameBoosterShortcut.this, ShortcutAddApps.class));

                    } else {
                        // Set before the 2000 ms delay, so a second tap during the wait does not
                        // start another boost.
                        boosting = true;
                        selectedIcon = appList.get(position).icon;
                        selectedAppName = appList.get(position).appName;
                        currentApp = appList.get(position);

                        // currentApp is read again after selectedPosition is updated. BoostTask
                        // later takes currentApp.
                        selectedPosition = position;
                        currentApp = appList.get(selectedPosition);
                        Handler handler = new Handler();
                        // After 2000 ms the boost display starts. The selected game's title
                        // replaces the heading, its icon pops in, the ticker blinks percentText up
                        // from alpha 0, and the Timer drives boostProgress.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                boosting = true;
                                percentText.setVisibility(View.VISIBLE);
                                spinnerIcon.setVisibility(View.INVISIBLE);
                                percentText.setAlpha(0);
                                titleText.setText(selectedAppName);
                                subtitleText.setText("");

                                startProgressTicker();

                                boostProgress.setVisibility(View.VISIBLE);

                                //Start anim for making the selected appicon show up
                                selectedAppIcon.setImageDrawable(selectedIcon);
                                spinnerIcon.clearAnimation();
                                spinnerIcon.setAnimation(null);

                                Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.pop_in);
                                selectedAppIcon.startAnimation(anim);

                                AnimatorSet set = new AnimatorSet();
                                // Loading text and spinner animators are built but not added to the set
                                Animator[] animators = new Animator[3];
                                animators[1] = AnimatorHelper.playTogether(
                                        AnimatorHelper.fadeIn(percentText).setDuration(200),
                                        AnimatorHelper.fadeIn(subtitleText).setDuration(200)
                                );
                                animators[2] = AnimatorHelper.playTogether(
                                        createProgressAnimator(),
                                        AnimatorHelper.animateWithInterpolator(spinnerIcon, new AccelerateDecelerateInterpolator(),
                                                AnimatorHelper.rotationValuesHolder(0f, 1440f))
                                                .setDuration(2000)
                                );

                                // Ticks on the Timer's own thread, first after 1000 ms and then
                                // every 100 ms, and each tick hops to the UI thread. Starting from
                                // 0 and adding 5 per tick, progress reaches 90 on the 18th tick,
                                // 2700 ms after scheduling, and BoostTask starts on that tick.
                                boostTimer = new Timer();
                                boostTimer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                boostProgress.incrementProgressBy(5);
                                                if (boostProgress.getProgress() == 90) {
                                                    // currentApp is read when this tick fires, not when
                                                    // the tap happened.
                                                    new BoostTask(currentApp, GameBoosterShortcut.this).execute(new String[0]);
                                                }
                                            }
                                        });
                                    }
                                }, 1000, 100);

                                set.addListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                    }
                                });
                                set.start();
                            }
                        }, 2000);


                    }
                }
            }
        });
    }

    /**
     * A new Timer is made for each boost in the delayed runnable. onDestroy cancels the latest
     * one.
     */
    private Timer boostTimer;
    /**
     * Found in onCreate with this activity as its OnProgressBarListener. The boost Timer raises it
     * in steps of 5.
     */
    private NumberProgressBar boostProgress;

    /**
     * Clears the spinner's rotate animation and stops a boost's timer and ticker before the
     * activity is torn down.
     */
    @Override
    protected void onDestroy() {
        spinnerIcon.clearAnimation();
        spinnerIcon.setAnimation(null);
        if (boostTimer != null)
            boostTimer.cancel();
        if (progressExecutor != null)
            progressExecutor.shutdownNow();
        super.onDestroy();
    }

    @Override
    protected void onPostResume() {
        // Runs after every resume, including the first one after onCreate. Each time, the overlay
        // collapses and the titles match the current appList count.
        spinnerIcon.setVisibility(View.INVISIBLE);

        statusIconTop.setVisibility(View.INVISIBLE);
        selectedAppIcon.setVisibility(View.VISIBLE);

        collapseOverlay();
        // Games that ShortcutAddApps put in appList show on the way back.
        appAdapter.notifyDataSetChanged();
        updateTitles();

        // Writing on each resume keeps the "apps" preference in step with appList for the next
        // onCreate in a fresh process.
        saveAppList();

        super.onPostResume();
    }

    /**
     * Serialises appList through ModeCollection.toAppsJson into the "apps" preference that
     * onCreate hands to parseAppList. commit writes synchronously on the calling thread.
     */
    public void saveAppList() {
        //Save in json
        ModeCollection modeCollection = new ModeCollection();
        modeCollection.apps = appList;

        prefsEditor.putString("apps", modeCollection.toAppsJson()).commit();
    }

    @Override
    public void onRate() {

    }

    @Override
    public void onLater() {

    }

    @Override
    public void onNever() {

    }

    @Override
    public void onProgressChange(int current, int max) {
        // Pins the bar at 100 once the listener reports that current has reached max.
        if (current == max) {
            boostProgress.setProgress(100);
        }
    }

    /**
     * Waits briefly on a background thread, then on the UI thread shows a toast and launches the
     * chosen game.
     */
    public class BoostTask extends
            AsyncTask<String, Void, String> {

        private AppInfo app;
        private ModeInfo mode;
        private Context context;

        /**
         * The app and its mode are captured when the task is built, so later changes to currentApp
         * do not affect a running task.
         */
        public BoostTask(AppInfo app, Context context) {
            this.app = app;
            this.mode = app.mode;
            this.context = context;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... args) {

            // Four sleeps of 400 ms hold the background thread for about 1600 ms. An interruption
            // is logged and only cuts that one sleep short; the loop carries on.
            int executions = 4;
            int timeframeMs = 400;

            for (int i = 0; i < executions; i++) {
                try {
                    Thread.sleep(timeframeMs);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // The result is unused, so onPostExecute receives null.
            return null;
        }

        /**
         * Runs on the UI thread. A package without a launch intent lands in the
         * empty catch, so the toast shows and the activity stays open.
         */
        @Override
        protected void onPostExecute(String result) {
            Toast.makeText(GameBoosterShortcut.this, "Boosted", Toast.LENGTH_LONG).show();

            try {
                Intent launchIntent = getPackageManager().getLaunchIntentForPackage(app.packageName);
                if (launchIntent != null) {
                    launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    // The game starts in a task of its own: FLAG_ACTIVITY_CLEAR_TASK needs
                    // FLAG_ACTIVITY_NEW_TASK.
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    finish();
                    startActivity(launchIntent);

                } else {
                    // A null launch intent goes to the same catch as a failed lookup, so in either
                    // case nothing is launched.
                    throw new PackageManager.NameNotFoundException();
                }
            } catch (PackageManager.NameNotFoundException e) {
            }

            super.onPostExecute(result);
        }
    }

}
