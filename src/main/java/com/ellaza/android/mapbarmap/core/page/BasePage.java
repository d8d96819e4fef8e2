/*
 * Base for one page in a page stack. The constructor reads the optional PageSetting and
 * SceneSetting annotations to fill in tags, jump flags, history, transparency, through and
 * supported scenes. use() picks a viewer, trying a pending single-top viewer first, then the bound
 * viewer, then one from BasicManager for the annotation's viewer class. It hands that viewer a
 * ParentViewer that forwards to this page, then clears the going and backing flags. Lifecycle
 * callbacks go to the viewer's interceptor and notify PageManager and EventManager, except on
 * pages marked skip. Once flag or toHistory has been read, its setter throws.
 */
package com.ellaza.android.mapbarmap.core.page;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.limpidj.android.anno.IPage;
import com.limpidj.android.anno.PageProcess;
import com.ellaza.android.mapbarmap.core.BasicManager;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.listener.ILifeCycleListener;
import com.ellaza.android.mapbarmap.core.scene.Scene;
import com.ellaza.android.mapbarmap.core.scene.SceneSetting;
import com.ellaza.android.mapbarmap.core.util.AnnotationUtils;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * 页面基类
 *
 */
public abstract class BasePage implements ILifeCycleListener, IPage {
    /** 可以设置的跳转模式(可多选): 单一任务：使用此模式时，如果Task中不存在该Page，就新建一个，否则，清除本Page以上的页面. */
    public static final int FLAG_SINGLE_TASK = 0x01;
    /** 可以设置的跳转模式(可多选): 单一顶部:使用此模式时，如果栈顶是该类型，就复用栈顶，否则，新建Page并且判断是否应该清除其上的所有页面. */
    public static final int FLAG_SINGLE_TOP = 0x02;
    /** unspecified */
    static final int UN_SPECIFIED = -1;
    /** 自定义的ON_CONFIG_CHANGED */
    static final int ON_CONFIG_CHANGED = 0x07c4;
    // 以下为Page生命周期过程中调用的方法:
    private static final int INITING = 0;
    /** 已经调用次数:Page.onCreateView() */
    private static final int CALLED_ON_CREATE_VIEW = 1;
    /** 已经调用次数:Page.onStart() */
    private static final int CALLED_ON_START = 2;
    /** 已经调用次数:Page.onResume() */
    private static final int CALLED_ON_RESUME = 3;
    /** 已经调用次数:Page.onPause() */
    private static final int CALLED_ON_PAUSE = 4;
    /** 已经调用次数:Page.onStop() */
    private static final int CALLED_ON_STOP = 5;
    /** 已经调用次数:Page.onDestroy() */
    private static final int CALLED_ON_DESTROY = 6;

    /**
     * Viewer bound to this page: set by use() and by bind() through the substitute parent viewer.
     * unbind() clears it only when the same instance is passed.
     */
    protected BaseViewer viewer;
    /**
     * One-shot viewer: use() takes it before any other viewer and nulls it, so it serves exactly
     * one use() call.
     */
    private BaseViewer singleTopViewer;

    /** 页面标记 */
    private Set<Integer> tagSet = new HashSet<Integer>();

    /**
     * For FragmentPage this holds the value returned by the last transaction commit.
     */
    private int id;
    // --------------------------------------------------
    private boolean constructed = false;
    // --------------------------------------------------
    /** 所需的 flag */
    private int flag = 0;
    /** flag 在被访问后锁定,不能被修改 */
    private boolean lockFlag = false;
    // --------------------------------------------------
    /** 是否保存在历史中 */
    private boolean toHistory = true;
    /** 锁定toHistory */
    private boolean lockToHistory = false;
    // --------------------------------------------------
    /** 是否是透明页面 */
    private boolean transparent;
    /**
     * 用于子页面跳转,当从一个子页面跳到另一个子页面时,让其下面的页面也迅速跳一级
     */
    private boolean through;
    /** 是否可以跳过,用在子页面跳转 */
    private boolean isSkip;
    // --------------------------------------------------
    /** 是否正在前进 */
    private boolean going;
    /** 是否正在后退 */
    private boolean backing;
    // --------------------------------------------------
    private boolean canBack = true;
    /**
     * canGo and canBack are one-shot vetoes: a false set through setGoable or setBackable is
     * reported by the next query only, which then resets it to true.
     */
    private boolean canGo = true;
    // --------------------------------------------------
    /** 支持的场景 */
    private Scene[] supportScenes;

    /**
     * Created lazily by getPageData(BasePage) when still null.
     */
    private PageData pageData;

