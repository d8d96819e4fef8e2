package com.ellaza.android.manager.overlay;

import com.ellaza.map.Mark;

	/**
	 * Receives the tapped mark together with its index.
	 */
	public interface DefaultMarkClickListener {
        /**
         * 点击事件定义
         * @param mark 点击的mark
         * @param index 点击的下标
         */
        public void onclick(final Mark mark,final int index);
    }
