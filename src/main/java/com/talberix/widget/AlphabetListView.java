/*
 * A FrameLayout that stacks a ListView, a narrow column of 27 index letters (A to Z and #) on the
 * right, and a large centered popup letter on top. A touch or drag on the column maps the finger's
 * y position to a letter and asks the AlphabetListener given to setAdapter for that letter's list
 * position. If one exists, the list scrolls there and the letter flashes. A HideIndicator runnable
 * posted on a Handler hides the popup after indicatorDuration milliseconds, and each new hit
 * restarts that delay. Item clicks go to the same listener, so setAdapter must run before the list
 * is touched.
 */
package com.talberix.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.util.MusicLog;

/**
 * This view let user select an item by the first letter.
 */
public class AlphabetListView extends FrameLayout {

	/**
	 * One shared runnable, so removeCallbacks can cancel a pending hide before a new one is
	 * posted.
	 */
	private HideIndicator mHideIndicator = new HideIndicator();
	/** 字母所在的容器 */
	private LinearLayout alphabetLayout;
	private AlphabetListener positionListener;
	private TextView mTextView;
	/** 点击某个字符 然后提示对话框的显示停留的时间 */
	private int indicatorDuration = 1000;
	private Context mContext;
	private float screenDensity;
	private Handler mHandler;
	public ListView mListView;

	/**
	 * This callback is used to get a position according the first letter
	 * selected.
	 */
	public interface AlphabetListener {
		public static final int UNKNOW = -1;

		/**
		 * @param letter
		 *            The first letter selected.
		 * @return The position where the first item appeared after the letter
		 *         selected
		 */
		public int getPosition(String letter);

		public void onListViewClick(AdapterView<?> parent, View view, int position, long id);
	}

	public AlphabetListView(Context context) {
		super(context);
		init(context);
	}

	public AlphabetListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		// Cached for convertDIP2PX, so the sizes set in init use the display density at
		// construction time.
		screenDensity = context.getResources().getDisplayMetrics().density;
		mHandler = new Handler();

