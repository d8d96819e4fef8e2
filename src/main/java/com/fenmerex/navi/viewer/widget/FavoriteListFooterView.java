/*
 * Inflates a footer that holds an add button and forwards that button's clicks to the listener
 * given at construction.
 */
package com.fenmerex.navi.viewer.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ellaza.android.mapbarmap.R;

public class FavoriteListFooterView implements View.OnClickListener {
	private Context mContext;
	private View.OnClickListener onClickListener;
	private ImageView btn_favorite_add;

	public FavoriteListFooterView(Context context, View.OnClickListener listener) {
		mContext = context;
		onClickListener = listener;
	}

	public View getView() {
		// Each call inflates a fresh footer with no parent and rebinds the button field to it.
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
		LinearLayout bottomLayout = (LinearLayout) inflater.inflate(R.layout.fdnavi_fdfavorite_list_footer, null);  
		btn_favorite_add = (ImageView) bottomLayout.findViewById(R.id.btn_favorite_add);
		btn_favorite_add.setOnClickListener(this);
		return bottomLayout;
	}

	@Override
	public void onClick(View v) {
		// Only clicks from the add button reach the wrapped listener.
		if(v.getId() == R.id.btn_favorite_add) {
			onClickListener.onClick(v);
		}
	}

}
