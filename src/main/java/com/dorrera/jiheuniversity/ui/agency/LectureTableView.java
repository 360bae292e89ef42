/*
 * Draws a horizontally scrollable line chart of monthly values. setList turns IncomeChartModel
 * entries into TimeData points, and caculateCoordinates maps them onto a six-row grid whose origin
 * sits at the bottom of the view. onDraw strokes a smoothed curve, fills the area under it with a
 * clipped gradient and pins a column of Y labels to the left edge. A drag moves canvasX through a
 * TranslationAction, and a fast enough release starts an OverScroller fling that a repeating
 * ValueAnimator copies into canvasX every frame. Coordinates depend on the view size, so both
 * onSizeChanged and setList recompute them.
 */
package com.dorrera.jiheuniversity.ui.agency;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.OverScroller;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.model.personal_center.IncomeChartModel;
import com.raltevia.common.base.Pub;
import com.raltevia.core.tools.DateUtil;
import com.raltevia.core.tools.DensityUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@Deprecated
public class LectureTableView extends View {


    /**
     * Returns the two-digit day of the month for the moment lying day days before now; a negative
     * day counts forward instead.
     */
    public String getStatetime(int day) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("dd");
        Calendar ca = Calendar.getInstance();
        //得到当前日期
        ca.add(Calendar.DATE, -day);
        //根据日历的规则,为给定的日历字段添加或减去指定的时间量
        return sdf.format(ca.getTime());
    }

    // 底部显示的时间数据
    List<TimeData> timeDatas = new ArrayList<>();

    // 赋值Y最大值
    float MaxTimeY = 0, MinTimeY = 0, maxValue = 0;
    // 控件的宽高
    int viewWidth;// 控件宽度
    int viewHeight;// 控件高度
    // X方向的刻度之间的间隔, Y方向的刻度之间的间隔
    int xSpace, assitSpace;
    // x轴方向的移动位置
    float canvasX = 0;
    /**
     * Total scrollable content width in pixels, never less than viewWidth; TranslationAction.draw
     * keeps canvasX between 0 and assistLineLen - viewWidth.
     */
    int assistLineLen = 0;

    // 设置合适的时间点Y坐标的比例
    float timeYscale = 1;

    // Y方向刻度标签的数值大小
    List<LabelData> listValue = new ArrayList<>();

    // Y轴刻度数值文字的最大宽度。
    int maxWidth = 0;

    // 画笔
    Paint assitPaint, timelinePaint, textPaint, labelTextPaint, labelBgPaint, circlePaint;
    // 控件内边框的间隙大小
    int lineMarginLeft, lineMarginRight, lineTop, lineBottom;
    // 时间点蓝色和白色小圆点的半径
    int blueRadius, whiteRadius;

    // 渐变Drawable
    Drawable shadowDrawable;

    // 相关生成的路径
    Path timePath, mFillPath;


    public LectureTableView(Context context) {
        this(context, null);
    }

    public LectureTableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LectureTableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 首先关闭硬件加速
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        // onTouchEvent uses the slop to tell a horizontal drag from a vertical one.
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        // Both limits are in pixels per second: handleActionUp caps the measured velocity at the
        // maximum and only flings above the minimum.
        mMaximumFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        mMinimumFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        mOverScroller = new OverScroller(context, new DecelerateInterpolator());
        mOverScroller.setFriction(0.1f);
        // Drives the fling: each frame copies the scroller's position into canvasX. The animator
        // repeats until the scroller finishes.
        valueAnimator = ValueAnimator.ofFloat(0, 1);
        // The 500 ms duration only serves as a per-frame clock; with infinite repeats the animator
        // runs until the listener finds the scroller finished or ACTION_DOWN cancels it.
        valueAnimator.setDuration(500);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (mOverScroller.computeScrollOffset()) {
                    canvasX = mOverScroller.getCurrX();
                    invalidateView();
                } else {
                    valueAnimator.cancel();
                }
            }
        });


        // 初始化尺寸
        lineMarginLeft = DensityUtil.dp2px(getContext(), 30);
        lineMarginRight = DensityUtil.dp2px(getContext(), 12);
        lineTop = DensityUtil.dp2px(getContext(), 12);
        lineBottom = DensityUtil.dp2px(getContext(), 16);
        blueRadius = DensityUtil.dp2px(getContext(), 3);
        whiteRadius = DensityUtil.dp2px(getContext(), 1.5f);

        // Init the paint for view
        assitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        assitPaint.setStrokeWidth(DensityUtil.dp2px(getContext(), 1));
        assitPaint.setColor(Color.parseColor("#78eaeaea"));

        timelinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        timelinePaint.setColor(getResources().getColor(R.color.blue1));
        timelinePaint.setStyle(Paint.Style.STROKE);
        timelinePaint.setStrokeWidth(DensityUtil.dp2px(getContext(), 2.5f));

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(getResources().getColor(R.color.gray1));
        textPaint.setTextSize(DensityUtil.dp2px(getContext(), 10));

        labelTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelTextPaint.setTextAlign(Paint.Align.CENTER);
        labelTextPaint.setColor(getResources().getColor(R.color.black1));
        labelTextPaint.setTextSize(DensityUtil.dp2px(getContext(), 10));

        labelBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelBgPaint.setTextAlign(Paint.Align.CENTER);
        labelBgPaint.setColor(getResources().getColor(R.color.white));
        labelBgPaint.setTextSize(DensityUtil.dp2px(getContext(), 10));

        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setStyle(Paint.Style.FILL);


        timePath = new Path();
        mFillPath = new Path();
        shadowDrawable = getResources().getDrawable(R.drawable.gradient_blue);

    }

    /**
     * Derives the grid from the new size before recomputing point coordinates, because
     * caculateCoordinates reads xSpace, assitSpace, viewWidth and viewHeight.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 初始化View的宽度和高度
        viewWidth = getWidth();
        viewHeight = getHeight();

        // 初始化X/Y轴之间的间距
        xSpace = (viewWidth - lineMarginRight - lineMarginLeft) / 6;
        // assitSpace is one of six rows between lineTop and lineBottom; xSpace is likewise one
        // sixth of the width between the side margins, e.g. 1080 px with margins 36 and 90 gives
        // 954 / 6 = 159.
        assitSpace = (viewHeight - lineTop - lineBottom) / 6;

        // Full scroll width is one column per point plus twice both margins, never less than the
        // view. For example, 12 points at xSpace 159 with margins 36 and 90 give 1908 + 72 + 180 =
        // 2160. setList recomputes it when a new list arrives.
        assistLineLen = xSpace * (timeDatas.size()) + 2 * lineMarginRight + 2 * lineMarginLeft;
        if (assistLineLen < viewWidth) {
            assistLineLen = viewWidth;
        }

        caculateCoordinates();


    }

    /**
     * Fills x and y of every TimeData and rebuilds listValue; onDraw reads listValue indices 0 to
     * 5, so this must run before the first draw.
     */
    private void caculateCoordinates() {
        /*
        1、求出最大的时间学习量，并调整适合的系数
         */
        float maxLearntimes = 0;
        // The running maximum is stored 25% above the value that set it, and a later value
        // replaces it only if it beats that padded figure: 80 then 90 gives 100, because 90 does
        // not exceed 100.
        for (int i = 0; i < timeDatas.size(); i++) {
            TimeData timeData = timeDatas.get(i);
            if (maxLearntimes < timeData.learnTime) {
                float modify = timeData.learnTime / 4;
                maxLearntimes = timeData.learnTime + modify;
            }
        }
        // The maximum starts at 0 and only grows, so an empty list or one with no value above zero
        // lands here and falls back to 100; the scale below then never divides by zero.
        if (maxLearntimes==0){
            maxLearntimes=100;
        }

        /*
        2、设置合适的数据点的Y坐标比例值
         */
        if (maxLearntimes > 0) {
            // The padded maximum spans four grid rows, so each row is worth maxLearntimes / 4 and
            // no value rises more than four rows above the baseline.
            timeYscale = 4 * assitSpace / maxLearntimes;
        } else {
            timeYscale = 1;
        }

        /*
        3、设置相关数据
         */
        MinTimeY = -viewHeight;
        // Point 0 sits two right margins in from the right edge, and each later point steps
        // further left.
        int startX = viewWidth - lineMarginRight * 2; //开始标点
        int startY = assitSpace + lineBottom; // Y轴的首点（向上的坐标为负）

        for (int i = 0; i < timeDatas.size(); i++) {
            TimeData timeData = timeDatas.get(i);
            // Each step is xSpace plus an integer share of it divided by the point count: with
            // startX 1008, xSpace 159 and 12 points, i = 1 gives 1008 - 159 - 13 = 836 and i = 2
            // gives 1008 - 318 - 26 = 664.
            timeData.x = startX - i * xSpace - (i * xSpace) / timeDatas.size();
            timeData.y = -startY - timeDatas.get(i).learnTime * timeYscale;

            // MaxTimeY, the top edge of the gradient, moves to 25% above any point higher than its
            // current value, e.g. y -400 gives -500.
            if (MaxTimeY > timeData.y) {
                MaxTimeY = timeData.y + timeData.y / 4;
            }
            if (maxValue > timeData.y) {
                maxValue = timeData.y;
            }
            // MinTimeY ends at the lowest point on screen, and never above -viewHeight.
            if (MinTimeY < timeData.y) {
                MinTimeY = timeData.y;
            }
        }

        /*
        4、求出对应的Y轴刻度数值。
         */
        this.listValue.clear();

        // Labels step by maxLearntimes / 4, the same value per row as the scale; entry 1 is 0 on
        // the baseline and entry 0 is one step below, e.g. a maximum of 100 gives -25, 0, 25 and
        // so on up to 125.
        float modify = maxLearntimes / 4;
        for (int i = 0; i < 6 + 1; i++) {
            LabelData labelData = new LabelData();
            labelData.value = (i - 1) * modify;

            this.listValue.add(labelData);
        }
    }

    /**
     * Draws in a space translated to the view's bottom and shifted right by canvasX: grid, curve,
     * date and value text with dots, the clipped gradient fill, then a label column drawn at
     * -canvasX so it cancels the scroll.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 注释掉硬件加速后会导致路径Path所填充的渐变无效，所以通过裁剪而为之
        int len = timeDatas.size();

        // 滚动偏移
        if (actionModel != null) {
            // Before the first touch there is no TranslationAction, so only the vertical shift is
            // applied.
            actionModel.draw(canvas);
        } else {
            canvas.translate(0, viewHeight);
        }
        timePath.reset();
// 获取最大的刻度在文字的宽度
        for (int i = 0; i < 6; i++) {
            // maxWidth only ever grows, so the label column keeps the width of the widest label
            // measured so far.
            String parseValue = String.format("%.2f", listValue.get(i).value);
            Rect rect = new Rect();
            labelTextPaint.getTextBounds(parseValue, 0, parseValue.length(), rect);
            int currentWidth = rect.width();
            if (currentWidth > maxWidth) {
                maxWidth = currentWidth;
            }
        }
        // y 轴的刻度线
        for (int i = 0; i < 6; i++) {
            // Each row runs from past the right edge leftward by the whole content width, so it
            // still spans the view at any scroll offset.
            canvas.drawLine(viewWidth + maxWidth, -(i * assitSpace + lineBottom), viewWidth - assistLineLen, -(i * assitSpace + lineBottom), assitPaint);
        }

        // Needs at least one point; with an empty list only the grid is drawn.
        if (len == 0) {
            return;
        }
        float startX = timeDatas.get(0).x;
        float startY = timeDatas.get(0).y;
        timePath.moveTo(startX, startY);
        for (int i = 1; i < timeDatas.size(); i++) {
            TimeData timeData = timeDatas.get(i);
            float middle = (startX + timeData.x) / 2;
            // Both control points share the horizontal midpoint, one at each end's height, so the
            // curve leaves and enters every point horizontally.
            timePath.cubicTo(middle, startY, middle, timeData.y, timeData.x, timeData.y);
            startX = timeData.x;
            startY = timeData.y;
        }

        // 绘制曲线
        canvas.drawPath(timePath, timelinePaint);
        int animY = DensityUtil.dp2px(getContext(), 10);

        // x 轴的描述文字
        for (int i = 0; i < timeDatas.size(); i++) {
            TimeData timeData = timeDatas.get(i);
            textPaint.setColor(getResources().getColor(R.color.gray1));


            // -lineBottom / 4 is integer division and places the date just above the bottom edge.
            canvas.drawText(timeDatas.get(i).date, timeData.x, -lineBottom / 4, textPaint);

            textPaint.setColor(getResources().getColor(R.color.blue1));
            // The last point is the leftmost one; shifting its centered value right by half its
            // width makes the text start at the point instead of centering on it.
            if (i == timeDatas.size() - 1) {
                String str = Pub.getStringTwoZero(String.valueOf(timeDatas.get(i).learnTime));

                Rect rect = new Rect();
                textPaint.getTextBounds(str, 0, str.length(), rect);
                int currentWidth = rect.width();
                canvas.drawText(str, timeData.x + currentWidth / 2, timeData.y - animY, textPaint);
            } else {
                canvas.drawText(Pub.getStringTwoZero(String.valueOf(timeDatas.get(i).learnTime)), timeData.x, timeData.y - animY, textPaint);
            }

            // 绘制白色和蓝色的实心圆点
            circlePaint.setColor(getResources().getColor(R.color.blue1));
            // The smaller white dot is drawn over the blue one, leaving a blue ring.
            canvas.drawCircle(timeData.x, timeData.y, blueRadius, circlePaint);
            circlePaint.setColor(getResources().getColor(R.color.white));
            canvas.drawCircle(timeData.x, timeData.y, whiteRadius, circlePaint);
        }

        // 填充颜色
        int additionY = -lineBottom - assitSpace;
        // The fill outline follows the curve, drops to the baseline under the leftmost point, runs
        // back under the rightmost point and closes.
        mFillPath.reset();
        mFillPath.addPath(timePath);
        mFillPath.lineTo(timeDatas.get(len - 1).x, additionY);
        mFillPath.lineTo(timeDatas.get(0).x, additionY);
        mFillPath.close();

        // Saving and restoring around the clip keeps the label column drawn afterwards from being
        // clipped to the fill.
        int count = canvas.save();
        canvas.clipPath(mFillPath);
        // Math.max takes whichever of the baseline and the lowest point is lower on screen, so the
        // gradient also covers points drawn below the baseline.
        shadowDrawable.setBounds((int) timeDatas.get(len - 1).x, (int) MaxTimeY, viewWidth, (int) Math.max(MinTimeY, additionY));
        shadowDrawable.draw(canvas);
        canvas.restoreToCount(count);
        if (actionModel != null) {
            // Drawing at -canvasX undoes the scroll translation, so the opaque background and
            // labels 1 to 5 stay at the view's left edge above the scrolled chart.
            canvas.drawRect(new RectF(-canvasX, lineBottom, -canvasX + maxWidth, -viewHeight), labelBgPaint);
            for (int i = 1; i < 6; i++) {
                String parseValue = String.format("%.2f", listValue.get(i).value);
                Rect rect = new Rect();
                labelTextPaint.getTextBounds(parseValue, 0, parseValue.length(), rect);
                int currentWidth = rect.width();
                int currentHeight = rect.height();

                // Adding half the width to centered text left-aligns it at the column edge, and
                // adding half the height centers it vertically on grid line i.
                canvas.drawText(parseValue, -canvasX + currentWidth / 2f, -(lineBottom + i * assitSpace) + currentHeight / 2f, labelTextPaint);
            }
        } else {
            canvas.drawRect(new RectF(0, lineBottom, maxWidth, -viewHeight), labelBgPaint);
            for (int i = 1; i < 6; i++) {
                String parseValue = String.format("%.2f", listValue.get(i).value);
                Rect rect = new Rect();
                labelTextPaint.getTextBounds(parseValue, 0, parseValue.length(), rect);
                int currentWidth = rect.width();
                int currentHeight = rect.height();

                canvas.drawText(parseValue, 0 + currentWidth / 2f, -(lineBottom + i * assitSpace) + currentHeight / 2f, labelTextPaint);
            }
        }


    }

    /**
     * Created on each ACTION_DOWN; once set, onDraw takes its translation from it.
     */
    ActionModel actionModel;

    /**
     * lastX and lastY are only set on ACTION_DOWN, so dx, dy and distance measure the whole
     * gesture from the press, not the step since the previous event.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        float x = e.getX();
        float y = e.getY();
        float dx = x - lastX;
        float dy = y - lastY;
        // One tracker collects every event of a gesture; handleActionUp recycles it, and the next
        // event obtains a new one.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(e);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mPosX = e.getX();
                mPosY = e.getY();
                actionModel = new TranslationAction(this, x, y);
                lastX = x;
                lastY = y;
                // A press stops any running fling, so the drag starts from the current canvasX.
                valueAnimator.cancel();

                break;
            case MotionEvent.ACTION_MOVE:
                mCurPosX = e.getX();
                mCurPosY = e.getY();

                double distance = Math.sqrt(Math.pow(y - lastY, 2) + Math.pow(x - lastX, 2));
                // A mostly horizontal move past twice the slop stops the parent from intercepting,
                // while vertical travel past one slop hands the gesture back; the flag is sent
                // again after every event.
                if (distance >= 2 * mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    disallowIntercept = true;
                }
                if (mPosY - mCurPosY > mTouchSlop) {
                    disallowIntercept = false;
                } else if (mCurPosY - mPosY > mTouchSlop) {
                    disallowIntercept = false;
                }
                actionModel.setData(e);


                break;
            case MotionEvent.ACTION_CANCEL:
                disallowIntercept = false;
                handleActionUp(e);
                break;

            case MotionEvent.ACTION_UP:
                disallowIntercept = false;
                handleActionUp(e);
                break;

        }
        getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
        // Returning true consumes every event, so the view keeps receiving the rest of the
        // gesture.
        return true;
    }
    // 是否禁止父布局拦截手势事件 [true:禁止拦截，false:允许拦截]
    boolean disallowIntercept = false;

    float lastX, lastY, mPosX = 0, mPosY = 0, mCurPosX = 0, mCurPosY = 0;
    private VelocityTracker mVelocityTracker;
    private OverScroller mOverScroller;
    private int mMaximumFlingVelocity;
    private int mMinimumFlingVelocity;

    int mTouchSlop;
    ValueAnimator valueAnimator;

    /**
     * Velocity is in pixels per second; a swipe to the right gives a positive velocityX and raises
     * canvasX, revealing earlier points on the left.
     */
    private void handleActionUp(MotionEvent e) {
        mVelocityTracker.computeCurrentVelocity(1000, mMaximumFlingVelocity);
        float velocityX = mVelocityTracker.getXVelocity();
        if (Math.abs(velocityX) > mMinimumFlingVelocity) {
            //允许惯性滑动
            mOverScroller.fling((int) canvasX, 0, (int) velocityX, 0, 0, assistLineLen, 0, 0, 0, 0);
            // The fling allows canvasX up to assistLineLen, but TranslationAction.draw clamps it
            // to assistLineLen - viewWidth on every frame.
            valueAnimator.start();
        }
        releaseVelocityTracker();
    }


    /**
     * Rebuilds timeDatas in reverse order, so the input's last entry becomes point 0 at the right
     * edge, and entries with an empty x are skipped. If the date conversion throws, timeDatas
     * stays cleared or partly refilled and nothing is recalculated.
     */
    public synchronized void setList(List<IncomeChartModel> value) throws Exception {


        if (Pub.isListExists(value)) {
            timeDatas.clear();
            for (int i = value.size() - 1; i >= 0; i--) {
                // The number from Pub.GetInt is divided by 100, so 12345 becomes 123.45.
                float learntime = Pub.GetInt(value.get(i).getY()) / 100f;
                if (!TextUtils.isEmpty(value.get(i).getX())) {
                    TimeData timeData = new TimeData(DateUtil.formatDate(DateUtil.parseDate(value.get(i).getX(), "yyyy-MM-dd"), "yyyy-MM"), learntime);
                    timeDatas.add(timeData);
                }
            }
            // Before the first layout xSpace and viewWidth are 0 and every point gets the same x;
            // onSizeChanged recomputes the points once the view is sized.
            caculateCoordinates();
            assistLineLen = xSpace * (timeDatas.size()) + 2 * lineMarginRight + 2 * lineMarginLeft;
            if (assistLineLen < viewWidth) {
                assistLineLen = viewWidth;
            }
            requestLayout();
            invalidateView();

        }
    }

    /**
     * Calls invalidate on the main thread and postInvalidate from any other thread, so a redraw is
     * still scheduled when the caller is off the main thread.
     */
    private void invalidateView() {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    /**
     * 释放VelocityTracker
     */
    private void releaseVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.clear();
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }


    /**
     * Lets onDraw take its canvas translation from the active drag, and lets onTouchEvent pass
     * move events to it.
     */
    interface ActionModel {
        void draw(Canvas canvas);

        void setData(MotionEvent e);
    }

    /**
     * 处理拖动
     */
    class TranslationAction implements ActionModel {
        /**
         * The x applied at the last frame; this is separate from the outer lastX, which stays at
         * the press point.
         */
        float lastX;
        float nowX;
        View view;

        public TranslationAction(View view, float startX, float startY) {
            this.view = view;
            lastX = startX;
            nowX = lastX;
        }

        @Override
        public void setData(MotionEvent e) {
            // Only the position moves here; draw adds every step since the last frame.
            nowX = e.getX();
            view.invalidate();
        }

        /**
         * Applies every move since the last frame, then clamps to 0 through assistLineLen -
         * viewWidth, e.g. 2160 - 1080 = 1080; since assistLineLen is at least viewWidth, the range
         * is never empty. Fling positions written into canvasX pass through the same clamp.
         */
        @Override
        public void draw(Canvas canvas) {
            canvasX += nowX - lastX;
            lastX = nowX;
            if (canvasX < 0) {
                canvasX = 0;
            }
            if (canvasX > assistLineLen - viewWidth) {
                canvasX = assistLineLen - viewWidth;
            }
            canvas.translate(canvasX, viewHeight);
        }
    }

    /**
     * 底部时间数据
     */
    public class TimeData {
        /**
         * date is the yyyy-MM text under the axis; x and y are canvas coordinates set by
         * caculateCoordinates, with y negative upward.
         */
        public String date;
        public float learnTime;
        public float x, y;

        TimeData(String date, float learnTime) {
            this.date = date;
            this.learnTime = learnTime;
        }

        @Override
        public String toString() {
            return "TimeData{" +
                    "date='" + date + '\'' +
                    ", learnTime=" + learnTime +
                    ", x=" + x +
                    ", y=" + y +
                    '}';
        }
    }

    /**
     * Y轴的刻度标签类
     */
    static class LabelData {
        public float x, y;
        /**
         * Only value is read elsewhere; onDraw formats it with two decimals.
         */
        float value;

        @Override
        public String toString() {
            return "LabelData{" +
                    "value=" + value +
                    ", x=" + x +
                    ", y=" + y +
                    '}';
        }
    }
}
