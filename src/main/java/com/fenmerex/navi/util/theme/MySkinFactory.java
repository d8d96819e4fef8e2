/*
 * Hooks layout inflation to build each view itself and record which background, textColor and src
 * attributes reference resources. apply can then fetch those resources again by name from the
 * current skin. onCreateView creates the view, collect adds one SkinItem per matching attribute,
 * and apply walks the shared items list and drops entries whose view has been garbage collected.
 * Only views created by this factory are recorded, so it must be installed before inflation.
 */
package com.fenmerex.navi.util.theme;

import android.content.Context;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 布局加载时记下以资源设置了背景、文字颜色或图片的 View, {@link #apply()} 时把这些资源换成当前皮肤中同名的资源。
 */
public class MySkinFactory implements LayoutInflater.Factory {

    /**
     * Package prefixes are tried in this order for unqualified tag names, so "TextView" is tried
     * as android.widget.TextView first.
     */
    private static final String[] PREFIXES = {"android.widget.", "android.view.", "android.webkit."};

    /**
     * Holds views only through weak references so they can still be collected; apply removes the
     * dead entries.
     */
    private final List<SkinItem> items = new ArrayList<SkinItem>();

    /**
     * One recorded attribute: the view, the attribute name, the original resource id, and its
     * entry name and type name, which are passed to SkinLoader to pick the skin resource.
     */
    private static class SkinItem {
        WeakReference<View> view;
        String attrName;
        int resId;
        String resName;
        String resType;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // A null result lets the inflater fall back to its own creation, and that view is then not
        // recorded.
        View view = createView(name, context, attrs);
        if (view != null) {
            collect(view, context, attrs);
        }
        return view;
    }

    private View createView(String name, Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // A name with a dot is a fully qualified class, such as a custom view, so it is created
        // with no prefix.
        if (name.indexOf('.') != -1) {
            return tryCreate(inflater, context, name, null, attrs);
        }
        for (String prefix : PREFIXES) {
            View view = tryCreate(inflater, context, name, prefix, attrs);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    private View tryCreate(LayoutInflater inflater, Context context, String name, String prefix, AttributeSet attrs) {
        try {
            return inflater.createView(context, name, prefix, attrs);
        } catch (ClassNotFoundException | InflateException e) {
            return null;
        }
    }

    private void collect(View view, Context context, AttributeSet attrs) {
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String attrName = attrs.getAttributeName(i);
            // Only these three attributes are recorded; all others are skipped.
            if (!"background".equals(attrName) && !"textColor".equals(attrName) && !"src".equals(attrName)) {
                continue;
            }
            String value = attrs.getAttributeValue(i);
            // A resource reference reads as "@" followed by the numeric id, e.g. "@2131034112";
            // literal values such as "#ff0000" are skipped.
            if (value == null || !value.startsWith("@")) {
                continue;
            }
            try {
                // parseInt throws NumberFormatException on a non-numeric value, and the resource
                // lookups throw on an unknown id. Both are RuntimeExceptions, so no partial item
                // is added.
                int resId = Integer.parseInt(value.substring(1));
                SkinItem item = new SkinItem();
                item.view = new WeakReference<View>(view);
                item.attrName = attrName;
                item.resId = resId;
                item.resName = context.getResources().getResourceEntryName(resId);
                item.resType = context.getResources().getResourceTypeName(resId);
                items.add(item);
            } catch (RuntimeException e) {
                // 不是资源 id
            }
        }
    }

    /**
     * 按当前皮肤重新设置记下的 View; 已回收的 View 不再记录。
     */
    public void apply() {
        SkinLoader skin = SkinLoader.getInstance();
        // Iterates backwards so that removing index i does not shift the entries still to be
        // visited.
        for (int i = items.size() - 1; i >= 0; i--) {
            SkinItem item = items.get(i);
            View view = item.view.get();
            if (view == null) {
                items.remove(i);
                continue;
            }
            // A color resource used as a background is set as a plain colour; other types are
            // loaded as drawables.
            boolean isColor = "color".equals(item.resType);
            if ("background".equals(item.attrName)) {
                if (isColor) {
                    view.setBackgroundColor(skin.getColor(item.resName, item.resId));
                } else {
                    view.setBackground(skin.getDrawable(item.resName, item.resId));
                }
            } else if ("textColor".equals(item.attrName) && view instanceof TextView && isColor) {
                ((TextView) view).setTextColor(skin.getColor(item.resName, item.resId));
            } else if ("src".equals(item.attrName) && view instanceof ImageView && !isColor) {
                ((ImageView) view).setImageDrawable(skin.getDrawable(item.resName, item.resId));
            }
        }
    }
}
