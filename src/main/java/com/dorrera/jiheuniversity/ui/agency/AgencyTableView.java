/*
 * Draws a horizontally scrollable, smoothed line chart of per-day values, with grid lines, a
 * gradient fill under the curve, and a value-label column that stays at the left of the screen.
 * Until setList supplies data, it shows thirty zero-valued days ending today. setList turns model
 * entries into TimeData, and caculateCoordinates maps their values to canvas coordinates. onDraw
 * paints from those coordinates after moving the origin to the bottom of the view, so every height
 * is a negative y. Drags move canvasX through TranslationAction, and a fast release flings an
 * OverScroller whose position a repeating ValueAnimator copies into canvasX.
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
import java.util.Date;
import java.util.List;

public class AgencyTableView extends View {

    /**
     * Index 0 is drawn at the right edge, and each later index sits one xSpace further left; in
     * the seeded list, index 0 is today.
     */
    List<TimeData> timeDatas = new ArrayList<>();

    public AgencyTableView(Context context) {
        this(context, null);
    }

    public AgencyTableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    Paint assitPaint;
    Paint timelinePaint;
    Paint textPaint;
    Paint circlePaint;
    Paint labelTextPaint;
    Paint labelBgPaint;
    int viewWidth, viewHeight;
    int xSpace;
    int assitSpace;
    int lineMarginLeft;
    int lineMarginRight;
    int lineTop;
    int lineBottom;
    int blueRadius;
    int whiteRadius;
    Path timePath;
    Path mFillPath;
    float MaxTimeY = 0;
    float MinTimeY = 0;
    float maxValue = 0;
    float lastY;
    float lastX;
    Drawable shadowDrawable;
    /**
     * Horizontal scroll offset applied in TranslationAction.draw. Dragging and the fling animator
     * write it, and the label column uses it to stay in place.
     */
    float canvasX = 0;
    /**
     * Width of the whole chart, covering every point interval plus both margins; it sets how far
     * the grid lines reach and the scroll limit.
     */
    int assistLineLen = 0;
    float timeYscale = 1;
    List<LabelData> listValue = new ArrayList<>();

    public AgencyTableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //使用软件绘制
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        mMaximumFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        mMinimumFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();

        mOverScroller = new OverScroller(context, new DecelerateInterpolator());
        mOverScroller.setFriction(0.1F);
        for (int i = 0; i < 30; i++) {
            try {
                timeDatas.add(new TimeData(getStatetime(i), 0));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // The animator only serves as a frame clock. Each tick copies the scroller position, and
        // it repeats until it cancels itself once the scroller stops, so a fling is followed to its end.
        valueAnimator = ValueAnimator.ofFloat(0, 1);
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
     * Returns the two-digit day of month countDay days before today. Calendar rolls across month
     * ends, so on the 3rd, a countDay of 5 gives a day near the end of the previous month.
     */
    public String getStatetime(int countDay) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd");
        Calendar currentDate = Calendar.getInstance();
        currentDate.add(Calendar.DAY_OF_MONTH, -countDay);
        Date date = currentDate.getTime();
        return simpleDateFormat.format(date);
    }

    /**
     * Width of the widest value label, measured in onDraw and only ever grown. It is zero before
     * the first draw, so the first coordinate pass shifts no end point.
     */
    int maxWidth = 0;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = getWidth();
        viewHeight = getHeight();
        // Six intervals fit the plot width, so seven points are visible at once. For example, a
        // width of 1080 with margins 90 and 36 gives xSpace 159, and 30 points give assistLineLen
        // 29 × 159 + 126 = 4737.
        xSpace = (viewWidth - lineMarginRight - lineMarginLeft) / 6;
        assitSpace = (viewHeight - lineTop - lineBottom) / 6;
        assistLineLen = xSpace * (timeDatas.size() - 1) + lineMarginRight + lineMarginLeft;
        caculateCoordinates();
    }

    private void caculateCoordinates() {
        float timeMax = 0;
        for (int i = 0; i < timeDatas.size(); i++) {
            TimeData data = timeDatas.get(i);
            // Each new maximum is stored with a quarter added as headroom, and later values are
            // compared with that padded figure; for example, 100 then 110 leaves 125, since 110
            // does not exceed 125.
            if (timeMax < data.learnTime) {
                timeMax = data.learnTime + data.learnTime / 4f;
            }
        }
        // All-zero or negative data fall back to a range of 100, so the scale below never divides
        // by zero.
        if (timeMax == 0) {
            timeMax = 100;
        }

        if (timeMax > 0) {
            // timeMax is mapped onto four grid spacings; for example, assitSpace 100 and timeMax
            // 125 give 3.2 px per unit, so a value of 100 sits 320 px above the baseline.
            timeYscale = assitSpace * 4f / timeMax;
        } else {
            timeYscale = 1;
        }

        // MinTimeY is reset on every pass, but MaxTimeY is not, so MaxTimeY only ever moves upward
        // across calls.
        MinTimeY = -viewHeight;
        int xRealEnd = viewWidth - lineMarginRight;
        //底部多留一格辅助线间距
        int yRealEnd = lineBottom + assitSpace;
        for (int i = 0; i < timeDatas.size(); i++) {
            TimeData data = timeDatas.get(i);
            // Points step left from the right edge by xSpace per index. The first point is pulled
            // left and the last pushed right by a third of the label width.
            if (i == timeDatas.size() - 1) {
                data.x = xRealEnd - xSpace * i + maxWidth / 3;
            } else if (0 == i) {
                data.x = xRealEnd - xSpace * i - maxWidth / 3;
            } else {
                data.x = xRealEnd - xSpace * i;
            }

            // y is negative because the origin is at the bottom. The baseline sits one grid
            // spacing above the bottom margin, so a zero value lies on the second grid line.
            data.y = -yRealEnd - timeDatas.get(i).learnTime * timeYscale;
            // MaxTimeY tracks the highest point plus a quarter as headroom for the top of the
            // gradient, and MinTimeY tracks the lowest point for its bottom.
            if (MaxTimeY > data.y) {
                MaxTimeY = data.y + data.y / 4f;
            }
            if (maxValue > data.y) {
                maxValue = data.y;
            }
            if (MinTimeY < data.y) {
                MinTimeY = data.y;
            }
        }

        // The seven labels hold (i − 1) quarters of timeMax, so label i belongs on grid line i.
        // With timeMax 125, the drawn labels 1 to 5 read 0.00, 31.25, 62.50, 93.75 and 125.00.
        listValue.clear();
        float maxtime = timeMax;
        maxtime = maxtime / 4.0f;
        for (int i = 0; i < 7; i++) {
            LabelData data = new LabelData();
            data.value = ((i - 1) * maxtime);
            listValue.add(data);
        }
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = timeDatas.size();
        if (size == 0) {
            return;
        }
        // Before the first touch there is no TranslationAction, so only the origin is moved to the
        // bottom; after that, its draw also applies and clamps canvasX.
        if (actionModel != null) {
            actionModel.draw(canvas);
        } else {
            canvas.translate(0, viewHeight);
        }
        timePath.reset();
        for (int i = 0; i < 6; i++) {
            String coordinateValue = String.format("%.2f", listValue.get(i).value);
            Rect rect = new Rect();
            labelTextPaint.getTextBounds(coordinateValue, 0, coordinateValue.length(), rect);
            int labelw = rect.width();
            if (labelw > maxWidth) {
                maxWidth = labelw;
            }
        }

        for (int i = 0; i < 6; i++) {
            // The six grid lines are drawn in scrolled coordinates, from past the right edge
            // leftward over assistLineLen, reaching beyond the leftmost point.
            canvas.drawLine(viewWidth + maxWidth, -(lineBottom + assitSpace * i), viewWidth - assistLineLen, -(lineBottom + assitSpace * i), assitPaint);
        }

        //磨平曲线
        float previousX = timeDatas.get(0).x;
        float previousY = timeDatas.get(0).y;
        timePath.moveTo(previousX, previousY);
        // Both control points sit at the horizontal midpoint, one at the previous height and one
        // at the next. This keeps the curve flat at every data point and stops it overshooting
        // between two of them.
        for (int i = 1; i < timeDatas.size(); i++) {
            TimeData data = timeDatas.get(i);
            float x = (previousX + data.x) / 2;
            float y = data.y;
            timePath.cubicTo(x, previousY, x, y, data.x, data.y);
            previousX = data.x;
            previousY = data.y;
        }
        canvas.drawPath(timePath, timelinePaint);
        int offSet = DensityUtil.dp2px(getContext(), 10);
        //绘制时间与值
        for (int i = 0; i < timeDatas.size(); i++) {
            TimeData data = timeDatas.get(i);
            textPaint.setColor(getResources().getColor(R.color.gray1));
            canvas.drawText(timeDatas.get(i).date, data.x, -lineBottom / 4, textPaint);
            textPaint.setColor(getResources().getColor(R.color.blue1));
            // The last, leftmost point's value is moved right by half its width, so the centered
            // text starts at the point instead of extending left of it.
            if (i == timeDatas.size() - 1) {
                String text = String.valueOf(timeDatas.get(i).learnTime);
                Rect rect = new Rect();
                textPaint.getTextBounds(text, 0, text.length(), rect);
                int textWidth = rect.width();
                canvas.drawText(text, data.x + textWidth / 2, data.y - offSet, textPaint);
            } else {
                canvas.drawText(String.valueOf(timeDatas.get(i).learnTime), data.x, data.y - offSet, textPaint);
            }
            circlePaint.setColor(getResources().getColor(R.color.blue1));
            canvas.drawCircle(data.x, data.y, blueRadius, circlePaint);
            circlePaint.setColor(getResources().getColor(R.color.white));
            canvas.drawCircle(data.x, data.y, whiteRadius, circlePaint);
        }

        int lineY = -lineBottom - assitSpace;

        // The curve is closed down to the baseline at both end points, and clipping to that shape
        // limits the gradient to the area under the curve.
        mFillPath.reset();
        mFillPath.addPath(timePath);
        mFillPath.lineTo(timeDatas.get(size - 1).x, lineY);
        mFillPath.lineTo(timeDatas.get(0).x, lineY);
        mFillPath.close();
        int count = canvas.save();
        canvas.clipPath(mFillPath);
        // The gradient spans from the leftmost point to the view's right edge. Vertically it runs
        // from MaxTimeY down to whichever is lower of the lowest point and the baseline.
        shadowDrawable.setBounds((int) timeDatas.get(size - 1).x, (int) MaxTimeY, viewWidth, (int) Math.max(MinTimeY, lineY));
        shadowDrawable.draw(canvas);
        canvas.restoreToCount(count);
        //实现x坐标跟随滑动
        if (actionModel != null) {
            // Offsetting by -canvasX undoes the scroll translation, so the label background and
            // texts stay at the left of the screen.
            canvas.drawRect(new RectF(-canvasX, lineBottom, maxWidth - canvasX, -viewHeight), labelBgPaint);
            for (int i = 1; i < 6; i++) {
                String coordinateValue = String.format("%.2f", listValue.get(i).value);
                Rect rect1 = new Rect();
                labelTextPaint.getTextBounds(coordinateValue, 0, coordinateValue.length(), rect1);
                int labelw = rect1.width();
                int labelh = rect1.height();
                canvas.drawText(coordinateValue, -canvasX + labelw / 2f, -(lineBottom + assitSpace * i) + labelh / 2.0f, labelTextPaint);
            }
        } else {
            canvas.drawRect(new RectF(0, lineBottom, maxWidth, -viewHeight), labelBgPaint);
            for (int i = 1; i < 6; i++) {
                String coordinateValue = String.format("%.2f", listValue.get(i).value);
                Rect rect1 = new Rect();
                labelTextPaint.getTextBounds(coordinateValue, 0, coordinateValue.length(), rect1);
                int labelw = rect1.width();
                int labelh = rect1.height();
                canvas.drawText(coordinateValue, 0 + labelw / 2f, -(lineBottom + assitSpace * i) + labelh / 2.0f, labelTextPaint);
            }
        }
    }

    private VelocityTracker mVelocityTracker;
    private OverScroller mOverScroller;
    private int mMaximumFlingVelocity;
    int mTouchSlop;
    private int mMinimumFlingVelocity;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        float x = event.getX();
        float y = event.getY();
        // lastX and lastY change only on ACTION_DOWN, so during a move, dx and dy measure distance
        // from the touch-down point.
        float dx = x - lastX;
        float dy = y - lastY;
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mPosX = event.getX();
                mPosY = event.getY();
                lastX = x;
                lastY = y;
                // Each gesture gets a new TranslationAction that starts at the touch point, so the
                // first move does not jump by distance from an earlier gesture.
                actionModel = new TranslationAction(this, x, y);
                // Stops the animator from copying the fling position into canvasX, so a touch
                // halts a running fling on screen.
                valueAnimator.cancel();
                break;
            case MotionEvent.ACTION_MOVE:
                mCurPosX = event.getX();
                mCurPosY = event.getY();
                //横向滑动足够远时不让父布局拦截
                double len = Math.sqrt(Math.pow(y - lastY, 2) + Math.pow(x - lastX, 2));
                // Once the finger is two slops from the start and moving mostly sideways, the
                // parent is asked not to intercept. The checks below hand control back as soon as
                // vertical travel exceeds one slop.
                if (len >= 2 * mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    disallowIntercept = true;
                }
                if (mPosY - mCurPosY > mTouchSlop) {
                    disallowIntercept = false;

                } else if (mCurPosY - mPosY > mTouchSlop) {
                    disallowIntercept = false;

                } else if (mPosX - mCurPosX > mTouchSlop) {

                } else if (mPosX - mCurPosX == mTouchSlop) {

                }
                actionModel.setData(event);
                break;
            case MotionEvent.ACTION_CANCEL:
                disallowIntercept = false;
                handleActionUp(event);
                break;
            case MotionEvent.ACTION_UP:
                disallowIntercept = false;
                handleActionUp(event);
                break;

        }
        // Sent on every event, so the flag takes effect at once, and it is cleared on release or
        // cancel.
        getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
        return true;
    }

    /**
     * Does nothing unless Pub.isListExists accepts the list. Otherwise the points are rebuilt from
     * the list read back to front, so its last entry becomes index 0 at the right edge.
     */
    public synchronized void setList(List<IncomeChartModel> list) throws Exception {
        if (Pub.isListExists(list)) {
            timeDatas.clear();
            for (int i = list.size() - 1; i >= 0; i--) {
                // The Y value read by Pub.GetInt is divided by 100; for example, 1234 gives 12.34.
                float y = Pub.GetInt(list.get(i).getY()) / 100f;
                if (!TextUtils.isEmpty(list.get(i).getX())) {
                    // A yyyy-MM-dd date is cut to its two-digit day, and entries without a date
                    // are skipped.
                    TimeData timeData = new TimeData(DateUtil.formatDate(DateUtil.parseDate(list.get(i).getX(), "yyyy-MM-dd"), "dd"), y);
                    timeDatas.add(timeData);
                }
            }
            // Uses the current xSpace, which is 0 before the first size change; onSizeChanged
            // recomputes the length with the real spacing.
            assistLineLen = xSpace * (timeDatas.size() - 1) + lineMarginRight + lineMarginLeft;
            caculateCoordinates();
            invalidateView();
        }
    }

    private void handleActionUp(MotionEvent event) {
        // Velocity is in pixels per second, capped at the system maximum. A release slower than
        // the minimum fling speed ends the gesture without a fling.
        mVelocityTracker.computeCurrentVelocity(1000, mMaximumFlingVelocity);
        float velocityX = mVelocityTracker.getXVelocity();
        if (Math.abs(velocityX) > mMinimumFlingVelocity) {
            // The fling starts at the current offset and may run from 0 to assistLineLen.
            // TranslationAction.draw then clamps the copied offset to the chart's scroll limits.
            mOverScroller.fling((int) canvasX, 0, (int) velocityX, 0, 0, assistLineLen, 0, 0, 0, 0);
            valueAnimator.start();

        }
        releaseVelocityTracker();
    }

    private void invalidateView() {
        // invalidate must be called on the UI thread; from any other thread, postInvalidate queues
        // the redraw instead.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    private void releaseVelocityTracker() {
        if (null != mVelocityTracker) {
            mVelocityTracker.clear();
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    interface ActionModel {
        void setData(MotionEvent event);

        void draw(Canvas canvas);
    }

    ValueAnimator valueAnimator;
    ActionModel actionModel;
    float mPosX = 0;
    float mPosY = 0;
    float mCurPosX = 0;
    float mCurPosY = 0;
    boolean disallowIntercept = false;


    class TranslationAction implements ActionModel {
        View view;
        float lastX;
        float nowX;

        public TranslationAction(View view, float x, float y) {
            this.view = view;
            lastX = x;
            nowX = x;
        }

        @Override
        public void setData(MotionEvent event) {
            nowX = event.getX();
            view.invalidate();
        }

        @Override
        public void draw(Canvas canvas) {
            // Adds the finger movement since the last draw, then clamps canvasX between 0 and
            // assistLineLen minus the view width. For example, with 4737 and 1080 the offset stays
            // within 0 to 3657. When the chart is narrower than the view, the upper bound is
            // checked second and makes the offset negative.
            canvasX = canvasX + (nowX - lastX);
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

    /**
     * One day on the chart: date is the day label, learnTime is the plotted value, and x and y are
     * its canvas position set by caculateCoordinates.
     */
    public class TimeData {
        public String date;
        public float learnTime;
        public float x;
        public float y;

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
}
