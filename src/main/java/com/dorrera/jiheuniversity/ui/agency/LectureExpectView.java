/*
 * Draws a horizontally scrollable line chart of values per date, with a fixed column of axis
 * labels on the left, and scrolls it by drag and fling. The constructor's placeholder data or
 * setList fill timeDatas, caculateCoordinates turns each value into canvas coordinates using the
 * sizes set in onSizeChanged, and onDraw renders the grid, curve, dots and labels from them. All
 * drawing happens on a canvas moved to the bottom edge, so y is negative upward, and shifted right
 * by canvasX. canvasX is the shared scroll state: TranslationAction changes it while dragging, and
 * the OverScroller changes it through a repeating ValueAnimator after a fling. Once a touch has
 * happened, TranslationAction.draw clamps it on every frame.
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

/**
 * 收益
 */
public class LectureExpectView extends View {
    /**
     * Obtained on the first event of a gesture and recycled in handleActionUp, so each gesture
     * measures its own velocity.
     */
    private VelocityTracker mVelocityTracker;
    /**
     * Index 0 is drawn at the right end and higher indices step leftward; the constructor fills 13
     * zero-valued placeholder days until setList replaces them.
     */
    List<TimeData> timeDatas = new ArrayList<>();
    /**
     * Null until the first ACTION_DOWN; while null, onDraw translates without the scroll offset
     * and draws the labels at x 0 instead of -canvasX.
     */
    ActionModel actionModel;
    float MaxTimeY = 0;
    float MinTimeY = 0;
    float maxValue = 0;

    /**
     * Horizontal scroll offset in pixels added to the canvas translation; positive values move the
     * chart right to reveal points further left.
     */
    float canvasX = 0.0f;

    /**
     * Height of one grid row: one sixth of the height left after lineTop and lineBottom.
     */
    int assitSpace;
    /**
     * Width spanned by the content: the gaps between all points plus both margins twice; it bounds
     * both the fling and the drag scroll.
     */
    int assistLineLen = 0;
    /**
     * Pixels per unit of learnTime, chosen so scopeV spans four grid rows.
     */
    float timeYscale = 1.0f;

    /**
     * Seven axis values, one per grid line k, each holding fztime * (k - 1): index 1 is zero and
     * index 5 is the top of the scale.
     */
    List<LabelData> listValue = new ArrayList<>();

    /**
     * Derives the vertical scale, each point's position and the axis values from timeDatas and the
     * sizes set in onSizeChanged; it must run again whenever either changes.
     */
    private void caculateCoordinates() {
        float scopeV = 0;
        for (int i = 0; i < timeDatas.size(); i++) {
            TimeData t = timeDatas.get(i);
            if (scopeV < t.learnTime) {
                // scopeV becomes a quarter above the first value that exceeds it, and later values
                // raise it only if they pass that padded value: for values 100 then 110, scopeV
                // becomes 125 and stays 125.
                scopeV = t.learnTime + t.learnTime / 4;
            }
        }
        // All values zero, or no data, fall back to a scope of 100 so the division below never
        // sees zero.
        if (scopeV == 0) {
            scopeV = 100;
        }
        if (scopeV > 0) {
            // Example: assitSpace 50 and scopeV 125 give 1.6 pixels per unit, so a value of 100
            // sits 160 pixels above the baseline.
            timeYscale = assitSpace * 4f / scopeV;
        } else {
            timeYscale = 1f;
        }

        MinTimeY = -viewHeight;
        int currentLineY = -lineBottom - assitSpace;
        // Index 0 is placed two right margins in from the view's right edge.
        int currentLineX = viewWidth - lineMarginRight * 2;
        for (int i = 0; i < timeDatas.size(); i++) {
            TimeData t = timeDatas.get(i);
            // Each step left is xSpace plus the integer share xSpace * i / size: with xSpace 50
            // and 13 points, index 1 lands at currentLineX - 53 and index 2 at currentLineX - 107.
            t.x = (currentLineX - i * xSpace-xSpace*i/timeDatas.size());
            // Larger values give a more negative y, so they sit higher on screen.
            t.y = (currentLineY - timeDatas.get(i).learnTime * timeYscale);

            if (MaxTimeY > t.y) {
                MaxTimeY = t.y + t.y / 4;
            }
            if (maxValue > t.y) {
                maxValue = t.y;
            }
            if (MinTimeY < t.y) {
                MinTimeY = t.y;
            }
        }

        listValue.clear();
        // fztime is one grid row in value units, since scopeV covers four rows; value fztime * (k
        // - 1) maps to y = -(lineBottom + k * assitSpace), so label k lands exactly on grid line
        // k.
        float fztime = scopeV / 4;
        for (int k = 0; k < 3 * 2 + 1; k++) {
            LabelData ld = new LabelData();
            ld.value = fztime * (k - 1);
            listValue.add(ld);
        }
    }

