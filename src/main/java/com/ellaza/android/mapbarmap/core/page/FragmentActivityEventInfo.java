/*
 * Event payload whose kind is drawn from EventType, where STOP is the only kind defined.
 */
package com.ellaza.android.mapbarmap.core.page;

import com.ellaza.android.mapbarmap.util.listener.BaseEventInfo;

/**
 * BaseFragmentActivity 的生命周期事件。
 */
public class FragmentActivityEventInfo extends BaseEventInfo<FragmentActivityEventInfo.EventType> {

    public enum EventType {
        STOP
    }
}