    /**
     * Result handed back through setResult; resultCode starts as RESULT_CANCELED.
     */
    private PageData resultPageData;

    /**
     * Previous page; FragmentPage reads its isToHistory() to decide whether a transaction goes on
     * the back stack.
     */
    private BasePage prev;

    /**
     * NO_REQUEST (-100) means no result was requested.
     */
    private int requestCode = NO_REQUEST;

    private int resultCode;

    /**
     * Built once by getSubstituteParentViewer and reused on every use() call.
     */
    private ParentViewer substituteParentViewer;

    /**
     * 布局添加监听器
     */
    private PageAutoAddContentViewListener pageAddContentViewListener;

    /**
     * Fields are reset before the annotations are parsed. The setters below run before any getFlag
     * or isToHistory call, so the locks are still open and cannot throw here. Without PageSetting
     * the defaults stay: flag 0, toHistory true, no tags.
     */
    public BasePage() {
        constructed = false;
        flag = 0;
        lockFlag = false;

        toHistory = true;
        lockToHistory = false;
        canBack = true;
        canGo = true;
        requestCode = NO_REQUEST;
        resultCode = RESULT_CANCELED;

        PageSetting pageSetting = AnnotationUtils.getAnnotation(this, PageSetting.class);
        // 解析注解
        if (pageSetting != null) {
            // Tags go into a set, so duplicate tag values in the annotation collapse to one entry.
            for (int tag : pageSetting.tags()) {
                putTag(tag);
            }
            setFlag(pageSetting.flag());
            setToHistory(pageSetting.toHistory());
            setTransparent(pageSetting.transparent());
            setThrough(pageSetting.through());
        }
        if (Log.isLoggable(LogTag.SCENE, 3)) {
            Log.i(LogTag.SCENE, "当前页面为:" + getClass().getSimpleName());
        }
        // Supported scenes come from the annotation when present, otherwise from Scene's default
        // set.
        SceneSetting sceneSetting = AnnotationUtils.getAnnotation(this, SceneSetting.class);
        if (sceneSetting != null) {
            supportScenes = sceneSetting.supportScenes();
            if (Log.isLoggable(LogTag.SCENE, 3)) {
                Log.i(LogTag.SCENE, "sceneSetting 不为空,支持的场景为：" + Arrays.toString(supportScenes));
            }
        } else {
            supportScenes = Scene.getDefaultSupportScene();
            if (Log.isLoggable(LogTag.SCENE, 3)) {
                Log.i(LogTag.SCENE, "sceneSetting 为空，默认设置为支持 所有场景");
            }
        }
    }

    @Override
    public String toString() {
        return "BasePage{" + ", viewer=" + viewer + ", singleTopViewer=" + singleTopViewer + ", id=" + id + ", tagSet=" + tagSet + ", flag=" + flag + ", toHistory=" + toHistory + ", transparent=" + transparent + ", through=" + through + ", isSkip=" + isSkip + ", going=" + going + ", backing=" + backing + ", lockFlag=" + lockFlag + ", lockToHistory=" + lockToHistory
                + ", supportScenes=" + Arrays.toString(supportScenes) + ", pageData=" + pageData + ", resultPageData=" + resultPageData + ", prev=" + prev + ", requestCode=" + requestCode + ", resultCode=" + resultCode + ", pageAddContentViewListener=" + pageAddContentViewListener + ", constructed=" + constructed + '}';
    }

    /**
     * 以下是BasePage与BaseViewer的配合部分
     */

    // 通过注解可以获取到viewer.class
    private Class<? extends BaseViewer> getViewerClass() {
        // Expects PageSetting on the page class, because its value() names the viewer class that
        // use() asks BasicManager for.
        return AnnotationUtils.getAnnotation(this, PageSetting.class).value();
    }

    /*
     * 模拟Page的操作
     */
    void setSingleTopViewer(BaseViewer singleTopViewer) {
        // Consumed by the next use() call, which then clears it.
        this.singleTopViewer = singleTopViewer;
    }

    // --------------------------------------------------
    public void init() {
        doInit();
    }

    // --------------------------------------------------

    public void show() {
        doShow();
    }

    /**
     * 用法开放API
     */

    public void setResult(int resultCode, PageData pageData) {
        this.resultCode = resultCode;
        resultPageData = pageData;
    }

    public int getResultCode() {
        return resultCode;
    }

    public PageData getResultPageData() {
        return resultPageData;
    }

    public BasePage getPrev() {
        return prev;
    }

    public void setPrev(BasePage prev) {
        this.prev = prev;
    }

    /**
     * Reading the flag locks it, so any later setFlag throws RuntimeException and the value
     * already read cannot change.
     */
    int getFlag() {
        lockFlag = true;
        return flag;
    }