    /**
     * Widest of the first six axis label texts; it only ever grows, so the label column never
     * narrows between frames.
     */
    int maxWidth = 0;

    /**
     * Draws in order the grid lines, the curve, each point's date and value texts and dot, then a
     * white column with the axis labels on top, so the labels cover whatever has scrolled beneath
     * them.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = timeDatas.size();
        if (size == 0) {
            return;
        }

        // Moves the origin to the bottom-left corner, shifted by the scroll offset once a touch
        // has created actionModel.
        if (actionModel != null) {
            actionModel.draw(canvas);
        } else {
            canvas.translate(0, viewHeight);
        }

        timePath.reset();
        moneyPath.reset();

        // Measures labels 0 to 5, which covers every label drawn further down.
        for (int i = 0; i < 6; i++) {
            String str = String.format("%.2f", listValue.get(i).value);
            Rect bounds = new Rect();
            labelTextPaint.getTextBounds(str, 0, str.length(), bounds);//返回包围整个字符串的最小的一个Rect区域
            int width = bounds.width();

            if (width > maxWidth) {
                maxWidth = width;
            }
        }

        for (int i = 0; i < 6; i++) {
            // Each grid line runs from past the right edge leftward across the whole content
            // width; at the largest scroll offset its left end meets the screen's left edge.
            canvas.drawLine(viewWidth + maxWidth, -(lineBottom + i * assitSpace), viewWidth - assistLineLen, -(lineBottom + i * assitSpace), assitPaint);
        }

        float oldX = timeDatas.get(0).x;
        float oldY = timeDatas.get(0).y;
        timePath.moveTo(oldX, oldY);
        for (int i = 1; i < timeDatas.size(); i++) {
            TimeData t = timeDatas.get(i);
            float firstX = (oldX + t.x) / 2;
            // Both control points sit at the horizontal midpoint, one at the previous height and
            // one at the new one, so the curve leaves and enters each point horizontally and never
            // overshoots between two points.
            timePath.cubicTo(firstX, oldY, firstX, t.y, t.x, t.y);
            oldX = t.x;
            oldY = t.y;
        }
        // 画线
        canvas.drawPath(timePath, timelinePaint);
        canvas.drawPath(moneyPath, moneyPaint);


        // Gap in pixels between a dot and the value text above it.
        int textSpace = DensityUtil.dp2px(getContext(), 10);
        for (int i = 0; i < timeDatas.size(); i++) {
            TimeData t = timeDatas.get(i);
            textPaint.setColor(getResources().getColor(R.color.gray1));
            if (i == 0) {
                //月份
                canvas.drawText(timeDatas.get(i).date, t.x, -lineBottom / 4, textPaint);
            } else if (i == timeDatas.size() - 1) {
                //月份
                canvas.drawText(timeDatas.get(i).date, t.x, -lineBottom / 4, textPaint);
            } else {
                canvas.drawText(timeDatas.get(i).date, t.x, -lineBottom / 4, textPaint);
            }

            textPaint.setColor(getResources().getColor(R.color.blue1));

            if (i == timeDatas.size() - 1) {
                //金额
                String str = Pub.getStringTwoZero(String.valueOf(timeDatas.get(i).learnTime));
                Rect bounds = new Rect();
                textPaint.getTextBounds(str, 0, str.length(), bounds);
                int width = bounds.width();

                // The text is centre-aligned, so adding half its width makes the string start at
                // the point; this applies only to the last index, which is the leftmost point.
                canvas.drawText(str, t.x + width / 2, t.y - textSpace, textPaint);
            } else {
                //金额
                canvas.drawText(Pub.getStringTwoZero(String.valueOf(timeDatas.get(i).learnTime)), t.x, t.y - textSpace, textPaint);
            }

            //画圆点
            circlePaint.setColor(getResources().getColor(R.color.blue1));
            // A blue dot with a smaller white dot on top draws each point as a ring.
            canvas.drawCircle(t.x, t.y, blueRadius, circlePaint);
            circlePaint.setColor(getResources().getColor(R.color.white));
            canvas.drawCircle(t.x, t.y, whiteRadius, circlePaint);
        }
        int offsetY = -lineBottom - assitSpace;
        // 填充算法
        mFillPath.reset();
        // 添加折线
        mFillPath.addPath(timePath);


        // Closes the curve down to the zero baseline under the last and first points, giving the
        // area beneath the curve.
        mFillPath.lineTo(timeDatas.get(size - 1).x, offsetY);
        // 连接左下角
        mFillPath.lineTo(timeDatas.get(0).x, offsetY);
        mFillPath.close(); // 闭合

        int save = canvas.save();
        canvas.clipPath(mFillPath); // 切割成我们绘制的曲线路径
        canvas.restoreToCount(save);


        if (actionModel != null) {
            // Offsetting by -canvasX cancels the scroll translation, so the white column stays at
            // the screen's left edge and hides the grid and curve behind the labels.
            canvas.drawRect(new RectF(-canvasX, lineBottom, -canvasX+ maxWidth, -viewHeight), labelBgPaint);//遮住部分坐标
        } else {
            canvas.drawRect(new RectF(0, lineBottom, maxWidth, -viewHeight), labelBgPaint);//遮住部分坐标
        }
        // Only labels 1 to 5 are drawn, from 0 on the baseline up to scopeV on the top row; label
        // 0, below zero, is measured above but not shown.
        for (int k = 1; k < 3 * 2; k++) {
            String str = String.format("%.2f", listValue.get(k).value);
            Rect bounds = new Rect();
            labelTextPaint.getTextBounds(str, 0, str.length(), bounds);//返回包围整个字符串的最小的一个Rect区域
            int width = bounds.width();
            int height = bounds.height();


            if (actionModel != null) {
                // Half the text width plus centre alignment puts the string's left edge at the
                // screen's left edge, and half the text height roughly centres it on its grid
                // line.
                canvas.drawText(str, -canvasX + width / 2.0f, -(lineBottom + k * assitSpace) + height / 2f, labelTextPaint);//金额
            } else {
                canvas.drawText(str, width / 2.0f, -(lineBottom + k * assitSpace) + height / 2f, labelTextPaint);//金额
            }
        }


    }

    /**
     * Requests a redraw from any thread: invalidate on the UI thread, postInvalidate otherwise.
     */
    private void invalidateView() {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            invalidate();
        } else {
            postInvalidate();  //在非UI线程中刷新
        }
    }

    private OverScroller mOverScroller;

    /**
     * Sent to the parent after every event: true while the gesture counts as a horizontal drag, so
     * a scrolling parent does not take it over.
     */
    boolean disallowIntercept = false;
    /**
     * Position of ACTION_DOWN; vertical travel from here beyond the touch slop hands the gesture
     * back to the parent.
     */
    float mPosX = 0;
    float mPosY = 0;
    float mCurPosX = 0;
    float mCurPosY = 0;
    /**
     * Set only on ACTION_DOWN, so the offsets and distance in onTouchEvent are measured from the
     * start of the gesture, not from the previous event.
     */
    float lastX;
    float lastY;
    int mTouchSlop;

    public LectureExpectView(Context context) {
        this(context, null);
    }

    public LectureExpectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Horizontal gap between points: one sixth of the width inside the left and right margins.
     */
    int xSpace;

    public LectureExpectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        mMaximumFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        mMinimumFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();

        // Computes fling positions, but only advances while valueAnimator pulls from it.
        mOverScroller = new OverScroller(context, new DecelerateInterpolator());
        mOverScroller.setFriction(0.1f);

        // Placeholder data: 13 points valued 0, labelled with the day of month for today and each
        // of the previous 12 days, so the chart draws before setList is called.
        for (int i = 0; i < 13; i++) {
            try {
                timeDatas.add(new TimeData(getStatetime(i), 0));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // The animator only serves as a frame ticker that pulls positions from the OverScroller.
        // It repeats until it cancels itself once the scroller finishes.
        valueAnimator = ValueAnimator.ofFloat(0, 1f).setDuration(500);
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


        // Margins and dot radii are converted from dp to pixels once here; onSizeChanged derives
        // the spacing from them.
        lineMarginLeft = DensityUtil.dp2px(getContext(), 30);
        lineMarginRight = DensityUtil.dp2px(getContext(), 12);
        lineTop = DensityUtil.dp2px(getContext(), 12);
        lineBottom = DensityUtil.dp2px(getContext(), 16);
        blueRadius = DensityUtil.dp2px(getContext(), 3);
        whiteRadius = DensityUtil.dp2px(getContext(), 1.5f);


        assitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        assitPaint.setStrokeWidth(DensityUtil.dp2px(getContext(), 1));
        assitPaint.setColor(Color.parseColor("#78eaeaea"));

        timelinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        timelinePaint.setColor(getResources().getColor(R.color.blue1));
        timelinePaint.setStyle(Paint.Style.STROKE);
        timelinePaint.setStrokeWidth(DensityUtil.dp2px(getContext(), 2.5f));


        moneyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        moneyPaint.setColor(getResources().getColor(R.color.yellow1));
        moneyPaint.setStyle(Paint.Style.STROKE);
        moneyPaint.setStrokeWidth(DensityUtil.dp2px(getContext(), 2.5f));


        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(getResources().getColor(R.color.gray1));
        textPaint.setTextSize(DensityUtil.dp2px(getContext(), 10));

        textMoneyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textMoneyPaint.setTextAlign(Paint.Align.CENTER);
        textMoneyPaint.setColor(getResources().getColor(R.color.gray1));
        textMoneyPaint.setTextSize(DensityUtil.dp2px(getContext(), 10));

        labelTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelTextPaint.setTextAlign(Paint.Align.CENTER);
        labelTextPaint.setColor(getResources().getColor(R.color.black1));
        labelTextPaint.setTextSize(DensityUtil.dp2px(getContext(), 10));

        labelBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelBgPaint.setTextAlign(Paint.Align.CENTER);
        labelBgPaint.setColor(getResources().getColor(R.color.white));
        labelBgPaint.setTextSize(DensityUtil.dp2px(getContext(), 10));

        // 圆形
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setStyle(Paint.Style.FILL);  //设置填充样式


        timePath = new Path();
        moneyPath = new Path();
        mFillPath = new Path();

    }

    /**
     * Returns the two-digit day of month for the date that many days before today, e.g. 0 gives
     * today's day and 1 yesterday's.
     */
    public String getStatetime(int week) throws ParseException {
        SimpleDateFormat formatter = null;
        formatter = new SimpleDateFormat("dd");
        Calendar calendar = Calendar.getInstance(); //得到日历
        calendar.add(Calendar.DATE, -week);

        return formatter.format(calendar.getTime());
    }


    int viewWidth;
    int viewHeight;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = getWidth();
        viewHeight = getHeight();

        xSpace = (viewWidth - lineMarginRight - lineMarginLeft) / 6;
        assitSpace = (viewHeight - lineTop - lineBottom) / 6;
        // Example: margins of 36 and 90 pixels in a 426-pixel-wide view give xSpace 50 and, with
        // 13 points, assistLineLen 600 + 72 + 180 = 852, so the scroll offset can reach 852 - 426
        // = 426.
        assistLineLen = (xSpace) * (timeDatas.size() - 1) + lineMarginRight * 2 + lineMarginLeft * 2;

        caculateCoordinates();
    }

    int blueRadius;
    int whiteRadius;
    int lineMarginLeft;
    int lineMarginRight;
    int lineTop;
    int lineBottom;

    Paint assitPaint;
    Paint timelinePaint;
    Paint moneyPaint;
    Paint textPaint;
    Paint textMoneyPaint;


    Paint labelTextPaint;
    Paint labelBgPaint;

    Paint circlePaint;
    Path timePath;
    Path moneyPath;
    Path mFillPath;


    /**
     * One chart point: the date text shown under it, its value, and the canvas position that
     * caculateCoordinates writes into x and y.
     */
    public class TimeData {
        public float x;
        public float y;
        public String date;
        public float learnTime;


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
     * Holds the value of one axis label, filled in caculateCoordinates.
     */
    static class LabelData {
        float value;
        public float x;
        public float y;

        @Override
        public String toString() {
            return "LabelData{" +
                    "value=" + value +
                    ", x=" + x +
                    ", y=" + y +
                    '}';
        }
    }

    ValueAnimator valueAnimator;

    /**
     * Consumes every event: DOWN starts a drag and stops any running fling, MOVE scrolls through
     * actionModel, and UP or CANCEL may start a fling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();

        float x = ev.getX();
        float y = ev.getY();

        float offsetX = x - lastX;
        float offsetY = y - lastY;

        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }

        mVelocityTracker.addMovement(ev);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mPosX = ev.getX();
                mPosY = ev.getY();
                lastX = x;
                lastY = y;
                actionModel = new TranslationAction(this, x, y);
                // Stops the ticker so a running fling no longer moves canvasX while the finger is
                // down.
                valueAnimator.cancel();
                break;
            case MotionEvent.ACTION_MOVE:
                mCurPosX = ev.getX();
                mCurPosY = ev.getY();
                double distance = Math.sqrt(Math.pow((y - lastY), 2) + Math.pow((x - lastX), 2));
                // A mostly horizontal move of at least twice the touch slop from the down point
                // claims the gesture.
                if (distance >= mTouchSlop * 2 && Math.abs(offsetX) > Math.abs(offsetY)) {
                    disallowIntercept = true;
                }
                // Vertical travel beyond the slop releases the gesture again, even after a
                // horizontal claim, so the parent can scroll vertically.
                if (mPosY - mCurPosY > mTouchSlop) {//向上滑的时候
                    disallowIntercept = false;
                } else if (mCurPosY - mPosY > mTouchSlop) {//向下滑的时候
                    disallowIntercept = false;
                } else {
                    if (mPosX - mCurPosX > mTouchSlop) {//左滑的距离

                    } else if (mPosX - mCurPosX == mTouchSlop) {//左滑的距离相等

                    } else {//右滑的距离

                    }
                }

                // Scrolls by the finger's horizontal movement since the previous event.
                actionModel.setData(ev);

                break;
            case MotionEvent.ACTION_CANCEL:
                disallowIntercept = false;
                handleActionUp(ev);
                break;
            case MotionEvent.ACTION_UP:
                disallowIntercept = false;
                handleActionUp(ev);
                break;
            default:
                break;
        }
        getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
        return true;
    }

    /**
     * Velocity is in pixels per second, capped at the maximum fling speed; a release slower than
     * the minimum leaves the chart where it stopped.
     */
    private void handleActionUp(MotionEvent event) {
        mVelocityTracker.computeCurrentVelocity(1000, mMaximumFlingVelocity); // 计算1000毫秒内滑过的像素数
        float velocityX = mVelocityTracker.getXVelocity();


        if (Math.abs(velocityX) > mMinimumFlingVelocity) {
            // The fling runs between 0 and assistLineLen with no vertical range;
            // TranslationAction.draw still clamps every frame to assistLineLen - viewWidth.
            mOverScroller.fling((int) canvasX, 0, ((int) velocityX), 0, 0, assistLineLen, 0, 0, 0, 0);
            valueAnimator.start();
        }

        // onTouchEvent obtains a fresh tracker on the next event.
        releaseVelocityTracker();
    }

    private void releaseVelocityTracker() {
        if (null != mVelocityTracker) {
            mVelocityTracker.clear();
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    //滑动
    class TranslationAction implements ActionModel {
        float lastX;
        View view;

        float nowX;

        public TranslationAction(View view, float x, float y) {
            this.view = view;
            this.lastX = x;
            this.nowX = x;

        }

        @Override
        public void setData(MotionEvent event) {
            lastX = nowX;
            nowX = event.getX();
            // lastX is set to nowX right after, so the movement is counted once here and draw's
            // own addition adds zero.
            canvasX += (nowX - lastX);
            lastX = nowX;
            view.invalidate();
        }

        @Override
        public void draw(Canvas canvas) {
            canvasX += (nowX - lastX);
            // Clamps to 0 at the right end; the upper bound is where the content's left end
            // reaches the screen's left edge, and if assistLineLen is smaller than viewWidth that
            // bound is negative and wins over the first.
            if (canvasX < 0) {
                canvasX = 0;
            }
            if (canvasX > assistLineLen - viewWidth) {
                canvasX = assistLineLen - viewWidth;
            }

            canvas.translate(canvasX, viewHeight);
        }
    }

    //绘制
    interface ActionModel {
        void setData(MotionEvent event);

        void draw(Canvas canvas);
    }

    // 惯性运动
    private int mMinimumFlingVelocity;
    /**
     * Fling thresholds in pixels per second, taken from ViewConfiguration.
     */
    private int mMaximumFlingVelocity;

    /**
     * Replaces the data with the entries of list in reverse order, so the last entry is drawn
     * rightmost; entries with an empty x are skipped, and each x given as yyyy-MM-dd is shown as
     * yyyy-MM. Each y is Pub.GetInt's result divided by 100, so 12345 becomes 123.45. When
     * Pub.isListExists rejects the list, the current data stay.
     */
    public synchronized void setList(List<IncomeChartModel> list) throws Exception {
        if (Pub.isListExists(list)) {
            timeDatas.clear();
            for (int i = list.size() - 1; i >= 0; i--) {
                float y = Pub.GetInt(list.get(i).getY()) / 100f;
                if (!TextUtils.isEmpty(list.get(i).getX())) {
                    TimeData t = new TimeData(DateUtil.formatDate(DateUtil.parseDate(list.get(i).getX(), "yyyy-MM-dd"), "yyyy-MM"), y);
                    timeDatas.add(t);
                }
            }
            assistLineLen = (xSpace) * (timeDatas.size() - 1) + lineMarginRight * 2 + lineMarginLeft * 2;
            // Uses the current sizes; onSizeChanged recomputes the coordinates again once the
            // sizes change.
            caculateCoordinates();
            invalidateView();
        }
    }
}