		mListView = new ListView(mContext);
		mListView.setCacheColorHint(0);
		mListView.setSelector(R.drawable.transparent);
		mListView.setDivider(null);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				positionListener.onListViewClick(parent, view, position, id);
			}
		});

		initAlphabetLayout(mContext);

		mTextView = new TextView(mContext);
		mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40);
		mTextView.setTextColor(Color.argb(0xff, 0xff, 0xff, 0xff));
		mTextView.setBackgroundColor(Color.argb(77, 0x30, 0x30, 0x30));
		mTextView.setMinWidth(convertDIP2PX(80));
		mTextView.setMinHeight(convertDIP2PX(80));
		mTextView.setGravity(Gravity.CENTER);
		mTextView.setVisibility(View.INVISIBLE);
		LayoutParams indicatorlayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		indicatorlayoutParams.gravity = Gravity.CENTER;
		indicatorlayoutParams.rightMargin = convertDIP2PX(10);
		mTextView.setLayoutParams(indicatorlayoutParams);

		addView(mListView);
		addView(alphabetLayout);
		// FrameLayout draws children in the order they are added, so the popup letter added last
		// sits above both the list and the letter column.
		addView(mTextView); // must set in last
	}

	private void initAlphabetLayout(Context context) {
		alphabetLayout = new LinearLayout(context);
		alphabetLayout.setOrientation(LinearLayout.VERTICAL);
		// The column is 20 dp wide and full height; with equal weights the 27 letters share that
		// height evenly, which the touch math below relies on when it divides the height by 27.
		LayoutParams alphabetLayoutParams = new LayoutParams(convertDIP2PX(20), LayoutParams.MATCH_PARENT);
		alphabetLayoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		alphabetLayout.setLayoutParams(alphabetLayoutParams);
		final String[] alphabet = new String[] { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
				"M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };
		LinearLayout.LayoutParams letterLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		letterLayoutParams.weight = 1;
		letterLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		for (String letter : alphabet) {
			TextView textView = new TextView(context);
			textView.setTextColor(Color.argb(0x96, 0x96, 0x96, 0x96));
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			textView.setText(letter);
			textView.setGravity(Gravity.CENTER);
			textView.setLayoutParams(letterLayoutParams);
			// Tags are 1-based: "A" gets 1 and "#" gets 27.
			textView.setTag(alphabetLayout.getChildCount() + 1);
			alphabetLayout.addView(textView);
		}

		alphabetLayout.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int position;
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// The height is divided by 27 in integer arithmetic first, then the float y is
					// divided by that cell size. With a 540-pixel column each cell is 20 px, so y
					// = 45 gives 2 and selects "C". The clamp below keeps touches beyond the top
					// or bottom on the first or last letter.
					position = (int) (event.getY() / (alphabetLayout.getHeight() / alphabet.length));
					if (position > alphabet.length - 1) {
						position = alphabet.length - 1;
					} else if (position < 0) {
						position = 0;
					}

					int pos = positionListener.getPosition(alphabet[position]);
					// A letter with no list entry (UNKNOW) leaves both the list and the indicator
					// unchanged.
					if (pos != AlphabetListener.UNKNOW) {
						mTextView.setText(alphabet[position]);
						mTextView.setVisibility(View.VISIBLE);
						mHandler.removeCallbacks(mHideIndicator);
						mHandler.postDelayed(mHideIndicator, indicatorDuration);
						mListView.setSelection(pos);
					}
					break;
				case MotionEvent.ACTION_MOVE:
					// On drag the y is shifted by half a cell before dividing, so the next letter
					// is reached half a cell earlier than on ACTION_DOWN. With 20-px cells, y = 52
					// gives (52 + 10) / 20 = 3, which is "D", where a down at the same spot gives
					// "C".
					position = (int) (((event.getY() + alphabetLayout.getHeight() / alphabet.length / 2) / (alphabetLayout
							.getHeight() / alphabet.length)));
					if (position > alphabet.length - 1) {
						position = alphabet.length - 1;
					} else if (position < 0) {
						position = 0;
					}
					pos = positionListener.getPosition(alphabet[position]);
					if (pos != AlphabetListener.UNKNOW) {
						mTextView.setText(alphabet[position]);
						mTextView.setVisibility(View.VISIBLE);
						mHandler.removeCallbacks(mHideIndicator);
						mHandler.postDelayed(mHideIndicator, indicatorDuration);
						MusicLog.printLog("setSelection", ":" + pos);
						mListView.setSelection(pos);
					}
					break;
				}
				// Returning true claims the whole gesture, so later MOVE events reach this
				// listener; UP and other actions pass through the switch and do nothing.
				return true;
			}
		});
	}

	public void addHeadView(View view) {
		mListView.addHeaderView(view);
	}

	public int convertDIP2PX(float value) {
		// Rounds half away from zero: 80 dp at density 1.5 is 120 + 0.5 = 120.5, truncated to 120;
		// a negative value subtracts 0.5 instead.
		return (int) (value * screenDensity + (value >= 0 ? .5f : -.5f));
	}

	private final class HideIndicator implements Runnable {

		@Override
		public void run() {
			mTextView.setVisibility(View.INVISIBLE);
		}
	}

	public void setAdapter(BaseAdapter adapter, AlphabetListener positionListener) {
		// A null listener is rejected before the adapter is set, so the list is left unchanged.
		if (positionListener == null) {
			throw new IllegalArgumentException("AlphabetPositionListener is required");
		}

		mListView.setAdapter(adapter);
		this.positionListener = positionListener;
	}

	public void setIndicatorDuration(int indicatorDuration) {
		// Takes effect from the next letter hit; a hide already posted keeps its old delay.
		this.indicatorDuration = indicatorDuration;
	}
}