    /**
     * Throws once getFlag has been called; calls made from the constructor always succeed.
     */
    public void setFlag(int flag) {
        if (lockFlag) {
            throw new RuntimeException("lock flag");
        }
        this.flag = flag;
    }

    /**
     * Same locking as getFlag: after this read, setToHistory throws.
     */
    public boolean isToHistory() {
        lockToHistory = true;
        return toHistory;
    }

    void setToHistory(boolean toHistory) {
        if (lockToHistory) {
            throw new RuntimeException("lock toHistory");
        }
        this.toHistory = toHistory;
    }

    public Scene[] getSupportScenes() {
        return supportScenes;
    }

    /**
     * 获取页面方向
     *
     * @return 页面方向
     */
    public int getPageOrientation() {
        // Returns the annotation's orientation. When the annotation is missing or holds
        // Scene.NOT_SET_ORIENTATION, it falls back to 2.
        PageSetting pageSetting = AnnotationUtils.getAnnotation(this, PageSetting.class);
        if (pageSetting != null) {
            if (pageSetting.orientation() == Scene.NOT_SET_ORIENTATION) {
                return 2;
            } else {
                return pageSetting.orientation();
            }
        }
        return 2;
    }

    public final static int RESULT_CANCELED = 0;
    public final static int RESULT_OK = -1;
    public final static int RESULT_FIRST_USER = 1;
    /**
     * Default requestCode, meaning the page was not opened for a result.
     */
    public final static int NO_REQUEST = -100;

    public void preGo() {
    }

    public void preCome() {
    }

    public boolean premise() {
        return true;
    }

    public void clearBackStack() {
    }

    public void beforeLeave(boolean manual) {
    }

    public void setTheme() {
    }

    protected abstract void doInit();

    protected abstract void doShow();

    abstract ViewGroup getPageContainer();

    /**
     * 页面所用的 context
     *
     * @return context
     */
    protected abstract Context getContext();

    protected abstract LayoutInflater getInflater();

    public void onPageResult(int requestCode, int resultCode, PageData pageData) {
    }

    /**
     * 绑定Viewer
     */
    private void bind(BaseViewer viewer) {
        this.viewer = viewer;
    }

    /**
     * The identity check keeps an old viewer that unbinds late from detaching a newer viewer that
     * is already bound.
     */
    private void unbind(BaseViewer viewer) {
        if (this.viewer == viewer) {
            this.viewer = null;
        }
    }

    // 以本页面代替父 viewer 提供给所用的 viewer
    private ParentViewer getSubstituteParentViewer() {
        // Lets a viewer treat this page as its parent. Every call forwards to this page, isPage()
        // is true and useCalled does nothing.
        if (substituteParentViewer == null) {
            substituteParentViewer = new ParentViewer() {
                @Override
                public BasePage getPage() {
                    return BasePage.this.getPage();
                }

                @Override
                public PageData getPageData() {
                    return BasePage.this.getPageData();
                }

                @Override
                public Context getContext() {
                    return BasePage.this.getContext();
                }

                @Override
                public LayoutInflater getInflater() {
                    return BasePage.this.getInflater();
                }

                @Override
                public void bind(BaseViewer viewer) {
                    BasePage.this.bind(viewer);
                }

                @Override
                public void unbind(BaseViewer viewer) {
                    BasePage.this.unbind(viewer);
                }

                @Override
                public boolean isGoing() {
                    return BasePage.this.isGoing();
                }

                @Override
                public boolean isBacking() {
                    return BasePage.this.isBacking();
                }

                @Override
                public boolean isPage() {
                    return true;
                }

                @Override
                public void useCalled(BaseViewer viewer) {
                }

                @Override
                public String toString() {
                    // Prints the page first, then the anonymous object's own identity.
                    return BasePage.this.toString() + " > " + super.toString();
                }
            };
        }
        return substituteParentViewer;
    }

    // 模拟View创建
    @Override
    public View onCreateView() {
        return null;
    }

    public BaseViewer getViewer() {
        return viewer;
    }

    /**
     * 页面标记
     *
     * @return
     */
    public Set<Integer> getTag() {
        return tagSet;
    }

    void putTag(int pageTag) {
        tagSet.add(pageTag);
    }

    public int getId() {
        return id;
    }

    protected void setId(int id) {
        if (Log.isLoggable(LogTag.FRAMEWORK_PAGE, 3)) {
            Log.is(LogTag.FRAMEWORK_PAGE, " -->> , id = " + id);
        }
        this.id = id;
    }

    public void setGoable(boolean able) {
        canGo = able;
    }

