/*
 * Hosts the app's screen. The constructor sets up a lazily resolved MainViewModel and registers an
 * activity-result launcher, which has to happen before the lifecycle reaches STARTED. onCreate
 * turns on edge-to-edge system bars, handles the launching intent, then installs a Compose content
 * block. The launching intent and every later one from onNewIntent go through handleIntent, which
 * writes only into the two ObservableState fields that the rest of the app can read.
 */
package com.melnonia.oneline;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.util.LinkedHashMap;

import unnamed.ActivityLambda;
import unnamed.BarStyle;
import unnamed.BarStyleLambda;
import unnamed.BaseActivity;
import unnamed.CallbackLambda;
import unnamed.ClassRef;
import unnamed.ClassRefs;
import unnamed.ComposeHostView;
import unnamed.ContentBlock;
import unnamed.ContentLambda;
import unnamed.ContentLayout;
import unnamed.ContractSupport;
import unnamed.CoreSupport;
import unnamed.EdgeToEdgeApi28;
import unnamed.EdgeToEdgeApi29;
import unnamed.EdgeToEdgeApi30;
import unnamed.EdgeToEdgeApi35;
import unnamed.EdgeToEdgeDefaults;
import unnamed.EdgeToEdgeImpl;
import unnamed.EqualityUtil;
import unnamed.LazyValue;
import unnamed.LazyViewModel;
import unnamed.LifecycleContainer;
import unnamed.LifecycleOwnerLookup;
import unnamed.LifecycleState;
import unnamed.LifecycleTracker;
import unnamed.MainViewModel;
import unnamed.ObservableState;
import unnamed.ResultLauncher;
import unnamed.ResultObserver;
import unnamed.ResultRegistry;
import unnamed.SavedStateOwnerLookup;
import unnamed.SystemBarsUpdater;
import unnamed.SystemBarsView;
import unnamed.ViewModelLambda;
import unnamed.ViewModelStoreOwnerLookup;

/** 铺满全屏（边到边），界面由 Compose 承载 */
public final class MainActivity extends BaseActivity {
    /**
     * No model is built here; the LazyViewModel only holds the model class and the three lambdas
     * that supply its store, factory and creation extras.
     */
    public final LazyViewModel viewModel;
    public final ObservableState pendingTodoId = CoreSupport.newState(-1L);
    /**
     * Set to true by an open-focus intent; nothing in this class sets it back to false.
     */
    public final ObservableState focusOpenRequest = CoreSupport.newState(Boolean.FALSE);
    public final LazyValue lazyValue = new LazyValue(new ActivityLambda(this, 7));

    public final ResultLauncher activityResultLauncher;

