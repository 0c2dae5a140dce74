/*
 * Shows a fixed list of tag strings as TextViews that flow left to right and wrap onto new rows.
 * Construction reads size and spacing attributes, then creates and adds one TextView per entry in
 * tags. onMeasure measures the children and, when the height is unspecified, computes the wrapped
 * height; onLayout then places each child with the same wrapping rule. computeTotalHeight and
 * onLayout must keep identical line-breaking logic, or the measured height will not match the
 * drawn rows.
 */
package com.elrono.android.sdk.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrono.android.sdk.R;
import com.elrono.android.sdk.utils.LogUtil;
import com.elrono.android.sdk.utils.MeasureUtil;

/**
 * @Description 标签展示
 */
public class TagsView extends ViewGroup {

    private static final String TAG = "** TagsView ** ";
    private int tagTextHeight;
    private int tagTextSize;

    private float minTagHorizontalSpace;
    private float minTagVerticalSpace;

    /**
     * Turned into views only once, in init; changing this array afterwards neither adds nor
     * removes children.
     */
    public String[] tags = { "QQ", "Lumetto", "APK", "GFW", "铅笔", "短信", "桌面精灵", "MacBook Pro",
            "平板电脑", "雅诗兰黛", "卡西欧 TR-100", "笔记本", "SPY Mouse", "Thinkpad E40", "捕鱼达人",
            "内存清理", "地图", "导航", "闹钟", "主题", "通讯录", "播放器", "CSDN leak", "安全",
            "3D", "美女", "天气", "4743G", "戴尔", "联想", "欧朋", "浏览器", "愤怒的小鸟", "mmShow",
            "网易公开课", "iciba", "油水关系", "网游App", "互联网", "365日历", "脸部识别", "Chrome",
            "Safari", "中国版Siri", "A5处理器", "iPhone4S", "摩托 ME525", "魅族 M9", "尼康 S2500" };

    public TagsView(Context context) {
        super(context);
        init(null, 0);
    }