    /**
     * Returns the current value and resets it to true. Example: after setGoable(false), the first
     * canGo() gives false and a second canGo() gives true.
     */
    public boolean canGo() {
        boolean canGo = this.canGo;
        this.canGo = true;
        return canGo;
    }

    public void setBackable(boolean able) {
        canBack = able;
    }

    /**
     * Same one-shot rule as canGo: returns the stored value, then restores true.
     */
    public boolean canBack() {
        boolean canBack = this.canBack;
        this.canBack = true;
        return canBack;
    }

    /**
     * stepover
     *
     * @return is stepover
     */
    public boolean isSkip() {
        return isSkip;
    }

    public boolean isStepOver() {
        return isSkip();
    }

    public void setSkip(boolean isSkip) {
        this.isSkip = isSkip;
    }

    public int getRequestCode() {
        return requestCode;
    }

    void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    /**
     * 管理BIND
     */
    View use() {
        // Viewer choice in order: the single-top viewer (taken and cleared), then the bound
        // viewer, then BasicManager's viewer for the annotation's class.
        BaseViewer currentViewer = singleTopViewer;
        singleTopViewer = null;
        if (currentViewer == null) {
            currentViewer = getViewer();
            if (currentViewer == null) {
                currentViewer = BasicManager.getInstance().getOrCreateViewer(getViewerClass());
            }
        }
        // Bound before useByCreateWithAdd, because the listener's root() and the substitute parent
        // read this page's viewer during that call.
        viewer = currentViewer;
        // Made once and reused, so later use() calls pass the same listener instance.
        if (pageAddContentViewListener == null) {
            pageAddContentViewListener = new PageAutoAddContentViewListener();
        }
        View returnView = currentViewer.useByCreateWithAdd(getSubstituteParentViewer(), pageAddContentViewListener);
        // Clears going and backing only after the viewer has read them during creation, so the
        // flags do not carry into the next transition.
        reset();
        return returnView;
    }

    /**
     * Re-shows the bound viewer without creating it again; with no viewer only the flags are
     * reset.
     */
    void useAgain() {
        BaseViewer currentViewer = getViewer();
        if (currentViewer != null) {
            currentViewer.useAgain();
        }
        reset();
    }

    void idle() {
        reset();
    }

