/*
 * Hosts one FragmentPage in a fragment and forwards fragment lifecycle calls to it. The page
 * builds its view in realCreateView, goes idle on stop, and is reused again on start when
 * needRefresh shows that the view was built or left while the activity was in the background.
 * setPage must be called before the fragment reaches these callbacks, since they use the page
 * without a null check.
 */
package com.ellaza.android.mapbarmap.core.page;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellaza.android.mapbarmap.util.listener.Listener;

public class PageFragment extends BaseFragment {
	
	private FragmentPage page;
	
	/**
	 * True at first, set again on each activity STOP event, and recalculated when the view is
	 * created.
	 */
	private boolean needRefresh = true;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		// Listens to the hosting activity's events, so a stop there marks the page for reuse on
		// the next start.
		this.activity.addListener(fragmentActivityListener);
	}
	
	private Listener.GenericListener<FragmentActivityEventInfo> fragmentActivityListener
								= new Listener.GenericListener<FragmentActivityEventInfo>() {
		
		@Override
		public void onEvent(FragmentActivityEventInfo obj) {
			switch (obj.getEvent()) {
			case STOP:
				needRefresh = true;
				break;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {
		
		// 在后台时创建视图, 需要在 onStart 中刷新页面
		needRefresh = activity.isBackground();
		
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// A configuration change while in the background clears the flag, since the page is reused
		// right here.
		if (activity.isBackground()) {
			needRefresh = false;
		}
		page.useAgain();
		
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	public void onStart() {
		if (needRefresh) {
			page.useAgain();
		}
		
		super.onStart();
	}
	
	@Override
	public void onStop() {
		super.onStop();

		page.idle();
	}
	
	@Override
	protected View realCreateView(LayoutInflater inflater, ViewGroup container, boolean needRefresh) {
		// Order matters: the page creates its view, applies its theme, then use() returns the view
		// that becomes this fragment's content.
		page.onCreateView();
		page.setTheme();
		return page.use();
	}
	
	@Override
	protected void realDestroyView() {
		page.onDestroyView();
	}
	
	/**
	 * @param page 页面对象
	 */
	public void setPage(FragmentPage page) {
		// Transparency and pass-through flags are read from the page once, when it is set.
		setTransparent(page.isTransparent());
		setThrough(page.isThrough());
		registLifeCycleListener(page);
		this.page = page;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
	}

}
