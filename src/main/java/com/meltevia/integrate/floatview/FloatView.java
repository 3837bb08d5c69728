/*
 * Draggable floating toolbar icon that follows the finger, snaps to the nearer screen edge on
 * release and, two seconds later, collapses into a left or right hide button. onTouchEvent drives
 * the owning GameBar (move, moveToLeft or moveToRight, click callback), while startHide posts
 * mHideToolBarRa on the bar's handler. That runnable reads currX, which ACTION_UP sets, to choose
 * the side. Each of the three show methods leaves exactly one of the three images visible.
 */
package com.meltevia.integrate.floatview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renlara.sdk.common.util.ResourceUtils;

public class FloatView extends LinearLayout {
  /**
   * Owning bar that supplies the handler, display width, moves and click callback; only the
   * two-argument constructor sets it.
   */
  private GameBar bar;
  private ImageView vHandlerIconIv;
  private ImageView vHideLeft;
  private ImageView vHideRight;

  /**
   * Leaves bar and the image views unset; the two-argument constructor chains here first and then
   * fills them.
   */
  public FloatView(Context context) {
    super(context);
  }

  public FloatView(GameBar bar, Context context) {
    this(context);
    this.bar = bar;
    // Inflated with a null root, so the layout's own root params are ignored and addView gives it
    // default LinearLayout params.
    View barView = LayoutInflater.from(getContext())
        .inflate(ResourceUtils.getLayoutId(getContext(), "cg_toolbar_float"), null);
    vHandlerIconIv = barView.findViewById(ResourceUtils.getId(context, "img_show"));
    vHideLeft = barView.findViewById(ResourceUtils.getId(context, "img_hide_left"));
    vHideRight = barView.findViewById(ResourceUtils.getId(context, "img_hide_right"));
    addView(barView);
    // Starts in the idle state with only the main icon showing.
    btnRoundShow();
  }

  /**
   * Raw screen coordinates of the press, used as the origin for the drag slop test.
   */
  private float startX;
  private float startY;
  /**
   * Left edge of the view at release, read later by mHideToolBarRa to pick the hide side.
   */
  private float currX;

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        cancelHideToolBarRa(); //当手指按下的时候 取消延迟隐藏
        startX = event.getRawX();
        startY = event.getRawY();
        currX = startX;
        // A press on a collapsed icon brings back the full icon.
        btnRoundShow();
        break;
      case MotionEvent.ACTION_MOVE:
        // Five-pixel slop: a press at (100,200) moved to (103,204) differs by at most 5 on both
        // axes, so the bar stays put.
        if (Math.abs(event.getRawX() - startX) > 5 || Math.abs(event.getRawY() - startY) > 5) {
          bar.move(event.getRawX(), event.getRawY());
        }
        break;
      case MotionEvent.ACTION_UP:
        // Raw x minus half the width; with width 40 and release at x 600, currX is 580.
        currX = event.getRawX() - getWidth() / 2.0f;
        // Half the display width is the dividing line; on a 1080-wide display 580 > 540, so the
        // icon goes right.
        if ((event.getRawX() - getWidth() / 2.0f) > bar.getDisplayWidth() / 2.0f) {
          bar.moveToRight(); // 图标移动到右侧
        } else {
          bar.moveToLeft(); // 图标移动到左侧
        }
        // Beyond the slop the gesture counts as a drag; otherwise it is a tap and the click
        // callback fires. Both paths schedule the hide.
        if (Math.abs(event.getRawX() - startX) > 5 || Math.abs(event.getRawY() - startY) > 5) {
          startHide();
        } else {
          if (bar.getCallBack() != null) {
            bar.getCallBack().onClick();
          }
          startHide();
        }
        break;
      default:
        break;
    }
    return super.onTouchEvent(event);
  }

  /**
   * 延迟以后隐藏图标，根据所在的半边屏幕展示对应的隐藏按钮
   */
  protected Runnable mHideToolBarRa = new Runnable() {
    /**
     *  以屏幕宽度的一半为中间点
     *  在右侧时展示右侧隐藏按钮，在左侧时展示左侧隐藏按钮
     */
    @Override
    public void run() {
      if (currX > (bar.getDisplayWidth() / 2.0f)) btnRightShow();
      else btnLeftShow();
    }
  };

  /**
   * Cancelling first keeps at most one hide pending; a new release restarts the 2000 ms countdown.
   */
  public void startHide() {
    cancelHideToolBarRa();
    bar.handler.postDelayed(mHideToolBarRa, 2000L);
  }

  public boolean isHideShow() {
    return vHideLeft.getVisibility() == View.VISIBLE ||
        vHideRight.getVisibility() == View.VISIBLE;
  }

  /**
   * removeCallbacks matches by instance, which is why the runnable is held in a field.
   */
  private void cancelHideToolBarRa() {
    bar.handler.removeCallbacks(mHideToolBarRa);
  }

  /**
   * 展示空闲状态：只展示图标，两侧隐藏按钮都不可见
   */
  public void btnRoundShow() {
    setShowVisible(true);
    setLeftHideVisible(false);
    setRightHideVisible(false);
    // Drawable resolved by name at runtime through ResourceUtils.
    String name = "cg_float_show_normal";
    vHandlerIconIv.setImageResource(ResourceUtils.getDrawableId(getContext(), name));
  }

  /**
   * 图标隐藏在左侧：只展示左侧隐藏按钮
   */
  private void btnLeftShow() {
    setLeftHideVisible(true);
    setShowVisible(false);
    setRightHideVisible(false);
    String name = "cg_float_hide_left_normal";
    vHideLeft.setImageResource(ResourceUtils.getDrawableId(getContext(), name));
  }

  /**
   * 图标隐藏在右侧：只展示右侧隐藏按钮
   */
  private void btnRightShow() {
    setRightHideVisible(true);
    setShowVisible(false);
    setLeftHideVisible(false);
    String name = "cg_float_hide_right_normal";
    vHideRight.setImageResource(ResourceUtils.getDrawableId(getContext(), name));
  }

  /**
   * INVISIBLE rather than GONE keeps each image's space, so the layout does not shift when they
   * swap.
   */
  private void setShowVisible(boolean isVisible) {
    vHandlerIconIv.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
  }

  private void setLeftHideVisible(boolean isVisible) {
    vHideLeft.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
  }

  private void setRightHideVisible(boolean isVisible) {
    vHideRight.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
  }
}
