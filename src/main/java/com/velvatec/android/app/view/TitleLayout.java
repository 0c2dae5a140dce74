/*
 * Builds a title bar with a centered single-line title and left and right areas that hold icon
 * buttons or clickable text views, each described by an info object. Each add method appends to
 * its list and then rebuilds that whole area from the list, so views are recreated on every add
 * rather than appended. The created buttons and text views are kept in maps keyed by the info tag,
 * which refreshButton and getTitleTextView use to reach them later. The left area is shared by
 * icon buttons and text views, and each rebuild clears it first.
 */
package com.velvatec.android.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvatec.android.app.R;
import com.velvatec.android.app.model.TitleButtonInfo;
import com.velvatec.android.app.model.TitleTextViewInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

//类描述：自定义title
public class TitleLayout extends FrameLayout {
	/**
	 * Lists are created on the first add and only grow; the area views are rebuilt from them each
	 * time.
	 */
	private ArrayList<TitleButtonInfo> leftButtons;
	private ArrayList<TitleButtonInfo> rightButtons;
	
	//可点击的文本（图文布局）
	private ArrayList<TitleTextViewInfo> leftTextViews;
	private ArrayList<TitleTextViewInfo> rightTextViews;
	
	private View rootView;
	private TextView tvTitleName;
	private LinearLayout llLeftArea;
	private LinearLayout llRightArea;
	
	private String titleName;
	private int textColor;

	/**
	 * 已添加的图标按钮，按tag索引
	 */
	private HashMap<String, ImageButton> allBtns;
	
	//可点击的文本（图文布局）
	private HashMap<String, TextView> allTvs;
	
	public TitleLayout(Context context) {
		this(context, null);
	}
	