    void onDestroyView() {
        if (Log.isLoggable(LogTag.SYSTEM_ANDROID, 3)) {
            Log.i(LogTag.SYSTEM_ANDROID, " -->> , viewer = " + viewer);
        }
        BaseViewer currentViewer = getViewer();
        if (currentViewer != null) {
            currentViewer.destroyView();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Skip pages ignore configuration changes; code 4 tells PageManager listeners a
        // configuration change happened.
        if (!isSkip()) {// 只有不是跳页才有效
            BaseViewer currentViewer = getViewer();
            if (currentViewer != null) {
                currentViewer.onConfigurationChanged(newConfig);
            }
            PageManager.notifyLisener(4, this);
        }
    }

    /**
     * Called when the page becomes visible to the user.
     */
    @Override
    public void onStart() {
        // This platform log line is written even for skip pages; only the block below is skipped.
        android.util.Log.i("SceneManager", "BasePage onStart" + getClass().getName());
        if (!isSkip()) {// 只有不是跳页才有效
            BaseViewer currentViewer = getViewer();
            android.util.Log.i("SceneManager", "!isSkip");
            if (currentViewer != null) {
                currentViewer.getInterceptor().onStart();
            }
            if (Log.isLoggable(LogTag.SCENE, 3)) {
                Log.i(LogTag.SCENE, "base page on start;页面为:" + this.getClass().getSimpleName());
            }
            // Event codes passed to PageManager: 0 start, 1 resume, 2 pause, 3 stop, 4
            // configuration change.
            PageManager.notifyLisener(0, this);
            EventManager.getInstance().sendToCycle(PageProcess.START, getClass());
        }
    }

    /**
     * Called when the page will start interacting with the user.
     */
    @Override
    public void onResume() {
        if (!isSkip()) {// 只有不是跳页才有效
            BaseViewer currentViewer = getViewer();
            if (currentViewer != null) {
                currentViewer.getInterceptor().onResume();
            }
            PageManager.notifyLisener(1, this);
            EventManager.getInstance().sendToCycle(PageProcess.RESUME, getClass());
        }
    }

    /**
     * Called when the page loses focus, but is still visible.
     */
    @Override
    public void onPause() {
        if (!isSkip()) {// 只有不是跳页才有效
            BaseViewer currentViewer = getViewer();
            if (currentViewer != null) {
                currentViewer.getInterceptor().onPause();
            }
            PageManager.notifyLisener(2, this);
            EventManager.getInstance().sendToCycle(PageProcess.PAUSE, getClass());
        }
    }

    /**
     * Called when the page is no longer visible.
     */
    @Override
    public void onStop() {
        if (!isSkip()) {// 只有不是跳页才有效
            BaseViewer currentViewer = getViewer();
            if (currentViewer != null) {
                currentViewer.getInterceptor().onStop();
            }
            PageManager.notifyLisener(3, this);
            EventManager.getInstance().sendToCycle(PageProcess.STOP, getClass());
        }
    }

    public boolean onBackPressed() {
        return false;
    }

    public void onBack() {
    }

    public void back(int backStackId, boolean forgive) {
    }

    /**
     * Perform any final cleanup before the page is destroyed.
     */
    @Override
    public void onDestroy() {
        // Unlike the other callbacks, destroy is not gated by isSkip, so a skip page's viewer is
        // still destroyed.
        BaseViewer currentViewer = getViewer();
        if (currentViewer != null) {
            currentViewer.onDestroy();
        }
    }

    /**
     * Called after use, useAgain and idle, so each of them ends with going and backing both false.
     */
    private void reset() {
        setGoing(false);
        setBacking(false);
    }

    public final boolean isGoing() {
        if (Log.isLoggable(LogTag.FRAMEWORK_PAGE, 2)) {
            Log.d(LogTag.FRAMEWORK_PAGE, " -->> , this = " + this + ", going = " + going);
        }
        return going;
    }

    void setGoing(boolean going) {
        if (Log.isLoggable(LogTag.FRAMEWORK_PAGE, 2)) {
            Log.ds(LogTag.FRAMEWORK_PAGE, " -->> , this = " + this + ", going = " + going);
        }
        this.going = going;
    }

    public final boolean isBacking() {
        if (Log.isLoggable(LogTag.FRAMEWORK_PAGE, 2)) {
            Log.d(LogTag.FRAMEWORK_PAGE, " -->> , this = " + this + ", backing = " + backing);
        }
        return backing;
    }

    void setBacking(boolean backing) {
        if (Log.isLoggable(LogTag.FRAMEWORK_PAGE, 2)) {
            Log.i(LogTag.FRAMEWORK_PAGE, " -->> , this = " + this + ", backing = " + backing);
        }
        this.backing = backing;
    }

    public PageData getPageData() {
        return getPageData(null);
    }

    void setPageData(PageData pageData) {
        this.pageData = pageData;
    }

    /**
     * Builds pageData lazily by reflection: it takes the declared return type of the runtime
     * class's public getPageData(), so a subclass that overrides it with a narrower PageData type
     * gets an instance of that type. That type needs an accessible no-argument constructor, and
     * any reflective failure is rethrown as a RuntimeException.
     */
    PageData getPageData(BasePage pageOriginal) {
        if (pageData == null) {
            Class<?> pageDataClazz;
            try {
                pageDataClazz = getClass().getMethod("getPageData").getReturnType();
                pageData = (PageData) pageDataClazz.newInstance();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        // The owner is set again on every call: pageOriginal when given, otherwise this page.
        pageData.setPage(pageOriginal == null ? this : pageOriginal);
        return pageData;
    }

    public boolean isTransparent() {
        return transparent;
    }

    void setTransparent(boolean transparent) {
        this.transparent = transparent;
    } // setter

    boolean isThrough() {
        return through;
    } // getter

    void setThrough(boolean through) {
        this.through = through;
    }

    public BasePage getPage() {
        return this;
    }

    /**
     * Tells the viewer where to attach its content view, based on the outer page's viewer at call
     * time.
     */
    private class PageAutoAddContentViewListener extends BaseViewer.AutoAddContentViewListener {

        public PageAutoAddContentViewListener() {
            super(BasePage.this.viewer);
        }

        @Override
        public ViewGroup root() {
            BaseViewer viewer = getViewer();
            if (Log.isLoggable(LogTag.FRAMEWORK_PAGE, 1)) {
                Log.v(LogTag.FRAMEWORK_PAGE, " -->> , this = " + this + ", viewer = " + viewer + ", viewer.isInitViewer() = " + viewer.isInitViewer() + ", viewer.isBacking() = " + viewer.isBacking());
            }
            // Returns the current parent of the viewer's content view only when the viewer is past
            // initialization and either needs use or is not backing; otherwise it returns null.
            return !viewer.isInitViewer() && (viewer.isNeedUse() || !viewer.isBacking()) ? (ViewGroup) viewer.getContentView().getParent() : null;
        }
    };
}
