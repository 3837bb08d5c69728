/*
 * Manages a stack of pages inside one BaseDialog, where each page is an SDKFragment view. Pages
 * are identified by int codes. The task list holds codes in the order they were opened, and map
 * caches each page under the string of its code, so dialog.createFragment builds a page only once.
 * Each navigation call runs process(), which records a page to hide, a page to show and their
 * animations; commit() then applies these as visibility changes and view animations.
 */
package com.renlara.sdk.overseas.ui.fragmemt;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.renlara.sdk.common.util.ResourceUtils;
import com.renlara.sdk.overseas.ui.BaseDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class FragmentManager extends FragmentTransaction {

    /**
     * ANIM_SYSTEM in getAnimRes() selects the built-in r7_fragment animations. ANIM_NO means no
     * animation, so commit() only switches visibility.
     */
    protected final int ANIM_SYSTEM = 0;
    protected final int ANIM_NO = -1;
    protected final int ANIM_NO_ENTER = -2;
    protected final int ANIM_NO_EXIT = -3;

    private final BaseDialog<?> dialog;
    /**
     * Cache from tag to page. Nothing here removes entries, so a page dropped from task stays
     * cached and attached to its container.
     */
    private final HashMap<String, Object> map;
    private final ArrayList<Integer> task;
    private SDKFragment showFragment;
    private SDKFragment hideFragment;
    public SDKFragment currentFragment = null;

    /**
     * Each holds either ANIM_NO or an animation resource id, and both are reset to ANIM_NO after
     * every commit.
     */
    private int enterAnim;
    private int exitAnim;


    public FragmentManager(BaseDialog<?> dialog) {
        this.dialog = dialog;
        this.map = new HashMap<>();
        this.task = new ArrayList<>();

        resetAnim();
        resetFragment();
    }

    public int getTaskSize() {
        return task.size();
    }

    /**
     * Pushes the code even when it is already on top, so task can hold the same code twice in a
     * row; reopening the current page only refreshes it.
     */
    public void processFragment(int code) {
        this.task.add(code);
        process(code, false, true);
    }

    public void onDestroy() {
        if (currentFragment != null) {
            currentFragment.onDestroy();
        }
    }

    /**
     * Returns -1 when task has zero or one entries, otherwise 1. With task [1, 5], page 5 gets
     * onDestroy, then the cached page 1 is shown again with the back animations and refreshed.
     */
    public int backFragment() {
        if (this.task == null || this.task.size() <= 1) {
            return -1;
        }

        currentFragment.onDestroy();

        // Pops the top entry and shows the one beneath. With a single entry there is nothing
        // beneath, so -1 is returned above.
        this.task.remove(this.task.size() - 1);

        process(this.task.get(this.task.size() - 1), true, true);
        return 1;
    }

    /**
     * 将任务栈仅存的一个任务设置为初始值，ID由code指定
     */
    public void clearTaskAndProcess(int code) {
        task.clear();
        task.add(code);
        process(code, false, true);
    }

    /**
     * Same reset as clearTaskAndProcess, but the switch uses the back animations.
     */
    public void clearTaskAndBack(int code) {
        task.clear();
        task.add(code);
        process(code, true, true);
    }

    /**
     * No animations are set here, so enterAnim and exitAnim stay ANIM_NO and commit() only
     * switches visibility.
     */
    public void clearTaskWithNoAnim(int code) {
        task.clear();
        task.add(code);
        process(code, true, false);
    }

    /**
     * With no current page, nothing is hidden or animated. Otherwise the current page is recorded
     * for hiding, and then a cached page is refreshed and shown, or a new page is created and
     * added under the tag of its code.
     */
    private void process(int code, boolean isBack, boolean isNeedAnim) {
        SDKFragment fragment = findFragmentByTag(String.valueOf(code));

        if (currentFragment != null) {
            if (fragment != null && fragment == currentFragment) {
                //两次打开同一个fragment视为刷新动作
                fragment.onRefresh();
                return;
            }

            if (isNeedAnim) {
                // Indices 0 and 1 hold the open enter and exit animations and indices 2 and 3 the
                // back ones; only index 0 decides which case applies.
                if (getAnimRes()[0] == ANIM_SYSTEM) {
                    if (!isBack) {
                        setCustomAnimations(
                                ResourceUtils.getAnimId(dialog.activity, "r7_fragment_open_enter"),
                                ResourceUtils.getAnimId(dialog.activity, "r7_fragment_open_exit")
                        );
                    } else {
                        setCustomAnimations(
                                ResourceUtils.getAnimId(dialog.activity, "r7_fragment_back_enter"),
                                ResourceUtils.getAnimId(dialog.activity, "r7_fragment_back_exit")
                        );
                    }
                } else if (getAnimRes()[0] != ANIM_NO) {
                    if (!isBack) {
                        setCustomAnimations(getAnimRes()[0], getAnimRes()[1]);
                    } else {
                        setCustomAnimations(getAnimRes()[2], getAnimRes()[3]);
                    }
                }
            }

            hide(currentFragment);
        }

        if (fragment != null && fragment.isAdded()) {
            //展示该fragment
            currentFragment = fragment;
            currentFragment.onRefresh();

            show(currentFragment).commit();
        } else {
            //创建该fragment实例，并将实例添加到控制器中（缓存）
            fragment = dialog.createFragment(code);
            // add() records the new page for showing, so this commit makes it visible. The first
            // page ever opened appears without animation, because nothing has set one yet.
            add(dialog.fragmentLayout(), fragment, String.valueOf(code)).commit();
            currentFragment = fragment;
        }
    }

    private void resetAnim() {
        this.enterAnim = ANIM_NO;
        this.exitAnim = ANIM_NO;
    }

    private void resetFragment() {
        this.showFragment = null;
        this.hideFragment = null;
    }

    /**
     * Makes the recorded page VISIBLE and the recorded outgoing page GONE, starting the matching
     * animation on each one whose id is not ANIM_NO.
     */
    @Override
    public void commit() {
        if (this.enterAnim == ANIM_NO && this.showFragment != null) {
            this.showFragment.setVisibility(View.VISIBLE);
        } else if (this.showFragment != null) {
            this.showFragment.setVisibility(View.VISIBLE);

            Animation showAnim = AnimationUtils.loadAnimation(dialog.activity, this.enterAnim);
            this.showFragment.startAnimation(showAnim);
        }

        if (this.exitAnim == ANIM_NO && this.hideFragment != null) {
            this.hideFragment.setVisibility(View.GONE);
        } else if (this.hideFragment != null) {
            Animation hideAnim = AnimationUtils.loadAnimation(dialog.activity, this.exitAnim);
            this.hideFragment.startAnimation(hideAnim);
            this.hideFragment.setVisibility(View.GONE);
        }

        // Only the animations are reset; showFragment and hideFragment keep their values until the
        // next show() or hide().
        resetAnim();
    }

    protected int[] getAnimRes() {
        return new int[]{
                ANIM_SYSTEM,    // 打开时fragment进入动画
                ANIM_SYSTEM,    // 打开时当前fragment退出动画
                ANIM_SYSTEM,    // 返回时进入动画
                ANIM_SYSTEM     // 返回时退出动画
        };
    }


    @Override
    public FragmentTransaction add(int id, SDKFragment fragment, String tag) {
        return add(dialog.getWindow().getDecorView(), id, fragment, tag);
    }

    /**
     * The view with this id must be a FrameLayout. The page is added as GONE and recorded for
     * showing, so it appears only when commit() runs.
     */
    @Override
    public FragmentTransaction add(View view, int id, SDKFragment fragment, String tag) {
        FrameLayout fl = view.findViewById(id);
        fl.addView(fragment);
        fragment.setVisibility(View.GONE);

        map.put(tag, fragment);
        fragment.setAdded(true);

        show(fragment);

        return this;
    }

    @Override
    public FragmentTransaction show(SDKFragment fragment) {
        this.showFragment = fragment;
        return this;
    }

    @Override
    public FragmentTransaction hide(SDKFragment fragment) {
        this.hideFragment = fragment;
        return this;
    }

    @Override
    public SDKFragment findFragmentByTag(String tag) {
        return (SDKFragment) map.get(tag);
    }

    @Override
    public FragmentTransaction setCustomAnimations(int enter, int exit) {
        this.enterAnim = enter;
        this.exitAnim = exit;
        return this;
    }
}