	/**
	 * This constructor and the context-only one inflate the layout; the three-argument one leaves
	 * tvTitleName and both areas null, so every setter and add method throws when those are used.
	 */
	public TitleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// Indexes 0 and 1 follow the order of the attributes declared in the TitleLayout
		// styleable; with no color attribute, getColor falls back to 0, which is fully
		// transparent.
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TitleLayout);
		if(ta != null){
			titleName = ta.getString(0);
			textColor = ta.getColor(1, 0);
			ta.recycle();
			// Inflated with attachToRoot false so the returned view is the layout's own root,
			// which is then added explicitly at the end.
			rootView = LayoutInflater.from(context).inflate(R.layout.title_layout, this, false);
			
			tvTitleName = (TextView)rootView.findViewById(R.id.tv_titleName);
			tvTitleName.setText(titleName);
			tvTitleName.setTextColor(textColor);
			tvTitleName.setGravity(Gravity.CENTER);
			tvTitleName.setSingleLine(true);
			
			llLeftArea = (LinearLayout)rootView.findViewById(R.id.llLeftArea);
			llRightArea = (LinearLayout) rootView.findViewById(R.id.llRightArea);
			addView(rootView);
		}
	}

	public TitleLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void setTitleName(String titleName){
		tvTitleName.setText(titleName);
	}
	
	public void setTitleName(int resId){
		tvTitleName.setText(resId);
	}
	
	public void setTitleColor(int textColor){
		tvTitleName.setTextColor(textColor);
	}
	
	public View getTitleNameView() {
		return tvTitleName;
	}
	
	/**
	 * Appending and then calling refresh rebuilds both button areas, not only the left one, and
	 * also clears any left text views added earlier.
	 */
	public void addLeftButton(TitleButtonInfo titleButtonInfo){
		if(leftButtons == null){
			leftButtons = new ArrayList<TitleButtonInfo>();
		}
		leftButtons.add(titleButtonInfo);
		refresh();
	}
	
	/**
	 * The gravity applies to every text view in the left list, not just the new one, since
	 * refreshTV recreates them all with it.
	 */
	public void addLeftButton(TitleTextViewInfo titleTextViewInfo, Title_Gravity gravity){
		if(leftTextViews == null){
			leftTextViews = new ArrayList<TitleTextViewInfo>();
		}
		leftTextViews.add(titleTextViewInfo);
		refreshTV(gravity);
	}
	
	public void addRightButton(TitleButtonInfo titleButtonInfo) {
		if (rightButtons == null) {
			rightButtons = new ArrayList<TitleButtonInfo>();
		}
		rightButtons.add(titleButtonInfo);
		
		refresh();
	}
	
	/**
	 * Later calls still append to the list, but the rebuilt view is always made from the first
	 * entry, using the gravity of the latest call.
	 */
	public void addRightButton(TitleTextViewInfo titleTextViewInfo, Title_Gravity gravity) {
		if (rightTextViews == null) {
			rightTextViews = new ArrayList<TitleTextViewInfo>();
		}
		rightTextViews.add(titleTextViewInfo);
		refreshTVRight(gravity);
	}
	
	public enum Title_Gravity
	{
		/** 左 */
		LEFT,
		
		/** 右 */
		RIGHT,
		
		/** 默认 */
		DEFAULT;
	}
	
	/**
	 * Recreates one TextView per left entry on each call; with an empty list it returns before
	 * clearing, so the area keeps whatever it held.
	 */
	private void refreshTV(Title_Gravity gravity)
	{
		if(allTvs == null)
		{
			allTvs = new HashMap<>();
		}
		
		if (leftTextViews == null || leftTextViews.size() == 0) {
			return;
		}
		
		llLeftArea.removeAllViews();
		
		for (TitleTextViewInfo tvInfo : leftTextViews) {
			TextView tv = new TextView(getContext());
			
			tv.setClickable(true);
			tv.setText(tvInfo.name);
			
			// 左边
			if (gravity == Title_Gravity.LEFT) {
				// LEFT puts the icon before the text and RIGHT after it; a rid of 0 shows no icon.
				tv.setCompoundDrawablesWithIntrinsicBounds(tvInfo.rid, 0, 0, 0);
			}
			// 右边
			else if (gravity == Title_Gravity.RIGHT) {
				tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, tvInfo.rid, 0);
			}
			// 默认
			else if (gravity == Title_Gravity.DEFAULT) {
				
			}
			
			// This padding and the one in setPadding are raw pixels, while setTextSize(16) is in
			// scaled pixels.
			tv.setCompoundDrawablePadding(3);
			tv.setTextColor(getResources().getColor(R.color.color_white));
			tv.setTextSize(16);
			tv.setSingleLine(true);
			tv.setEllipsize(TextUtils.TruncateAt.END);
			// With single line and end ellipsizing, names wider than about six ems are cut and end
			// in an ellipsis.
			tv.setMaxEms(6);
			tv.setGravity(Gravity.CENTER_VERTICAL);
			tv.setOnClickListener(tvInfo.listener);
			tv.setPadding(10, 0, 0, 0);
			
			// A duplicate tag replaces the earlier map entry, so getTitleTextView returns the last
			// view built with that tag.
			allTvs.put(tvInfo.tag, tv);
			llLeftArea.addView(tv);
		}
	}
	
	/**
	 * 右侧标题（只显示第一个）
	 * @param gravity
	 */
	private void refreshTVRight(Title_Gravity gravity) {
		if(allTvs == null)
		{
			allTvs = new HashMap<>();
		}
		
		if (rightTextViews == null || rightTextViews.size() == 0) {
			return;
		}
				
		llRightArea.removeAllViews();
		
		// Only the iterator's first element is read, hence if rather than while.
		Iterator<TitleTextViewInfo> iterator = rightTextViews.iterator();
		if (iterator.hasNext()) {
			TitleTextViewInfo tvInfo = iterator.next();
			TextView tv = new TextView(getContext());
			
			tv.setClickable(true);
			tv.setText(tvInfo.name);
			
			// 左边
			if (gravity == Title_Gravity.LEFT) {
				tv.setCompoundDrawablesWithIntrinsicBounds(tvInfo.rid, 0, 0, 0);
			}
			// 右边
			else if (gravity == Title_Gravity.RIGHT) {
				tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, tvInfo.rid, 0);
			}
			// 默认
			else if (gravity == Title_Gravity.DEFAULT) {
				
			}
			
			tv.setCompoundDrawablePadding(5);
			tv.setTextColor(getResources().getColor(R.color.color_white));
			tv.setTextSize(16);
			tv.setGravity(Gravity.CENTER_VERTICAL);
			tv.setSingleLine(true);
			tv.setOnClickListener(tvInfo.listener);
			tv.setPadding(0, 0, 10, 0);
			
			allTvs.put(tvInfo.tag, tv);
			llRightArea.addView(tv);
		}
	}
	
	/**
	 * Rebuilds each side only when its list has entries; an empty side keeps its current children,
	 * including any text views.
	 */
	private void refresh() {
		if(allBtns == null){
			allBtns = new HashMap<>();
		}
		
		if(leftButtons != null && leftButtons.size() != 0){
			llLeftArea.removeAllViews();
			for(TitleButtonInfo buttonInfo : leftButtons){
				HeightSquareImageButton button = new HeightSquareImageButton(getContext());
				button.setImageResource(buttonInfo.rid);
				button.setBackgroundDrawable(null);
				// The tag is set on the button too, so a shared click listener can tell buttons
				// apart through the view it receives.
				button.setTag(buttonInfo.tag);
				button.setScaleType(ImageView.ScaleType.FIT_CENTER);
				button.setOnClickListener(buttonInfo.listener);
				allBtns.put(buttonInfo.tag, button);
				llLeftArea.addView(button);
			}
		}
		
		if (rightButtons != null && rightButtons.size() != 0) {
			llRightArea.removeAllViews();
			
			int size = rightButtons.size();
			
			// 右侧按钮倒序添加
			for (int i = size - 1; i > -1; i--) {
				HeightSquareImageButton button = new HeightSquareImageButton(getContext());
				button.setImageResource(rightButtons.get(i).rid);
				button.setBackgroundDrawable(null);
				button.setTag(rightButtons.get(i).tag);
				button.setScaleType(ImageView.ScaleType.FIT_CENTER);
				button.setOnClickListener(rightButtons.get(i).listener);
				// Every rebuild puts new instances under the same tags, so the map points at the
				// buttons now on screen; duplicate tags keep only the last one.
				allBtns.put(rightButtons.get(i).tag, button);
				llRightArea.addView(button);
			}
		}
	}

	/**
	 * 刷新按钮
	 * @param tag 用于查找某个按钮对象
	 * @param info
	 */
	public void refreshButton(String tag,TitleButtonInfo info){
		// Updates the existing button in place instead of rebuilding, so its position is kept; a
		// tag with no button is ignored.
		ImageButton btn = allBtns.get(tag);
		if(btn != null){
			btn.setImageResource(info.rid);
			btn.setTag(tag);
			btn.setOnClickListener(info.listener);
			allBtns.put(tag, btn);
		}
	}
	
	/**
	 * 根据tag获取titleTextView
	 *
	 * @return TextView
	 */
	public TextView getTitleTextView(String sTag){
		// Returns null for a tag that no text view was built with.
		TextView tv = allTvs.get(sTag);
		return tv;
	}

	/**
	 * Keeps the height it is given and sets its width to match, making the icon button square.
	 */
	class HeightSquareImageButton extends ImageButton{

		public HeightSquareImageButton(Context context) {
			super(context);
			
		}
		public HeightSquareImageButton(Context context, AttributeSet attrs) {
			super(context, attrs);
		
		}
		public HeightSquareImageButton(Context context, AttributeSet attrs,
				int defStyleAttr) {
			super(context, attrs, defStyleAttr);
		}
		
		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// The width spec is ignored and the height spec's size is used whatever its mode; for
			// example, a 48px height spec gives a 48x48 button.
			int measureHeight = measure(heightMeasureSpec);	
			setMeasuredDimension(measureHeight, measureHeight);
		}
		private int measure(int measureSpec){
			int specSize = View.MeasureSpec.getSize(measureSpec);
			return specSize;
		}
		
	}
	
}
