/*
 * Linear layout for a game-folder ad card. onFinishInflate binds the cover, icon, description,
 * call and title children by id, so these fields hold views only after inflation from a layout
 * with those ids.
 */
package com.s8.advertising;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.note8edge.note8launcher.galaxynote.R;

public class GameFolderAdRecommendView extends LinearLayout {
	private TextView titleView;
	private ImageView coverImage;
	private TextView callView;
	private ImageView icon;
	private TextView describeView;
	public GameFolderAdRecommendView(Context context) {
		super(context);

	}

	public GameFolderAdRecommendView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GameFolderAdRecommendView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public GameFolderAdRecommendView(Context context, AttributeSet attrs,
			int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Each lookup gives null when the inflated layout lacks that id.
		coverImage = (ImageView) findViewById(R.id.game_folder_ad_cover);
		icon = (ImageView) findViewById(R.id.game_folder_ad_icon);
		describeView = (TextView) findViewById(R.id.game_folder_ad_describe);
		callView = (TextView) findViewById(R.id.game_folder_ad_call);
		titleView = (TextView) findViewById(R.id.game_folder_ad_title);
	}
}
