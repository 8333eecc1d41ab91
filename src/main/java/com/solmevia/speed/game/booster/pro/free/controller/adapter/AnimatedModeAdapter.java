/*
 * Builds list rows for apps, each showing a name, an icon and an optional mode logo, and in
 * selection mode a checkbox whose changes update the app's checked flag and a count kept on
 * MainActivity. Rows built within the first second after the adapter is created play an entrance
 * animation: a fade and grow to 105 percent, then a short settle back to full size. Each call to
 * getView inflates a fresh row, so listeners and animations are attached to a new view every time.
 */
package com.solmevia.speed.game.booster.pro.free.controller.adapter;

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

import com.solmevia.speed.game.booster.pro.free.R;
import com.solmevia.speed.game.booster.pro.free.controller.activity.MainActivity;
import com.solmevia.speed.game.booster.pro.free.model.AppInfo;

import java.util.ArrayList;

public class AnimatedModeAdapter extends BaseAdapter {
    private ArrayList<AppInfo> apps;

    private Context context;
    /**
     * When true, rows show checkboxes, the last entry of apps is left out of the count, and no
     * animation plays.
     */
    private Boolean selectionMode;
    /**
     * Public so callers can switch off entrance animations after construction; it is read each
     * time a row is built.
     */
    public Boolean animateEnabled = true;

    /**
     * Construction time in milliseconds; getView compares against it so that animation is limited
     * to the first second.
     */
    private Long createdAt;

    public AnimatedModeAdapter(ArrayList<AppInfo> apps, Boolean selectionMode, Context context, Boolean animateEnabled) {
        this.context = context;
        this.selectionMode = selectionMode;
        this.apps = apps;
        this.animateEnabled = animateEnabled;
        this.createdAt = System.currentTimeMillis();
    }

    @Override
    public int getCount() {
        // In selection mode the count is one less than the list size, so the last app never gets a
        // row: with 5 apps, only positions 0 to 3 are shown.
        if(this.selectionMode){
            return this.apps.size() - 1;
        } else {
            return this.apps.size();
        }
    }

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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final View itemView;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        itemView = inflater.inflate(R.layout.animated_mode_item, null);
        TextView title = (TextView) itemView.findViewById(R.id.title);
        title.setTypeface(MainActivity.titleTypeface);
        title.setTextColor(Color.BLACK);
        final ImageView appIcon = (ImageView) itemView.findViewById(R.id.image);

        if(this.selectionMode){
            CheckBox cb = (CheckBox) itemView.findViewById(R.id.checkBox);
            cb.setVisibility(View.VISIBLE);
            // The state is set before the listener is attached, so loading it is not counted.
            cb.setChecked(apps.get(position).checked);
            cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Writes back into the shared AppInfo so the checked state survives the row
                    // being rebuilt, then adjusts MainActivity's running count and asks the
                    // current MainActivity to refresh.
                    apps.get(position).checked = isChecked;
                    if(isChecked){
                        MainActivity.selectionCount++;
                    } else {
                        MainActivity.selectionCount--;
                    }
                    MainActivity.current.updateSelectionAlpha();
                }
            });
            cb.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning false lets the checkbox still receive the touch and toggle. This
                    // listener only tints the row while it is pressed.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            itemView.setBackgroundColor(Color.parseColor("#92d5e8"));
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            itemView.setBackgroundColor(Color.TRANSPARENT);
                            break;
                    }
                    return false;
                }
            });
        } else {
            CheckBox cb = (CheckBox) itemView.findViewById(R.id.checkBox);
            cb.setVisibility(View.INVISIBLE);
        }
        // Apps without a mode keep whatever the layout sets for the mode icon.
        if(this.apps.get(position).mode != null){
            ImageView modeIcon = (ImageView) itemView.findViewById(R.id.modeIcon);
            modeIcon.setImageDrawable(context.getResources().getDrawable(this.apps.get(position).mode.logoId));
        }
        title.setText(this.apps.get(position).appName);
        appIcon.setImageDrawable(this.apps.get(position).icon);

        // We don't want to animate views if a second passed after list is shown
        if(createdAt + 1000 < System.currentTimeMillis() || !animateEnabled || selectionMode) {
            return itemView;
        }

        Animation a1 = new AlphaAnimation(0.0f, 1.0f);
        Animation a2 = new ScaleAnimation(0f, 1.05f, 0f, 1.05f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Starts at the 1.05 scale where the first set ends, so the handoff between the two phases
        // has no jump.
        final Animation a3 = new ScaleAnimation(1.05f, 1f, 1.05f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        // Later rows animate longer, which staggers the entry: position 0 takes 300 ms, and
        // position 5 takes 300 + 5 × 40 = 500 ms.
        long duration = 300 + (position * 40);

        a1.setDuration(duration);
        a2.setDuration(duration);
        a3.setDuration(200);
        a3.setInterpolator(new AccelerateInterpolator());

        // Passing true makes the set share the DecelerateInterpolator set below, so the fade and
        // the grow ease out together.
        AnimationSet as1 = new AnimationSet(true);
        as1.addAnimation(a1);
        as1.addAnimation(a2);
        // Fill-after holds the row at 1.05 scale between the end of the set and the start of the
        // settle animation.
        as1.setFillAfter(true);
        as1.setInterpolator(new DecelerateInterpolator());
        as1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The settle runs only after the grow has finished, which chains the two phases on
                // the same view.
                itemView.startAnimation(a3);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        itemView.startAnimation(as1);

        return itemView;
    }
}