    public MainActivity() {
        ViewModelLambda factorySource = new ViewModelLambda(this, 0);
        ClassRef modelClass = ClassRefs.of(MainViewModel.class);
        ViewModelLambda storeSource = new ViewModelLambda(this, 1);
        ViewModelLambda extrasSource = new ViewModelLambda(this, 2);
        LazyViewModel lazyViewModel = new LazyViewModel(0);
        lazyViewModel.modelClass = modelClass;
        lazyViewModel.storeSource = storeSource;
        lazyViewModel.factorySource = factorySource;
        lazyViewModel.extrasSource = extrasSource;
        viewModel = lazyViewModel;

        // 注册结果回调：必须在 STARTED 之前完成
        ContractSupport contract = new ContractSupport(2);
        CallbackLambda callback = new CallbackLambda(19);
        ResultRegistry registry = this.resultRegistry;
        // Each registration gets a distinct key: a counter value of n yields "activity_rq#n", and
        // getAndIncrement advances the counter so the next registration differs.
        String key = "activity_rq#" + requestCounter.getAndIncrement();
        LinkedHashMap containers = registry.lifecycleContainers;
        LifecycleTracker lifecycle = this.lifecycleRegistry;
        // Registering at or after STARTED throws. Doing it in the constructor keeps the lifecycle
        // below STARTED, so moving this block into a later callback would hit the exception.
        if (lifecycle.currentState.compareTo(LifecycleState.STARTED) >= 0) {
            throw new IllegalStateException("LifecycleOwner " + this
                    + " is attempting to register while current state is " + lifecycle.currentState
                    + ". LifecycleOwners must call register before they are STARTED.");
        }
        registry.registerKey(key);
        // An existing container for the key is reused, so observers accumulate on it; otherwise a
        // new one bound to this activity's lifecycle is made. The container is stored back under
        // the key either way.
        LifecycleContainer container = (LifecycleContainer) containers.get(key);
        if (container == null) {
            container = new LifecycleContainer(lifecycle);
        }
        ResultObserver observer = new ResultObserver(registry, key, callback, contract);
        container.lifecycle.addObserver(observer);
        container.observers.add(observer);
        containers.put(key, container);
        // The launcher shares the registry, key and contract with the observer above, which is how
        // launches through it are matched to that callback.
        activityResultLauncher = new ResultLauncher(registry, key, contract, 0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar gets zero for both scrim values, while the navigation bar takes the
        // default light and dark scrims.
        BarStyle statusBarStyle = new BarStyle(0, 0, new BarStyleLambda(24));
        BarStyle navigationBarStyle = new BarStyle(EdgeToEdgeDefaults.lightScrim, EdgeToEdgeDefaults.darkScrim,
                new BarStyleLambda(24));
        View decorView = getWindow().getDecorView();
        // 按系统版本选择实现，只创建一次
        EdgeToEdgeImpl impl = EdgeToEdgeDefaults.impl;
        // The implementation is cached in a static field, so it is picked once per process by the
        // highest API level the device meets. For example, SDK 33 gets EdgeToEdgeApi30 and SDK 27
        // gets the base EdgeToEdgeImpl.
        if (impl == null) {
            int sdk = Build.VERSION.SDK_INT;
            if (sdk >= 35) {
                impl = new EdgeToEdgeApi35();
            } else if (sdk >= 30) {
                impl = new EdgeToEdgeApi30();
            } else if (sdk >= 29) {
                impl = new EdgeToEdgeApi29();
            } else if (sdk >= 28) {
                impl = new EdgeToEdgeApi28();
            } else {
                impl = new EdgeToEdgeImpl();
            }
            EdgeToEdgeDefaults.impl = impl;
        }
        SystemBarsUpdater barsUpdater = new SystemBarsUpdater(impl, statusBarStyle, navigationBarStyle, this,
                decorView, 1);
        // 已有以实现对象为 tag 的子视图时不再重复添加
        ViewGroup decorGroup = (ViewGroup) decorView;
        // Scans the decor children for one tagged with an EdgeToEdgeImpl. A hidden, non-drawing
        // SystemBarsView is added only when none is found, so repeated onCreate calls on the same
        // window add at most one.
        int index = 0;
        while (true) {
            if (index >= decorGroup.getChildCount()) {
                View barsView = new SystemBarsView(barsUpdater, decorGroup.getContext());
                barsView.setTag(impl);
                barsView.setVisibility(View.GONE);
                barsView.setWillNotDraw(true);
                decorGroup.addView(barsView);
                break;
            }
            View child = decorGroup.getChildAt(index);
            // A null child inside the counted range is treated as an index error rather than
            // skipped.
            if (child == null) {
                throw new IndexOutOfBoundsException();
            }
            if (child.getTag() instanceof EdgeToEdgeImpl) {
                break;
            }
            index++;
        }
        // The bar styles are applied right away, then the window itself is configured by the same
        // implementation.
        barsUpdater.run();
        impl.configureWindow(getWindow());

        // Runs before the content is set, so the state fields already reflect the launching
        // intent.
        handleIntent(this.getIntent());

        ContentLambda contentLambda = new ContentLambda(17, this);
        ContentBlock content = new ContentBlock(contentLambda, true, -1205105936);

        Window window = this.getWindow();
        // If the first child of the content root is already a ComposeHostView, it is reused and
        // only its content is replaced; the return skips building a new host.
        ViewGroup contentParent = (ViewGroup) ((ViewGroup) window.getDecorView()).findViewById(android.R.id.content);
        View composeView = contentParent.getChildAt(0);

        ComposeHostView composeHost = composeView instanceof ComposeHostView ? (ComposeHostView) composeView : null;

        if (composeHost != null) {
            composeHost.setParentCompositionContext(null);
            composeHost.setContent(content);
            return;
        }

        ComposeHostView newHost = new ComposeHostView(this);
        newHost.setParentCompositionContext(null);
        newHost.setContent(content);

        // Where no owner is found on the decor view, this activity is tagged as the lifecycle,
        // view-model-store and saved-state owner before setContentView, so the composed view can
        // find them in the view tree.
        View decor = this.getWindow().getDecorView();
        if (LifecycleOwnerLookup.find(decor) == null) {
            decor.setTag(R.id.view_tree_lifecycle_owner, this);
        }
        if (ViewModelStoreOwnerLookup.find(decor) == null) {
            decor.setTag(R.id.view_tree_view_model_store_owner, this);
        }
        if (SavedStateOwnerLookup.find(decor) == null) {
            decor.setTag(R.id.view_tree_saved_state_registry_owner, this);
        }

        setContentView(newHost, ContentLayout.defaultParams);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        // Dereferences the intent, so a null intent fails here before any other work.
        intent.getClass();
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls return the newest one.
        setIntent(intent);
        handleIntent(intent);
    }

    public final void handleIntent(Intent intent) {
        String action = intent != null ? intent.getAction() : null;
        if (EqualityUtil.areEqual(action, "com.example.oneline.action.OPEN_FOCUS")) {
            focusOpenRequest.setValue(Boolean.TRUE);
            return;
        }
        if (EqualityUtil.areEqual(action, "com.example.oneline.OPEN_TODO")) {
            long id = intent.getLongExtra("todoId", -1L);
            if (id > 0) pendingTodoId.setValue(id);
        }
    }
}
