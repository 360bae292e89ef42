/*
 * Draws a horizontally scrollable line chart of study minutes for the last 30 days, with today at
 * the right edge and each earlier day one column further left. initSrcData fills the day list,
 * caculateScale turns the busiest day into pixels per minute, scaleY turns minutes into point
 * positions, and onDraw renders the grid, curve, labels and a gradient under the curve. onDraw
 * first moves the canvas origin to the bottom edge, so y grows more negative upward. Dragging goes
 * through a TranslationAction that shifts canvasX, and a fast enough release starts an
 * OverScroller fling that a repeating ValueAnimator polls. The spacings are set in onSizeChanged,
 * so layout must happen before point positions mean anything.
 */
package com.dorrera.jiheuniversity.vp.study.view;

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
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.OverScroller;

import com.dorrera.jiheuniversity.R;
import com.raltevia.core.tools.DensityUtil;
import com.raltevia.core.tools.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class LearnTimeTableView extends View {

    /**
     * One day of the chart; scaleY fills x and y in the bottom-origin canvas space, so y is
     * negative for every point.
     */
    public static class TimeData {
        public String date;
        public String dateShow;
        public float x;
        public float y;
        public int learnTime;//分钟

        TimeData(String date, String dateShow, int learnTime) {
            this.date = date;
            this.dateShow = dateShow;
            this.learnTime = learnTime;
        }
    }

    //查询哪些天的数据
    private static final int statisticalDays = 30;
    /**
     * Index 0 is today and index i is i days earlier; onDraw reads the first and last entries, so
     * the list must not be empty when drawn.
     */
    List<TimeData> timeDatas = new ArrayList<>();
    /**
     * Null until the first ACTION_DOWN; while it is null, onDraw applies no horizontal offset.
     */
    ActionModel actionModel;
    /**
     * Despite the names, scaleY leaves MaxTimeY at the smallest y, which is the highest point on
     * screen, and MinTimeY at the largest y, which is the lowest point.
     */
    float MaxTimeY = 0;
    float MinTimeY = 0;
    /**
     * Positive values move the chart right to reveal older days; TranslationAction.draw clamps it.
     */
    float canvasX = 0;//canvas 移动值
    int viewWidth;
    int viewHeight;
    int xSpace;//时间刻度x间距
    int assitSpace;//辅助线y间距
    int assistLineLen = 0;//辅助线长度
    int lineMarginLR, lineTop, lineBottom;//辅助线 左右边距、上下边距
    int blueRadius, whiteRadius;//圆的半径

    Paint assitPaint, timelinePaint, textPaint, circlePaint;
    Path timePath;
    Path mFillPath;//渐变Path
    float timeYscale = 1;//时间Y缩放比
    Drawable shadowDrawable;
    private boolean firstDraw = true;//是否第一次绘制

    private OverScroller mOverScroller;
    /**
     * Serves only as a frame tick: its animated value is ignored, and each update polls
     * mOverScroller.
     */
    ValueAnimator valueAnimator;//惯性滑动
    float lastX, lastY;
    /**
     * Sent to the parent on every touch event; it becomes true once a move is judged horizontal
     * and stays so until UP or CANCEL.
     */
    boolean disallowIntercept = false;

    int mTouchSlop;
    private int mMaximumFlingVelocity;
    private int mMinimumFlingVelocity;
    private VelocityTracker mVelocityTracker;

    public LearnTimeTableView(Context context) {
        this(context, null);
    }

    public LearnTimeTableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LearnTimeTableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();//系统值
        mMaximumFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        mMinimumFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();


        mOverScroller = new OverScroller(context, new DecelerateInterpolator());
        mOverScroller.setFriction(0.1f);
        // Builds the 30 placeholder days before layout, so onSizeChanged can size the scroll range
        // from the list length.
        initSrcData();
        valueAnimator = ValueAnimator.ofFloat(0f, 1f);
        valueAnimator.setDuration(500);
        // A new ACTION_DOWN also cancels it, which stops a running fling where it is.
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Scroller positions are read while this repeating animator runs, and it stops
                // as soon as the fling finishes.
                if (mOverScroller.computeScrollOffset()) {
                    canvasX = mOverScroller.getCurrX();
                    invalidateView();
                } else {
                    valueAnimator.cancel();
                }
            }
        });

        lineMarginLR = DensityUtil.dp2px(getContext(), 12);//辅助线 左右边距
        lineTop = DensityUtil.dp2px(getContext(), 12);//辅助线 离顶距离
        lineBottom = DensityUtil.dp2px(getContext(), 16);//辅助线 离底距离
        blueRadius = DensityUtil.dp2px(getContext(), 3);//线转点半径
        whiteRadius = DensityUtil.dp2px(getContext(), 1.5f);//线转点半径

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

        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setStyle(Paint.Style.FILL);


        timePath = new Path();
        mFillPath = new Path();
        shadowDrawable = getResources().getDrawable(R.drawable.gradient_blue);
    }

    /**
     * Rebuilds the list newest first: i=0 gets the today label, and each later entry steps the
     * calendar back one day, all with zero minutes. The returned list is the view's own, so a
     * caller that edits learnTime in it needs updateView to redraw.
     */
    public List<TimeData> initSrcData() {
        timeDatas.clear();
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < statisticalDays; i++) {
            if (i == 0) {
                timeDatas.add(new TimeData(TimeUtils.getTimeDay(calendar.getTime()), "今天", 0));
            } else {
                timeDatas.add(new TimeData(TimeUtils.getTimeDay(calendar.getTime()), TimeUtils.getTime(calendar.getTime(), TimeUtils.FORMAT_MONTH_DAY_2), 0));
            }
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }
        return timeDatas;
    }

    /**
     * The first call animates the curve growing up from the zero line; later calls apply the new
     * scale at once.
     */
    public void updateView() {
        caculateScale();
        if (firstDraw) {
            firstDraw = false;
            showAnimator();
        } else {
            scaleY();
            invalidateView();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = getWidth();
        viewHeight = getHeight();
        // Six column gaps fit between the side margins, so seven days show at a time; width 720
        // and margin 36 give xSpace (720-72)/6 = 108.
        xSpace = (viewWidth - (lineMarginLR << 1)) / 6;
        // Six equal row gaps in the plot height; the zero line sits one gap above lineBottom.
        assitSpace = (viewHeight - lineTop - lineBottom) / 6;
        // Full content width is 29 gaps plus both margins, e.g. 29*108+72 = 3204 for 30 days.
        assistLineLen = (timeDatas.size() - 1) * xSpace + (lineMarginLR << 1);
        caculateScale();
        scaleY();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = timeDatas.size();
        if (actionModel != null) {
            actionModel.draw(canvas);
        } else {
            // Before any drag, only the origin moves to the bottom edge.
            canvas.translate(0, viewHeight);
        }
        timePath.reset();

        //辅助线
        int x1, x2, y1, y2;
        // Six horizontal grid lines, i=0 at lineBottom and each next one assitSpace higher, drawn
        // leftwards from the right edge across the whole content width.
        for (int i = 0; i < 6; i++) {
            x1 = viewWidth;
            x2 = viewWidth - assistLineLen;
            y1 = -(lineBottom + assitSpace * i);
            y2 = -(lineBottom + assitSpace * i);
            canvas.drawLine(x1, y1, x2, y2, assitPaint);
        }

        //时间曲线
        float startX, startY, endX, endY, cx, cy;
        cx = timeDatas.get(0).x;
        cy = timeDatas.get(0).y;
        timePath.moveTo(cx, cy);
        for (int i = 1; i < timeDatas.size(); i++) {
            TimeData srcData = timeDatas.get(i);
            startX = cx;
            startY = cy;
            endX = srcData.x;
            endY = srcData.y;
            // Both control points sit at the horizontal midpoint, the first at the start height
            // and the second at the end height, which gives a smooth S-shaped step between days;
            // cx and cy are then reset to the end point for the next segment.
            cx = (startX + endX) / 2;
            cy = startY;
            timePath.cubicTo(cx, cy, cx, endY, endX, endY);
            cx = endX;
            cy = endY;
        }
        canvas.drawPath(timePath, timelinePaint);

        //画时间 和时长分钟
        int space = DensityUtil.dp2px(getContext(), 10);
        for (int i = 0; i < timeDatas.size(); i++) {
            final TimeData srcData = timeDatas.get(i);
            textPaint.setColor(getResources().getColor(R.color.gray1));
            // The date label sits near the bottom edge; lineBottom/4 is integer division.
            canvas.drawText(timeDatas.get(i).dateShow, srcData.x, -lineBottom / 4, textPaint);

            // Today's point gets a minutes label in a filled rounded box shifted 12dp left; other
            // days show the bare number 10dp above the point.
            if (i == 0) {
                String str = String.format("%d分钟", timeDatas.get(i).learnTime);
                //画矩形时间
                float rectCenterx = srcData.x - DensityUtil.dp2px(getContext(), 12);
                float rectCentery = srcData.y - space;
                Paint.FontMetrics fontMetrics1 = textPaint.getFontMetrics();
                // Moves the box center from the text baseline up to the middle of the font's
                // top-to-bottom extent, so the box surrounds the text drawn at that baseline.
                rectCentery = rectCentery - (-fontMetrics1.top / 2 - fontMetrics1.bottom / 2);

                Rect rect = new Rect();
                textPaint.getTextBounds(str, 0, str.length(), rect);
                int width = rect.width() + DensityUtil.dp2px(getContext(), 6);
                int height = rect.height() + DensityUtil.dp2px(getContext(), 2);
                RectF rectF = new RectF(rectCenterx - width / 2, rectCentery - height / 2, rectCenterx + width / 2, rectCentery + height / 2);
                float rx = DensityUtil.dp2px(getContext(), 5);
                float ry = DensityUtil.dp2px(getContext(), 5);
                circlePaint.setColor(getResources().getColor(R.color.blue1));
                canvas.drawRoundRect(rectF, rx, ry, circlePaint);

                textPaint.setColor(getResources().getColor(R.color.white));
                canvas.drawText(str, rectCenterx, srcData.y - space, textPaint);
            } else {
                textPaint.setColor(getResources().getColor(R.color.blue1));
                canvas.drawText(String.valueOf(timeDatas.get(i).learnTime), srcData.x, srcData.y - space, textPaint);
            }
            // A smaller white dot on top of the blue one leaves a ring at each point.
            circlePaint.setColor(getResources().getColor(R.color.blue1));
            canvas.drawCircle(srcData.x, srcData.y, blueRadius, circlePaint);
            circlePaint.setColor(getResources().getColor(R.color.white));
            canvas.drawCircle(srcData.x, srcData.y, whiteRadius, circlePaint);
        }

        //渐变底部
        int baseTimeY = -lineBottom - assitSpace;
        //生成填充路径
        mFillPath.reset();
        mFillPath.addPath(timePath);
        //将填充矩形路径移动到合适位置
        mFillPath.lineTo(timeDatas.get(size - 1).x, baseTimeY);
        mFillPath.lineTo(timeDatas.get(0).x, baseTimeY);

        mFillPath.close();

        //保存画布
        int count = canvas.save();
        //剪切，裁剪,交集效果
        canvas.clipPath(mFillPath);
        //绘制渐变矩形
        int left = viewWidth - ((size - 1) * xSpace);
        int top = (int) MaxTimeY;
        int right = viewWidth;
        int bottom = (int) MinTimeY;
        shadowDrawable.setBounds(left, top, right, bottom);
        shadowDrawable.draw(canvas);

        //恢复画布
        canvas.restoreToCount(count);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        float nowX = event.getX();
        float nowY = event.getY();
        // Deltas are taken against the previous event of any type, because lastX and lastY are
        // updated after every event.
        float dx = nowX - lastX;
        float dy = nowY - lastY;
        // Obtained on the first event of a gesture and recycled in handleActionUp, so each gesture
        // gets a fresh tracker.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Anchors a new drag at the touch point; cancelling the animator halts any fling
                // in progress.
                actionModel = new TranslationAction(this, nowX, nowY);
                valueAnimator.cancel();
                break;
            case MotionEvent.ACTION_MOVE:
                double length = Math.sqrt(Math.pow(nowY - lastY, 2) + Math.pow(nowX - lastX, 2));
                // The loop runs at most once, since both branches break: a step of at least twice
                // the touch slop with dx greater than dy claims the gesture from the parent.
                while (length >= (mTouchSlop << 1)) {
                    if (dx > dy) {
                        disallowIntercept = true;
                        break;
                    }
                    break;
                }
                //处理移动事件
                actionModel.setData(event);
                break;
            case MotionEvent.ACTION_UP:
                disallowIntercept = false;
                handleActionUp(event);
                break;
            case MotionEvent.ACTION_CANCEL:
                disallowIntercept = false;
                handleActionUp(event);
                break;
            default:
                break;
        }
        lastX = nowX;
        lastY = nowY;
        // Reapplied on every event, so the parent may intercept again after UP or CANCEL.
        getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
        // Consumes every event, so the rest of the gesture keeps arriving here.
        return true;
    }

    private void handleActionUp(MotionEvent event) {
        //计算滑动速度
        mVelocityTracker.computeCurrentVelocity(1000, mMaximumFlingVelocity);
        float xVelocity = mVelocityTracker.getXVelocity();
        //执行fling，由valueAnimator逐帧读取OverScroller的当前坐标
        if (Math.abs(xVelocity) > mMinimumFlingVelocity) {
            // Flings canvasX within 0 to assistLineLen, and TranslationAction.draw then clamps the
            // drawn value to assistLineLen - viewWidth. A slower release leaves the chart where
            // the drag ended.
            mOverScroller.fling((int) canvasX, 0, (int) xVelocity, 0, 0, assistLineLen, 0, 0, 0, 0);
            valueAnimator.start();
        }
        releaseVelocityTracker();
    }

    /**
     * 首次绘制时的纵向缩放动画
     */
    private void showAnimator() {
        // Ends at the scale that caculateScale just computed, then overwrites timeYscale each
        // frame, so points rise from the zero line to their final height over one second.
        ValueAnimator valueAnimator1 = ValueAnimator.ofFloat(0, timeYscale);
        valueAnimator1.setDuration(1000);
        valueAnimator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                timeYscale = (float) valueAnimator.getAnimatedValue();
                scaleY();
                invalidate();
            }
        });
        valueAnimator1.start();
    }

    /**
     * Picks pixels per minute so the busiest day reaches four gaps above the zero line, which is
     * the top grid line; assitSpace 100 and a maximum of 50 minutes give 400/50 = 8. With no
     * minutes at all the scale is 1, and every point stays on the zero line.
     */
    private void caculateScale() {
        int max = 0;
        for (int i = 0; i < timeDatas.size(); i++) {
            TimeData srcData = timeDatas.get(i);
            if (max < srcData.learnTime) {
                max = srcData.learnTime;
            }
        }
        if (max > 0) {
            timeYscale = assitSpace * 4f / max;
        } else {
            timeYscale = 1;
        }
    }

    /**
     * Places day i at viewWidth - lineMarginLR - i*xSpace and lifts it learnTime*timeYscale above
     * the zero line; it must run again after any change to size, scale or data.
     */
    private void scaleY() {
        MaxTimeY = 0;//画布原点在底部，向上为负
        MinTimeY = -viewHeight;
        int x = viewWidth - lineMarginLR;
        int startY = assitSpace + lineBottom;
        TimeData timeData;
        for (int i = 0; i < timeDatas.size(); i++) {
            timeData = timeDatas.get(i);
            timeData.x = x - i * xSpace;
            timeData.y = -startY - timeDatas.get(i).learnTime * timeYscale;
            if (MaxTimeY > timeData.y) {
                MaxTimeY = timeData.y;
            }
            if (MinTimeY < timeData.y) {
                MinTimeY = timeData.y;
            }
        }
    }

    /**
     * canvas 移动
     */
    class TranslationAction implements ActionModel {

        /**
         * Shadows the view's lastX: this one is the x already applied to canvasX.
         */
        float lastX, nowX;
        View view;

        public TranslationAction(View view, float downX, float downY) {
            this.view = view;
            lastX = downX;
            nowX = downX;
        }

        @Override
        public void setData(MotionEvent event) {
            nowX = event.getX();
            view.invalidate();
        }

        @Override
        public void draw(Canvas canvas) {
            // Adds the movement since the previous frame, so several moves between frames count
            // once in total; canvasX 100 and a 30px drag right give 130.
            canvasX = canvasX + (nowX - lastX);
            lastX = nowX;
            // Clamps to 0 first, then to assistLineLen - viewWidth; at that upper bound, 3204-720
            // = 2484, the oldest day at -2448 lands at 36, one margin from the left edge.
            if (canvasX < 0) {
                canvasX = 0;
            }
            if (canvasX > assistLineLen - viewWidth) {
                canvasX = assistLineLen - viewWidth;
            }
            canvas.translate(canvasX, viewHeight);
        }
    }

    interface ActionModel {
        void setData(MotionEvent event);

        void draw(Canvas canvas);
    }

    private void invalidateView() {
        // invalidate only works on the main thread, so any other thread posts the redraw instead.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    private void releaseVelocityTracker() {
        if (null != mVelocityTracker) {
            // Cleared, recycled and nulled, so the next touch event obtains a new tracker.
            mVelocityTracker.clear();
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

}
