/*
 * Builds a screen that lists installed non-system apps so the user can pick some to add to
 * GameBoosterShortcut.appList. LoadAppsTask reads the package manager off the main thread and
 * skips apps that match an entry of that list. For each remaining app it builds an AppInfo row in
 * installedApps and appends sort keys to labelPackagePairs, pids and installTimes. Each sort
 * method orders one key list, maps each key back to its row in visibleApps and installs a fresh
 * AppSelectAdapter. The add button stamps the checked rows, puts them at the front of appList and
 * closes the screen.
 */
package com.solmevia.speed.game.booster.pro.free.shortcut;

import android.app.ActivityManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.solmevia.speed.game.booster.pro.free.R;
import com.solmevia.speed.game.booster.pro.free.controller.activity.BaseActivity;
import com.solmevia.speed.game.booster.pro.free.controller.adapter.AppSelectAdapter;
import com.solmevia.speed.game.booster.pro.free.controller.activity.MainActivity;
import com.solmevia.speed.game.booster.pro.free.model.AppInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class ShortcutAddApps extends BaseActivity{

    public AppSelectAdapter listAdapter;
    public ListView appListView;

    /**
     * Next placeholder PID for an app with no running process. findProcessPid hands out 0, then
     * -1, -2 and so on, so each such app gets its own key and it sorts below any real PID.
     */
    public int notFoundCount = 0;
    /**
     * Entries take the form label + "_-_" + package, so sorting the strings orders by label first;
     * sortByName splits on the marker to get the package back.
     */
    public ArrayList<String> labelPackagePairs = new ArrayList<String>();
    /**
     * One PID key per listed app, matched against AppInfo.status in sortByPid.
     */
    public ArrayList<Integer> pids = new ArrayList<Integer>();
    /**
     * firstInstallTime per listed app, matched against AppInfo.updatedTime in sortByInstallDate.
     */
    public ArrayList<Long> installTimes = new ArrayList<Long>();
    /**
     * Every row LoadAppsTask built; the add button later clears it and reuses it for the checked
     * rows.
     */
    public ArrayList<AppInfo> installedApps = new ArrayList<AppInfo>();
    /**
     * The order currently shown; each sort clears and refills it, and the new adapter is given
     * this same list.
     */
    public ArrayList<AppInfo> visibleApps = new ArrayList<AppInfo>();

    public ImageButton addButton;

    /**
     * 广告相关
     */
    InterstitialAd interstitialAd;
    AdRequest adRequest;
    private AdView adView;

    /**
     * 排序方式
     */
    public int sortMode         = 1; // 0 = PID, 1 = 名字, 2 = 安装时间
    public TextView sortLabel;

    /**
     * onPreExecute and onPostExecute run on the main thread, so the spinner starts before the scan
     * and the list only appears once doInBackground has filled the lists.
     */
    private class LoadAppsTask extends AsyncTask<Void, Void, Void> {

        protected void onPreExecute ()
        {
            super.onPreExecute();

            ImageView loadingIcon = (ImageView) findViewById(R.id.loading_icon);
            Animation anim = AnimationUtils.loadAnimation(ShortcutAddApps.this, R.anim.spin);

            loadingIcon.startAnimation(anim);
        }

        // 未运行的应用返回递减的负数作为PID
        public int findProcessPid(String targetPackage)
        {
            ActivityManager activityManager = (ActivityManager)
                    ShortcutAddApps.this.getSystemService( ACTIVITY_SERVICE );
            List< ActivityManager.RunningAppProcessInfo > procInfos = activityManager.getRunningAppProcesses();
            // Matches a process whose name equals the package name and returns the PID of the
            // first such process.
            for(int i = 0; i < procInfos.size(); i++)
            {
                if(targetPackage.equals(procInfos.get(i).processName)) {
                    int pid = procInfos.get(i).pid;
                    return pid;
                }
            }

            // Post-decrement: the first app not running gets 0 and the next gets -1, so three such
            // apps get 0, -1 and -2 in scan order.
            return notFoundCount--;
        }

        /**
         * Renders ms as a date in the default time zone, e.g. "MM/dd/yy" gives a two-digit month,
         * day and year.
         */
        public String formatDate(long ms, String format) {
            SimpleDateFormat formatter = new SimpleDateFormat(format);
            Calendar calendar = Calendar.getInstance();

            calendar.setTimeInMillis(ms);
            return formatter.format(calendar.getTime());
        }

        @Override
        protected Void doInBackground(Void... params)
        {
            final PackageManager pm = getPackageManager();
            final List<ApplicationInfo> apps = pm.getInstalledApplications(0);

            for (ApplicationInfo app : apps) {
                // FLAG_SYSTEM has the bit value 1, so this comparison passes over apps marked as
                // system apps.
                if ( (app.flags & ApplicationInfo.FLAG_SYSTEM) == 1 ) {
                    //it's a system app, not interested
                    continue;
                }

                Boolean skip = false;
                String label = pm.getApplicationLabel(app).toString();
                String packageName = app.packageName;

                /**
                 * 过滤列表或自己
                 */
                for (int i = 0; i < GameBoosterShortcut.appList.size(); i++) {
                    // && binds tighter than ||, so an app is skipped if it is this app (target
                    // package with the label "Game Booster") or if both its label and its package
                    // equal entry i.
                    if (packageName.equals(getResources().getString(R.string.target_package))
                        && label.equals("Game Booster")
                        || label.equals(GameBoosterShortcut.appList.get(i).appName)
                        && packageName.equals(GameBoosterShortcut.appList.get(i).packageName)
                    ) {
                        skip = true;
                        break;
                    }
                }

                /**
                 * 如果不在列表中, 或者不是自己, 则显示
                 */
                if (!skip) {
                    try {
                        // The pid becomes both the key in pids and newApp.status, which is how
                        // sortByPid finds this row again.
                        int pid = findProcessPid(packageName);
                        pids.add(pid);
                        labelPackagePairs.add(label + "_-_" + packageName);

                        // If getPackageInfo throws NameNotFoundException, work on this app stops,
                        // the trace is printed and the scan goes on with the next app.
                        installTimes.add(pm.getPackageInfo(app.packageName, 0).firstInstallTime);
                        AppInfo newApp                   = new AppInfo(label, pm.getApplicationIcon(app));
                        newApp.packageName      = packageName;
                        newApp.updatedTime      = pm.getPackageInfo(app.packageName, 0).firstInstallTime;
                        newApp.installedDate    = formatDate(pm.getPackageInfo(app.packageName, 0).firstInstallTime, "MM/dd/yy");
                        newApp.status           = pid;

                        // Size is that of the APK at publicSourceDir in MiB; 15,728,640 bytes
                        // gives 15.0, which is formatted as "15.00 MB".
                        File app_file = new File(app.publicSourceDir);
                        long app_size_bytes = app_file.length();
                        float app_size_mb = (float)app_size_bytes / (float)(1024 * 1024);
                        String app_size_formatted = String.format("%2.02f", app_size_mb) + " MB";

                        newApp.fileSize = app_size_formatted;

                        installedApps.add(newApp);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }

            return null;
        }

        /**
         * Runs on the main thread after the scan, so it may touch views; showList then applies the
         * default sort.
         */
        protected void onPostExecute(Void result){

            ImageView loadingIcon = (ImageView) findViewById(R.id.loading_icon);
            loadingIcon.clearAnimation();

            showList();
        }
    }

    /**
     * Loads an interstitial and shows it as soon as the load completes, with no user action
     * needed.
     */
    private void initAds() {
        interstitialAd = new InterstitialAd(this);

        // Insert the Ad Unit ID
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_id));

        adRequest = new AdRequest.Builder()
                .build();

        interstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
                interstitialAd.show();
            }});

        interstitialAd.loadAd(adRequest);
    }

    /**
     * Opens a dropdown at the anchor's screen position, 50 px to the left, with a title that
     * repeats the current sort label. Each of the three options sets sortLabel and sortMode,
     * dismisses the popup and re-sorts the list.
     */
    public void ShowSortPopupWindow(View anchorView) {

        // Creating the PopupWindow
        final View sortOptionsView = getLayoutInflater().inflate(R.layout.sort_options, null, false);
        final PopupWindow popupWindow = new PopupWindow(sortOptionsView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout background = (LinearLayout) sortOptionsView.findViewById(R.id.sort_button);

        TextView title 	    = (TextView) sortOptionsView.findViewById(R.id.title);
        title.setText        (sortLabel.getText());
        title.setTypeface(MainActivity.titleTypeface);

        // Tapping the popup's own sort_button row only dismisses it.
        background.setOnClickListener(new ViewGroup.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        popupWindow.setFocusable(true);
        // Giving a focusable PopupWindow a background drawable lets touches outside it and the
        // back key close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable());

        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);

        // Displaying the popup at the specified location, + offsets.
        popupWindow.showAtLocation(anchorView, Gravity.LEFT | Gravity.TOP, location[0] - 50, location[1]);

        TextView pid 	    = (TextView) sortOptionsView.findViewById(R.id.option1);
        pid.setTypeface(MainActivity.titleTypeface);
        pid.setOnClickListener(new ViewGroup.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortLabel.setText(getResources().getString(R.string.sort_by_pid));
                sortMode = 0;
                popupWindow.dismiss();
                sortByPid();
            }
        });

        TextView name 	    = (TextView) sortOptionsView.findViewById(R.id.option2);
        name.setTypeface(MainActivity.titleTypeface);
        name.setOnClickListener(new ViewGroup.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortLabel.setText(getResources().getString(R.string.sort_by_name));
                popupWindow.dismiss();
                sortMode = 1;
                sortByName();
            }
        });

        TextView install 	    = (TextView) sortOptionsView.findViewById(R.id.option3);
        install.setTypeface(MainActivity.titleTypeface);
        install.setOnClickListener(new ViewGroup.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortLabel.setText(getResources().getString(R.string.sort_by_install));
                sortMode = 2;
                popupWindow.dismiss();
                sortByInstallDate();
            }
        });
    }

    /**
     * Called from onPostExecute once loading ends. It swaps the spinner for the list and the add
     * button.
     */
    public void showList() {
        // 隐藏加载动画
        ImageView loading = (ImageView) findViewById(R.id.loading);
        loading.setVisibility(View.GONE);
        ImageView loading_icon = (ImageView) findViewById(R.id.loading_icon);
        loading_icon.setVisibility(View.GONE);

        // 展示应用列表
        addButton.setVisibility(View.VISIBLE);
        appListView.setVisibility(View.VISIBLE);

        // 默认按名字排序
        sortByName();
    }

    /**
     * Sorting the label_-_package strings uses String.compareTo, so uppercase labels come before
     * lowercase ones, and apps with equal labels are ordered by package. Each package is found in
     * installedApps by a linear scan.
     */
    public void sortByName() {
        visibleApps.clear();
        Collections.sort  (labelPackagePairs);
        for (int i = 0; i  < labelPackagePairs.size(); i++) {
            String p = labelPackagePairs.get(i).split("_-_")[1];
            for (int ii = 0; ii < installedApps.size(); ii++) {
                if (p.equals(installedApps.get(ii).packageName)) {
                    visibleApps.add(installedApps.get(ii));
                    break;
                }
            }
        }
        // A new adapter is made on every sort; 1 is passed here and in sortByPid, and 2 for the
        // install-date order.
        listAdapter  = new AppSelectAdapter(ShortcutAddApps.this, visibleApps, 1);
        appListView.setAdapter(listAdapter);
        listAdapter.notifyDataSetChanged();
    }

    public void sortByInstallDate() {
        visibleApps.clear();
        // Newest install first, compared against updatedTime, which holds firstInstallTime. An
        // app already listed is passed over, so apps installed at the same time each show once.
        Collections.sort  (installTimes, Collections.reverseOrder());
        for (int i = 0; i  < installTimes.size(); i++) {
            Long p = installTimes.get(i);
            for (int ii = 0; ii < installedApps.size(); ii++) {
                if (p.equals(installedApps.get(ii).updatedTime) && !visibleApps.contains(installedApps.get(ii))) {
                    visibleApps.add(installedApps.get(ii));
                    break;
                }
            }
        }
        listAdapter  = new AppSelectAdapter(ShortcutAddApps.this, visibleApps, 2);
        appListView.setAdapter(listAdapter);
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Descending order puts running apps first, highest PID first, then the placeholders 0, -1, -2
     * in scan order. The placeholders never repeat, so each finds its own row.
     */
    public void sortByPid() {
        visibleApps.clear();
        Collections.sort  (pids, Collections.reverseOrder());
        for (int i = 0; i  < pids.size(); i++) {
            int p = pids.get(i);
            for (int ii = 0; ii < installedApps.size(); ii++) {
                if (p == installedApps.get(ii).status) {
                    visibleApps.add(installedApps.get(ii));
                    break;
                }
            }
        }
        listAdapter  = new AppSelectAdapter(ShortcutAddApps.this, visibleApps, 1);
        appListView.setAdapter(listAdapter);
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Sets up ads, starts LoadAppsTask and wires the add and sort buttons. onPostExecute is posted
     * to the main thread, so it runs only after onCreate returns, and by then addButton has been
     * assigned.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_apps);

        // Initialize Mobile Ads SDK
        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");

        // 接着初始化插页广告
        initAds();

        // 初始化广告
        adView = (AdView) this.findViewById(R.id.adView);
        // The banner gets its own request, separate from the interstitial's adRequest.
        AdRequest bannerRequest = new AdRequest.Builder().build();
        adView.loadAd(bannerRequest);

        TextView top_label = (TextView)findViewById(R.id.top_label);
        appListView = (ListView) findViewById(R.id.app_list);

        // 初始化列表
        new LoadAppsTask().execute();

        addButton = (ImageButton)findViewById(R.id.add);
        addButton.setOnClickListener(new ImageButton.OnClickListener() {
            @Override
            public void onClick(View v) {
                // installedApps is reused as a buffer for the picks; the scan results are no
                // longer needed because the screen finishes below.
                installedApps.clear();
                // 将选中的应用列表, 返回到主界面
                for (int i = 0; i < listAdapter.apps.size(); i++) {
                    if (listAdapter.apps.get(i).checked == true) {
                        // 写入添加时间
                        listAdapter.apps.get(i).addedDate = Calendar.getInstance().getTimeInMillis() + i;
                        installedApps.add(listAdapter.apps.get(i));
                    }
                }

                // Inserting at index 0 places the new apps, in list order, ahead of the apps
                // already in appList.
                GameBoosterShortcut.appList.addAll(0, installedApps);

                finish();
            }

        });

        // 排序Button, 这里是上方显示的一个文本框, 随着点击进行动态修改
        sortLabel = (TextView) findViewById(R.id.sort_label);
        sortLabel.setTypeface(MainActivity.titleTypeface);

        LinearLayout sortSelect 	    = (LinearLayout) findViewById(R.id.sort_button);
        sortSelect.setOnClickListener(new ViewGroup.OnClickListener() {
            @Override
            public void onClick(View view) {
                // LoadAppsTask fills the lists on its own thread; sorting waits until showList has
                // set listAdapter.
                if (listAdapter != null)
                    ShowSortPopupWindow(view);
            }
        });
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    }
}
