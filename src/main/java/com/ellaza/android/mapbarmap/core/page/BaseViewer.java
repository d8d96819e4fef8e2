/*
 * Supplies a page or a parent viewer with a content view and drives that viewer's per-use
 * lifecycle. Each use does four things in order. It picks a cached portrait or landscape view, a
 * view found by id in a parent's content view, or a newly built one. It records flags saying what
 * changed since the last use and swaps the view into the listener's container. It then uses every
 * bound sub-viewer before the interceptor calls appear. Lifecycle calls go from a viewer to each
 * child's interceptor and from there into the child, so the whole tree is reached recursively.
 */
package com.ellaza.android.mapbarmap.core.page;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.ellaza.android.mapbarmap.core.inject.anno.ViewerSetting;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.core.util.AnnotationUtils;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 视图控制器: 为页面或上级 Viewer 提供内容视图。
 * <p>
 * 每次使用(use)时按当前方向选择或创建内容视图, 记下视图与方向的变化(isInitViewer, isViewChange,
 * isOrientationChange ...), 再通过拦截器调用 {@link #appear()}。绑定在本 Viewer 上的子 Viewer 随之
 * 使用, 并得到同样的生命周期调用。
 */
public abstract class BaseViewer implements ParentViewer {

    /** 内容视图参数, 来自 @ViewerSetting, 再由 {@link #setMyViewerParam()} 设定 */
    protected final ViewerParam myViewerParam = new ViewerParam();

    /**
     * Parent this viewer is bound to. useByCreateWithAdd sets it, and use needs it because it
     * reports back through useCalled. The page, context and inflater getters also delegate to it.
     */
    private ParentViewer parent;
    /**
     * Supplies the container in which the content view is swapped. Null, as passed by finderViewer
     * and PopupViewer.show, means use does not place the view anywhere.
     */
    private AutoAddContentViewListener autoAddContentViewListener;
    /**
     * Children bound through bind, kept without duplicates. They are used again once this viewer's
     * content view is settled, and they receive its lifecycle calls.
     */
    private final List<BaseViewer> subViewers = new ArrayList<BaseViewer>();
    /**
     * Created lazily by getInterceptor and reused for every later call.
     */
    private CommonViewerInterceptor interceptor;

    /** 由 finderViewer 设定: 在上级 Viewer 的内容视图中按 id 找到本 Viewer 的内容视图 */
    private BaseViewer foundIn;
    /**
     * Resource id looked up in foundIn's current content view on every use. It only matters when
     * foundIn is not null.
     */
    private int foundId;

    /**
     * View returned by the latest use. It is null when neither a layout id nor a view class is
     * set.
     */
    private View contentView;
    /**
     * Content view that was replaced by the last use that changed the view. Uses that keep the
     * same view leave it unchanged.
     */
    private View lastContentView;
    /**
     * Cached views for each orientation. setNightModeForTheme drops them so the next use rebuilds
     * them.
     */
    private View portraitView;
    private View landView;

    /**
     * Set once the first use completes. It turns initViewer off and lets orientationChange become
     * true on later uses.
     */
    private boolean used;
    /**
     * Cleared by each use and set again by destroyView and onDestroy.
     */
    private boolean needUse = true;
    /**
     * These flags describe only the current use. Each use rewrites them before appear runs, so
     * they hold inside appear and until the next use.
     */
    private boolean initViewer;
    private boolean initView;
    private boolean viewChange;
    private boolean orientationChange;
    private boolean initOrientation;
    /**
     * Orientation of the previous use, compared with the current one to compute orientationChange.
     */
    private boolean lastLandscape;
    /**
     * Whether any use has happened in each orientation, which feeds initOrientation.
     */
    private boolean portraitUsed;
    private boolean landscapeUsed;

    /**
     * 内容视图参数。layoutCount 为 2 时, 横屏使用 landContentViewId / landContentViewClass。
     * 视图类为 null 或 ViewStub 时使用布局 id。
     */
    public static class ViewerParam {
        /**
         * Portrait layout id, also used in landscape unless layoutCount is 2. An id of 0 with no
         * view class gives a null content view.
         */
        public int value;
        public int layoutCount = 1;
        public int landContentViewId;
        public Class<? extends View> contentViewClass;
        public Class<? extends View> landContentViewClass;
    }

    /**
     * 设定 {@link #myViewerParam}, 在首次使用前调用。
     */
    protected void setMyViewerParam() {
    }

    /**
     * 每次使用时调用, 此时内容视图已经就绪。
     */
    public abstract void appear();

    /**
     * 用于页面: 以 parent 为上级使用本 Viewer。listener 给出的容器中, 旧内容视图被新内容视图替换。
     *
     * @return 内容视图
     */
    public View useByCreateWithAdd(ParentViewer parent, AutoAddContentViewListener listener) {
        // Rebinding only when the parent changes moves the viewer from the old parent's list to
        // the new one and never adds it twice.
        if (this.parent != parent) {
            if (this.parent != null) {
                this.parent.unbind(this);
            }
            this.parent = parent;
            parent.bind(this);
        }
        // The listener is replaced on every call, so passing null stops this use from placing the
        // view. useAgain keeps whatever listener was set last.
        this.autoAddContentViewListener = listener;
        return use();
    }

    /**
     * 以 parent 为上级使用本 Viewer。
     *
     * @return 内容视图
     */
    public View useByCreate(ParentViewer parent, AutoAddContentViewListener listener) {
        return useByCreateWithAdd(parent, listener);
    }

    /**
     * 以本 Viewer 内容视图中 id 所指的视图作为 viewer 的内容视图, 并使用 viewer。
     */
    protected void finderViewer(BaseViewer viewer, int id) {
        // foundIn must already have a content view, because use calls findViewById on it right
        // away. No listener is given since the found view already sits inside foundIn's hierarchy.
        viewer.foundIn = this;
        viewer.foundId = id;
        viewer.useByCreate(this, null);
    }

    /**
     * 以原来的上级再次使用(例如方向改变或返回时)。
     */
    public void useAgain() {
        // Does nothing before the first useByCreate, because use needs a parent.
        if (parent != null) {
            use();
        }
    }

    /**
     * 主题改变: 丢弃已创建的内容视图, 下次使用时按当前主题重新创建。
     */
    public void setNightModeForTheme() {
        // contentView is kept. The next use therefore builds a view that differs from it, which
        // sets both isViewChange and isInitView.
        portraitView = null;
        landView = null;
    }

    /**
     * 按当前主题重新创建内容视图, 并再次使用。
     */
    public void reloadLayoutForThemeUseAgain() {
        setNightModeForTheme();
        useAgain();
    }

    private View use() {
        // Annotation values and setMyViewerParam are applied only on the first use. Later edits to
        // myViewerParam reach only views that have not been built yet.
        initViewer = !used;
        if (initViewer) {
            ViewerSetting viewerSetting = AnnotationUtils.getAnnotation(this, ViewerSetting.class);
            if (viewerSetting != null) {
                myViewerParam.value = viewerSetting.value();
                myViewerParam.layoutCount = viewerSetting.layoutCount();
                myViewerParam.landContentViewId = viewerSetting.landContentViewId();
                myViewerParam.contentViewClass = viewerSetting.contentViewClass();
                myViewerParam.landContentViewClass = viewerSetting.landContentViewClass();
            }
            // Runs after the annotation copy, so it can override any value the annotation set.
            setMyViewerParam();
        }
        boolean landscape = isLandscape();
        // Always false on the first use, because used is still false. A viewer last used in
        // portrait and now used in landscape gets true.
        orientationChange = used && landscape != lastLandscape;
        // A first landscape use after earlier portrait uses is true here even though used is
        // already true.
        initOrientation = landscape ? !landscapeUsed : !portraitUsed;
        // 替换前取容器: listener 依据的是旧内容视图及使用前的状态
        ViewGroup root = autoAddContentViewListener == null ? null : autoAddContentViewListener.root();

        // Reset here because selectContentView sets it only when it builds a view or finds a
        // different one.
        initView = false;
        View newView = selectContentView(landscape);
        // Compares by identity. With layoutCount 1, a rotation returns the same cached portrait
        // view, so viewChange and initView both stay false.
        viewChange = newView != contentView;
        if (viewChange) {
            lastContentView = contentView;
            contentView = newView;
            // Replacement happens only if the old view is a direct child of root, and the new view
            // takes its index and layout params. For example, an old view at index 2 is removed
            // and the new one is inserted at 2, keeping sibling order. On the first use
            // lastContentView is null, so nothing is added.
            if (root != null && lastContentView != null) {
                int index = root.indexOfChild(lastContentView);
                if (index >= 0) {
                    root.removeViewAt(index);
                    root.addView(contentView, index, lastContentView.getLayoutParams());
                }
            }
            // Injection runs only when the view changed. This makes view references held by the
            // viewer point into the current content view before sub-viewers and appear run.
            if (this instanceof InjectViewListener) {
                ((InjectViewListener) this).injectView();
                ((InjectViewListener) this).injectViewToSubViewer();
            }
        }
        // Cleared before the children are used, so isNeedUse reads false for them and inside
        // appear.
        needUse = false;
        preSubUse();
        // A copy is iterated so that binds or unbinds made while the children run do not break the
        // loop.
        for (BaseViewer subViewer : new ArrayList<BaseViewer>(subViewers)) {
            subViewer.useAgain();
        }
        // appear runs after all children, so they already hold their new content views. used,
        // lastLandscape and the per-orientation flags are updated only afterwards.
        getInterceptor().appear();
        used = true;
        lastLandscape = landscape;
        if (landscape) {
            landscapeUsed = true;
        } else {
            portraitUsed = true;
        }
        // Reports the finished use to the parent. A BaseViewer parent ignores it.
        parent.useCalled(this);
        return contentView;
    }

    /**
     * For a found view, initView is true whenever that view differs from the current one,
     * including on the first use. Built views set it only when they are created.
     */
    private View selectContentView(boolean landscape) {
        if (foundIn != null) {
            View found = foundIn.getContentView().findViewById(foundId);
            initView = found != contentView;
            return found;
        }
        // Landscape views are used only when two layouts are declared. Otherwise landscape reuses
        // the portrait view.
        if (myViewerParam.layoutCount == 2 && landscape) {
            if (landView == null) {
                landView = createView(myViewerParam.landContentViewId, myViewerParam.landContentViewClass);
                initView = true;
            }
            return landView;
        }
        if (portraitView == null) {
            portraitView = createView(myViewerParam.value, myViewerParam.contentViewClass);
            initView = true;
        }
        return portraitView;
    }

    private View createView(int layoutId, Class<? extends View> viewClass) {
        // A view class other than ViewStub is built through its one-argument Context constructor.
        // Any reflective failure, such as a missing constructor, is rethrown unchecked.
        if (viewClass != null && viewClass != ViewStub.class) {
            try {
                return viewClass.getConstructor(Context.class).newInstance(getContext());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        // With no class and layout id 0, the viewer has no content view.
        if (layoutId == 0) {
            return null;
        }
        // 内容视图以容器按布局中给定的大小生成
        ViewGroup container = isPageViewer() ? getPageContainer() : getPopupContainer();
        // The view is not attached here; placement is left to the replacement step in use. A null
        // container, the default for non-page viewers, inflates without parent layout params.
        return getInflater().inflate(layoutId, container, false);
    }

    public View getContentView() {
        return contentView;
    }

    /** 上次改变前的内容视图 */
    public View getLastContentView() {
        return lastContentView;
    }

    /** 本次使用是否是首次使用 */
    public boolean isInitViewer() {
        return initViewer;
    }

    /** 本次使用的内容视图是否是新创建的 */
    public boolean isInitView() {
        return initView;
    }

    /** 本次使用的内容视图是否与上次不同 */
    public boolean isViewChange() {
        return viewChange;
    }

    /** 本次使用的方向是否与上次不同 */
    public boolean isOrientationChange() {
        return orientationChange;
    }

    /** 本次使用是否是此方向上的首次使用 */
    public boolean isInitOrientation() {
        return initOrientation;
    }

    /** 是否需要再次使用才能显示: 从未使用, 或视图已被销毁 */
    public boolean isNeedUse() {
        return needUse;
    }

    public boolean isLandscape() {
        return LayoutUtils.isLandscape();
    }

    /** 是否直接用于页面 */
    public boolean isPageViewer() {
        // False until the first useByCreate sets a parent.
        return parent != null && parent.isPage();
    }

    public CommonViewerInterceptor getInterceptor() {
        // The factory registered with ViewerManager at the moment of the first call decides the
        // interceptor. Registering a factory later does not affect viewers that already have one.
        if (interceptor == null) {
            interceptor = ViewerManager.InstanceHolder.viewerManager.createInterceptor(this);
        }
        return interceptor;
    }

    ViewGroup getPageContainer() {
        return getPage().getPageContainer();
    }

    /** 不直接用于页面时内容视图的容器: 弹出式 Viewer 为弹出层, 其他没有 */
    ViewGroup getPopupContainer() {
        // Null by default. PopupViewer overrides it with its static popup container.
        return null;
    }

    // ParentViewer: 上级的信息, 以及本 Viewer 作为子 Viewer 的上级

    @Override
    public BasePage getPage() {
        // Each query walks up the parent chain until a page answers, so these methods must not be
        // called before a parent is set.
        return parent.getPage();
    }

    @Override
    public PageData getPageData() {
        return parent.getPageData();
    }

    @Override
    public Context getContext() {
        return parent.getContext();
    }

    @Override
    public LayoutInflater getInflater() {
        return parent.getInflater();
    }

    @Override
    public boolean isGoing() {
        return parent.isGoing();
    }

    @Override
    public boolean isBacking() {
        return parent.isBacking();
    }

    @Override
    public boolean isPage() {
        return false;
    }

    @Override
    public void bind(BaseViewer viewer) {
        // Duplicate binds are ignored, so each child appears once.
        if (!subViewers.contains(viewer)) {
            subViewers.add(viewer);
        }
    }

    @Override
    public void unbind(BaseViewer viewer) {
        subViewers.remove(viewer);
    }

    @Override
    public void useCalled(BaseViewer viewer) {
    }

    // 生命周期: 转给子 Viewer

    /**
     * 在子 Viewer 随本 Viewer 使用之前调用。
     */
    public void preSubUse() {
    }

    public void onStart() {
        // Each child receives the call through its interceptor, which calls the child's onStart,
        // which in turn reaches the child's own children. The same pattern holds in onResume,
        // onPause and onStop.
        for (BaseViewer subViewer : new ArrayList<BaseViewer>(subViewers)) {
            subViewer.getInterceptor().onStart();
        }
    }

    public void onResume() {
        for (BaseViewer subViewer : new ArrayList<BaseViewer>(subViewers)) {
            subViewer.getInterceptor().onResume();
        }
    }

    public void onPause() {
        for (BaseViewer subViewer : new ArrayList<BaseViewer>(subViewers)) {
            subViewer.getInterceptor().onPause();
        }
    }

    public void onStop() {
        for (BaseViewer subViewer : new ArrayList<BaseViewer>(subViewers)) {
            subViewer.getInterceptor().onStop();
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onMsg(int msgType, int arg1, Object obj) {
    }

    public boolean onBackPressed() {
        return false;
    }

    /**
     * 外部导航请求: 默认直接完成。
     */
    public void onOutNavi(CommonListener listener) {
        // Completing at once with null lets navigation go ahead. Overrides decide when to call
        // onComplete or onFail.
        listener.onComplete(null);
    }

    /**
     * 页面视图被销毁: 页面的内容视图离开容器, 之后需要再次使用。
     */
    public void destroyView() {
        // Only page viewers detach their view from its parent view; other viewers' views stay
        // attached. Every child is marked the same way, recursively.
        if (isPageViewer() && contentView != null && contentView.getParent() != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        needUse = true;
        for (BaseViewer subViewer : new ArrayList<BaseViewer>(subViewers)) {
            subViewer.destroyView();
        }
    }

    /**
     * 销毁: 子 Viewer 一并销毁, 并从上级解除绑定。
     */
    public void onDestroy() {
        // Children are destroyed first. Each child unbinds itself from this viewer, which is why a
        // copy is iterated.
        for (BaseViewer subViewer : new ArrayList<BaseViewer>(subViewers)) {
            subViewer.onDestroy();
        }
        needUse = true;
        if (parent != null) {
            parent.unbind(this);
        }
    }

    /**
     * 通用的完成/失败回调。
     */
    public interface CommonListener {
        void onComplete(Object obj);

        void onFail(Object obj);
    }

    /**
     * 内容视图自动添加: {@link #root()} 给出的容器中, 旧内容视图被新内容视图替换。
     */
    public abstract static class AutoAddContentViewListener {

        protected final BaseViewer viewer;

        public AutoAddContentViewListener(BaseViewer viewer) {
            this.viewer = viewer;
        }

        /**
         * @return 放置内容视图的容器, 或 null 表示不自动添加
         */
        public abstract ViewGroup root();
    }
}