    public TagsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public TagsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.TagsView, defStyle, 0);
        // The default fields are declared further down, but field initializers run before the
        // constructor body, so they already hold 45 and 20 pixels here.
        tagTextHeight = a.getDimensionPixelSize(R.styleable.TagsView_tagTextHeight,
                defaultTagHeight);
        tagTextSize = a.getDimensionPixelSize(R.styleable.TagsView_tagTextSize,
                defaultTagTextSize);
        LogUtil.e(TAG + "tagTextHeight ==== " + tagTextHeight + " --- tagTextSize ===== "
                + tagTextSize);
        LogUtil.e(TAG + "tagTextSize px2sp === " + MeasureUtil.px2sp(getContext(), tagTextSize));
        minTagHorizontalSpace = a.getDimension(R.styleable.TagsView_minTagHorizontalSpace,
                defaultMinHorizontalTagSpace);
        minTagVerticalSpace = a.getDimension(R.styleable.TagsView_minTagHorizontalSpace,
                defaultMinTagVerticalSpace);

        // The TypedArray is returned to the pool and must not be read after this.
        a.recycle();

        invalidateTextPaintAndMeasurements();
    }

    /**
     * 为每个标签创建TextView，设置文字大小和背景后添加到布局中
     */
    private void invalidateTextPaintAndMeasurements() {

        // A single LayoutParams instance is shared by every child.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < tags.length; i++) {
            String itemString = tags[i];
            TextView tv = new TextView(getContext());
            tv.setText(itemString);
            tv.setLayoutParams(layoutParams);
            // tagTextSize is in pixels, while setTextSize(float) reads sp, so the value is
            // converted to keep the same pixel size.
            tv.setTextSize(MeasureUtil.px2sp(getContext(), tagTextSize));
            tv.setBackgroundResource(R.drawable.tags_content_bg);
            addView(tv);
        }
    }

    /**
     * Set by onLayout; measureH returns it for an unspecified height, but onMeasure then replaces
     * that with computeTotalHeight.
     */
    int mTotalHeight = 0;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        mTotalHeight = 0;
        final int childCount = this.getChildCount();
        LogUtil.e(TAG + "childCount = " + childCount);
        // 当前这行布局总空间。
        int nowLineWeight = 0;
        int nowLineNum = 0;
        int childWidth = 0;
        int childHeight = 0;

        int nowVerticalSpace = 0;

        // Example with width 300, tags 100 wide and a gap of 5: the first tag sits at x 0 and the
        // second at 105. The third would end at 310, which is over 300, so it wraps to row 1 at x
        // 0.
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            childWidth = childView.getMeasuredWidth();
            childHeight = childView.getMeasuredHeight();
            // The horizontal gap goes before every tag except the first in a row; nowLineWeight is
            // an int, so the float gap is truncated when added.
            if (nowLineWeight != 0) {
                nowLineWeight += minTagHorizontalSpace;
            }
            // 判断一行是否放满一行,如果不足够，添加到新行。
            if (nowLineWeight + childWidth > getWidth()) {
                nowLineNum += 1;

                // Gaps accumulate per row. Each row's top is rowIndex * childHeight plus the gaps
                // so far, using the current child's height, so tags are assumed to be equal in
                // height.
                nowVerticalSpace += minTagVerticalSpace;

                childView.layout(0, nowLineNum * childHeight + nowVerticalSpace, childWidth, nowLineNum
                        * childHeight + childHeight + nowVerticalSpace);
                nowLineWeight = childWidth;
            } else {
                childView.layout(nowLineWeight, nowLineNum * childHeight + nowVerticalSpace, nowLineWeight
                        + childWidth, nowLineNum * childHeight + childHeight + nowVerticalSpace);
                nowLineWeight += childWidth;
            }
        }
        // Rows equal breaks plus one: for example, 3 rows of 40 with a gap of 5 give 3 * 40 + 2 *
        // 5 = 130. With no children, childHeight stays 0 and the height is 0.
        nowLineNum += 1;
        mTotalHeight = (int) (nowLineNum * childHeight + (nowLineNum - 1) * minTagVerticalSpace);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        LogUtil.e(TAG + "onMeasure - widthMeasureSpec=" + widthMeasureSpec + " -- heightMeasureSpec="
                + heightMeasureSpec);
        LogUtil.e(TAG + "onMeasure - getWidth=" + getWidth() + " -- getHeight=" + getHeight());

        int specWidth = measureW(widthMeasureSpec);
        int specHeight = measureH(heightMeasureSpec);

        // Must run before computeTotalHeight, which reads the children's measured widths.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // Only an unspecified height, such as inside a ScrollView, gets the content height;
        // EXACTLY and AT_MOST take the spec size.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            specHeight = computeTotalHeight(specWidth);
        }
        LogUtil.e(TAG + "onMeasure - measuredWidth=" + specWidth + " -- measuredHeight" + specHeight);
        LogUtil.e(TAG + "onMeasure - getMeasuredWidth=" + getMeasuredWidth()
                + " -- getMeasuredHeight=" + getMeasuredHeight());

        int minMeasureWidth = Math.min(specWidth, specHeight);

        setMeasuredDimension(specWidth, specHeight);
    }

    /**
     * Mirrors onLayout's wrapping for a given width but only counts rows instead of placing
     * children.
     */
    private int computeTotalHeight(int width) {
        int lineWeight = 0;
        int lineNum = 0;
        int childHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            int childWidth = childView.getMeasuredWidth();
            childHeight = childView.getMeasuredHeight();
            if (lineWeight != 0) {
                lineWeight += minTagHorizontalSpace;
            }
            if (lineWeight + childWidth > width) {
                lineNum += 1;
                lineWeight = childWidth;
            } else {
                lineWeight += childWidth;
            }
        }
        lineNum += 1;
        return (int) (lineNum * childHeight + (lineNum - 1) * minTagVerticalSpace);
    }

    private int defaultTagHeight = 45;
    private int defaultTagTextSize = 20;
    private float defaultMinHorizontalTagSpace = 5;
    private float defaultMinTagVerticalSpace = 5;

    private int measureH(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int result = specSize;
        LogUtil.e(TAG + "measureH - specMode=" + specMode + " - specSize=" + specSize);

        switch (specMode) {

        case MeasureSpec.EXACTLY:
            LogUtil.e(TAG + "measureH - specMode=EXACTLY");
            result = specSize; // match_parent/精确值

            break;
        // AT_MOST keeps the full available size rather than the content size.
        case MeasureSpec.AT_MOST:
            LogUtil.e(TAG + "measureH - specMode=AT_MOST");
            break;

        case MeasureSpec.UNSPECIFIED:
            LogUtil.e(TAG + "measureH - specMode=UNSPECIFIED");
            result = mTotalHeight;
            break;

        default:
            LogUtil.e(TAG + "measureH - specMode=switch default");
            break;
        }
        return result;
    }

    /**
     * Returns the spec size in every mode; the switch only logs which mode was seen.
     */
    private int measureW(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int result = specSize;
        LogUtil.e(TAG + "measureW - specMode=" + specMode + " - specSize=" + specSize);

        switch (specMode) {

        case MeasureSpec.EXACTLY:
            LogUtil.e(TAG + "measureW - specMode=EXACTLY");
            result = specSize; // match_parent/精确值
            break;
        case MeasureSpec.AT_MOST:
            LogUtil.e(TAG + "measureW - specMode=AT_MOST");

            break;

        case MeasureSpec.UNSPECIFIED:
            LogUtil.e(TAG + "measureW - specMode=UNSPECIFIED");

            break;

        default:
            LogUtil.e(TAG + "measureW - specMode=switch default");
            break;
        }
        return result;
    }
}
