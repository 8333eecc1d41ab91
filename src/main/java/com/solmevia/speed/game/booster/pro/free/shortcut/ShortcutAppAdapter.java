/*
 * Renders AppInfo rows for a ListView in one of two modes. In selectable mode each row shows a
 * CheckBox whose changes are written to that row's AppInfo.checked and counted in
 * GameBoosterShortcut.checkedCount. Otherwise the box is hidden, and if showEntryAnimation is set,
 * views built within one second of construction play a staggered fade-and-grow entry animation.
 * Every getView call inflates a new view instead of reusing convertView.
 */
package com.solmevia.speed.game.booster.pro.free.shortcut;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmevia.speed.game.booster.pro.free.controller.activity.MainActivity;
import com.solmevia.speed.game.booster.pro.free.model.AppInfo;

import java.util.ArrayList;

import com.solmevia.speed.game.booster.pro.free.R;

public class ShortcutAppAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<AppInfo> apps;
    /**
     * Chooses checkbox mode over animation mode; it is unboxed in the if tests, so it must not be
     * null.
     */
    private Boolean selectable;
    public Boolean showEntryAnimation = true;

    /**
     * Construction time in ms; getView compares against it to limit the entry animation to the
     * first second.
     */
    private Long openedAt;

    public ShortcutAppAdapter(ArrayList<AppInfo> list, Boolean selectable, Context context, Boolean showEntryAnimation) {
        this.context = context;
        this.selectable = selectable;
        this.apps = list;
        this.showEntryAnimation = showEntryAnimation;
        openedAt = System.currentTimeMillis();
    }

    @Override
    public int getCount() {
        if (selectable) {
            return apps.size() -1;
        }
        else
            return apps.size();
    }

    /**
     * Rows are reached through apps by position, so no item or id is exposed here.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
    	LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // convertView is never reused, so each row starts from the layout defaults; for that
        // reason the mode icon below needs no reset when mode is null.
        final View itemView = inflater.inflate(R.layout.item, null);
        
        // load custom font
        TextView itemTitle = (TextView) itemView.findViewById(R.id.title);
        itemTitle.setTypeface(MainActivity.titleTypeface);
        itemTitle.setTextColor(Color.BLACK);

        ImageView itemIcon = (ImageView) itemView.findViewById(R.id.image);

        // 初始化选择框
        if (selectable) {
            CheckBox checkBox = (CheckBox) itemView.findViewById(R.id.itemCheckbox);
            checkBox.setVisibility(View.VISIBLE);
            // The state is set before the listener is attached, so loading it is not counted.
            checkBox.setChecked(apps.get(position).checked);
            
            checkBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The checked flag is stored on the shared AppInfo. checkedCount on
                    // GameBoosterShortcut goes up by one per check and down by one per uncheck.
                    apps.get(position).checked = isChecked;

                    if (isChecked == true)
                        GameBoosterShortcut.checkedCount += 1;
                    else
                        GameBoosterShortcut.checkedCount -= 1;
                }
            });

            // Returning false leaves the touch to the CheckBox, so checking still works. A press
            // tints the row; release and cancel clear the tint.
            checkBox.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View view, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            itemView.setBackgroundColor(Color.parseColor("#92d5e8"));
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            itemView.setBackgroundColor(Color.TRANSPARENT);
                    }
                    return false;
                }

            });
        } else {
            CheckBox checkBox = (CheckBox) itemView.findViewById(R.id.itemCheckbox);
            checkBox.setVisibility(View.INVISIBLE);
        }

        // 模式选择
        if (apps.get(position).mode != null) {
            ImageView itemModeIcon = (ImageView) itemView.findViewById(R.id.mode_icon);
            itemModeIcon.setImageDrawable( context.getResources().getDrawable( apps.get(position).mode.logoId ) );
        }

        itemTitle.setText(apps.get(position).appName);
        itemIcon.setImageDrawable(apps.get(position).icon);

        // True only for views built within 1000 ms of construction, so rows that scroll into view
        // later appear without animation.
        if (openedAt + 1000 >= System.currentTimeMillis()) {
            if (showEntryAnimation && !selectable) {

                AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);

                // Grows the row from nothing to 105% about its center, overshooting a little
                // before the settle step.
                ScaleAnimation scaleUpAnimation = new ScaleAnimation(0f, 1.05f, 0f, 1.05f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                ScaleAnimation scaleDownAnimation = new ScaleAnimation(1.05f, 1f, 1.05f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

                // Lower rows take longer: position 0 runs 300 ms and position 5 runs 500 ms, so
                // the list fills in as a cascade.
                long duration = 300 + (40 * position);
                alphaAnimation.setDuration(duration);
                scaleUpAnimation.setDuration(duration);
                scaleDownAnimation.setDuration(200);

                scaleDownAnimation.setInterpolator(new AccelerateInterpolator());

                // true makes the set share one interpolator, so the DecelerateInterpolator set
                // below applies to both the fade and the growth.
                AnimationSet s = new AnimationSet(true);

                s.addAnimation(alphaAnimation);
                s.addAnimation(scaleUpAnimation);

                // Holds the row at 105% and full opacity until scaleDownAnimation takes over.
                s.setFillAfter(true);
                s.setInterpolator(new DecelerateInterpolator());

                s.setAnimationListener(new Animation.AnimationListener() {
                    // Chains the 200 ms accelerating shrink from 105% to 100% once the set ends.
                    public void onAnimationEnd(Animation animation) {
                        // switch back after running interval
                        itemView.startAnimation(scaleDownAnimation);
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationStart(Animation animation) {
                    }
                });

                itemView.startAnimation(s);
            }
        }

        return itemView;
    }
}
