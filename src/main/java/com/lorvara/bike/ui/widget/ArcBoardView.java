/*
 * Provides a panel laid over the map that holds a scan button and an arrow, and reports user
 * actions through a single listener instead of moving itself. Taps on the scan area call
 * onScanClick, while taps on the arrow and vertical flings on the view call onBoardSlide, leaving
 * the host to decide what sliding means. Touch handling goes through a GestureDetector that
 * receives every touch event on this view. The listener has to be set before the first tap or
 * fling, as each handler calls it directly.
 */
package com.lorvara.bike.ui.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lorvara.bike.R;
import com.lorvara.bike.utils.AppUtils;

/**
 * 用来覆盖地图的上下移动的View，上有扫描按钮，下有一个箭头用来滑动此View。
 */
public class ArcBoardView extends LinearLayout implements GestureDetector.OnGestureListener {

  //向上滑动的临界值
  private static final int FLING_MIN_DISTANCE = 20;
  //向下滑动的速度临界值
  private static final int FLING_MIN_VELOCITY = 200;

  /**
   * Property name handed to ObjectAnimator, which animates the view's vertical translation through
   * its setter.
   */
  private static final String TRANSLATION_ORIENTATION = "translationY";

  private Context mContext;

  private RelativeLayout rlScanButton;
  private LinearLayout llMainOperateBoardRoot;
  private ImageView ivArrow;

  private ObjectAnimator animator;

  private GestureDetector mDetector;

  //操作接口
  private OnArcBoardViewOperateListener onArcBoardViewOperateListener;

  //操作板是否展示标识符
  private boolean isBoardShown = true;

  /**
   * onBoardSlide is fired by both the arrow tap and a qualifying fling, so the host gets the same
   * call for either gesture.
   */
  public interface OnArcBoardViewOperateListener {
    void onBoardSlide();

    void onScanClick();
  }

  /**
   * 滑动箭头，操作板上下移动
   *
   * @param context context
   * @param boardStatus 控制板状态
   */
  private void slideOperateBoard(Context context, boolean boardStatus) {
    //确定移动的距离。
    float slideDistance = AppUtils.dip2px(context, boardStatus ? 160 : 0);
    //比较简单的旋转箭头的动画
    AppUtils.rotateArrow(ivArrow, !boardStatus);
    //移动操作板的属性动画
    animator = ObjectAnimator.ofFloat(llMainOperateBoardRoot, TRANSLATION_ORIENTATION,
        slideDistance);
    animator.setDuration(300);
    animator.start();
    //状态切换
    isBoardShown = !boardStatus;
  }

  /**
   * 获取操作板上下滑动的箭头
   *
   * @return ivArrow，也就是操作板上下滑动的箭头
   */
  public ImageView getIvArrow() {
    return ivArrow;
  }

  private void init(Context context) {
    this.mContext = context;
    // The view itself is the gesture listener, so the callbacks below decide which gestures become
    // slide requests.
    mDetector = new GestureDetector(context, this);
    setLongClickable(true);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Every touch on the panel goes to the detector and its result decides whether the event is
    // consumed; because onDown returns true, the down event counts as handled and the later move
    // and up events keep arriving, which the detector needs to recognise a fling.
    return mDetector.onTouchEvent(event);
  }

  public ArcBoardView(Context context) {
    // Builds the view from code without inflating the layout, so the scan button, the arrow and
    // their click listeners are not set up here, and getIvArrow returns null for a view made this
    // way.
    super(context);
    init(context);
  }

  public ArcBoardView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Inflates into this LinearLayout with attachToRoot true, so the layout's root becomes a child
    // and the lookups below search that subtree.
    LayoutInflater.from(context).inflate(R.layout.layout_arc_board_view, this, true);

    rlScanButton = (RelativeLayout) findViewById(R.id.rl_main_scan_button);
    ivArrow = (ImageView) findViewById(R.id.iv_main_arrow);
    llMainOperateBoardRoot = (LinearLayout) findViewById(R.id.ll_arc_view_root);

    rlScanButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        onArcBoardViewOperateListener.onScanClick();
      }
    });

    ivArrow.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // The arrow only forwards the tap; the panel itself is not moved here.
        onArcBoardViewOperateListener.onBoardSlide();
      }
    });

    init(context);
  }

  public void setOnArcBoardViewOperateListener(
      OnArcBoardViewOperateListener onArcBoardViewOperateListener) {
    this.onArcBoardViewOperateListener = onArcBoardViewOperateListener;
  }

  @Override
  public boolean onDown(MotionEvent motionEvent) {
    // Returning true claims the gesture from its first event; with false the detector would never
    // see the rest of the sequence and no fling would be reported.
    return true;
  }

  @Override
  public void onShowPress(MotionEvent motionEvent) {

  }

  @Override
  public boolean onSingleTapUp(MotionEvent motionEvent) {
    return false;
  }

  @Override
  public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
    // Returning true makes onTouchEvent report the move events of a drag as consumed.
    return true;
  }

  @Override
  public void onLongPress(MotionEvent motionEvent) {

  }

  //手势识别,来识别是否是上下滑动。
  @Override
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
      float velocityY) {
    // Upward fling: the finger ended more than 20 px above where it started, with no speed limit;
    // e.g. from y 300 to y 270 is 30 px up and requests a slide.
    if (e1.getY() - e2.getY() > FLING_MIN_DISTANCE) {
      onArcBoardViewOperateListener.onBoardSlide();
    }
    // Downward fling also needs vertical speed above 200 px/s. Both conditions cannot hold at
    // once, so one fling triggers at most one slide.
    if (e2.getY() - e1.getY() > FLING_MIN_DISTANCE
        && Math.abs(velocityY) > FLING_MIN_VELOCITY) {
      onArcBoardViewOperateListener.onBoardSlide();
    }
    //事件已消费
    return true;
  }
}
