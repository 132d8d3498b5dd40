/*
 * Supplies accessibility behavior for a RecyclerView through two cooperating delegates. The outer
 * delegate serves the list itself. It lets the layout manager add to events, offers
 * scroll-backward and scroll-forward actions based on whether the view can scroll, reports
 * collection info, and passes unhandled actions to the layout manager. The inner
 * ItemAccessibilityDelegate serves item views, routing calls to a per-view delegate from its weak
 * map when one is registered and to the default behavior otherwise. Both skip layout-manager work
 * while isComputingLayout() is true or no layout manager is attached, and fall back to the base
 * class.
 */
package app.accessibility;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityNodeProviderCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;
import java.util.WeakHashMap;

public class RecyclerViewAccessibilityDelegate extends AccessibilityDelegateCompat {

    /**
     * The list this delegate describes. Node-info and action handling read its layout manager from
     * here on each call, so a layout manager set later is picked up without any change here.
     */
    public final RecyclerView recyclerView;

    /**
     * Delegate meant for the list's child views, created in the constructor with a back-reference
     * to this instance.
     */
    public ItemAccessibilityDelegate itemDelegate;

    public RecyclerViewAccessibilityDelegate(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        ItemAccessibilityDelegate delegate = itemDelegate;
        if (delegate != null) {
            this.itemDelegate = delegate;
        } else {
            // The item delegate keeps a reference back to this instance so it can call
            // isComputingLayout() and reach the same RecyclerView.
            this.itemDelegate = new ItemAccessibilityDelegate(this);
        }
    }

    @Override
    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        // Base behavior runs first, and the layout manager then adds to the same event. This uses
        // the host passed in rather than the recyclerView field, so only a RecyclerView host gets
        // the extra data.
        super.onInitializeAccessibilityEvent(host, event);
        if ((host instanceof RecyclerView) && !isComputingLayout()) {
            RecyclerView rv = (RecyclerView) host;
            if (rv.getLayoutManager() != null) {
                rv.getLayoutManager().onInitializeAccessibilityEvent(event);
            }
        }
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        // While isComputingLayout() is true or no layout manager is attached, the node keeps only
        // what the base class set.
        if (isComputingLayout() || recyclerView.getLayoutManager() == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Recycler and State come from the layout manager's own RecyclerView and are passed to the
        // row and column count queries below.
        RecyclerView.Recycler recycler = layoutManager.mRecyclerView.mRecycler;
        RecyclerView.State state = layoutManager.mRecyclerView.mState;
        // Direction -1 asks whether content lies before the current position on either axis; if
        // so, the node offers scroll-backward and is marked scrollable. For example, a list
        // resting at its top with more items below gets only scroll-forward from the next check.
        if (layoutManager.mRecyclerView.canScrollVertically(-1)
                || layoutManager.mRecyclerView.canScrollHorizontally(-1)) {
            info.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD);
            info.setScrollable(true);
        }
        if (layoutManager.mRecyclerView.canScrollVertically(1)
                || layoutManager.mRecyclerView.canScrollHorizontally(1)) {
            info.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD);
            info.setScrollable(true);
        }
        // Collection info takes the row and column counts computed by the layout manager, and the
        // values of its X() and U() fill the hierarchical and selection-mode parameters of obtain.
        final AccessibilityNodeInfoCompat.CollectionInfoCompat collectionInfo =
                AccessibilityNodeInfoCompat.CollectionInfoCompat
                        .obtain(layoutManager.getRowCountForAccessibility(recycler, state),
                                layoutManager.getColumnCountForAccessibility(recycler, state),
                                layoutManager.X(),
                                layoutManager.U());
        info.setCollectionInfo(collectionInfo);
    }

    @Override
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        // Actions the base class handles are reported as done without consulting the layout
        // manager.
        if (super.performAccessibilityAction(host, action, args)) {
            return true;
        }
        if (isComputingLayout() || recyclerView.getLayoutManager() == null) {
            // While isComputingLayout() is true or no layout manager exists, any action the base
            // class did not handle returns false.
            return false;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        RecyclerView.Recycler recycler = layoutManager.mRecyclerView.mRecycler;

        // Any other action id is passed to the layout manager's C0, and that result becomes the
        // return value.
        return layoutManager.C0(action);
    }

    /**
     * Both delegates use this as their guard. It returns the result of recyclerView.M() and holds
     * no state of its own.
     */
    public boolean isComputingLayout() {
        return recyclerView.M();
    }

    /**
     * Shared delegate for item views. Each override first looks up a delegate registered for the
     * host view and falls back to default behavior when none is found.
     */
    public static class ItemAccessibilityDelegate extends AccessibilityDelegateCompat {
        public final RecyclerViewAccessibilityDelegate recyclerDelegate;

        /**
         * Per-view delegates keyed by item view. Weak keys let an entry drop out once its view is
         * no longer referenced elsewhere, so this map does not keep views alive. Nothing in this
         * class adds entries.
         */
        public Map<View, AccessibilityDelegateCompat> viewDelegates = new WeakHashMap<>();

        public ItemAccessibilityDelegate(RecyclerViewAccessibilityDelegate recyclerDelegate) {
            this.recyclerDelegate = recyclerDelegate;
        }

        @Override
        public boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
            // A registered delegate replaces the default handling entirely for this host. The same
            // lookup-then-fallback shape repeats in the overrides below.
            final AccessibilityDelegateCompat delegate = viewDelegates.get(host);
            if (delegate != null) {
                return delegate.dispatchPopulateAccessibilityEvent(host, event);
            } else {
                return super.dispatchPopulateAccessibilityEvent(host, event);
            }
        }

        @Override
        public AccessibilityNodeProviderCompat getAccessibilityNodeProvider(View host) {
            final AccessibilityDelegateCompat delegate = viewDelegates.get(host);
            if (delegate != null) {
                return delegate.getAccessibilityNodeProvider(host);
            } else {
                return super.getAccessibilityNodeProvider(host);
            }
        }

        @Override
        public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
            final AccessibilityDelegateCompat delegate = viewDelegates.get(host);
            if (delegate != null) {
                delegate.onInitializeAccessibilityEvent(host, event);
            } else {
                super.onInitializeAccessibilityEvent(host, event);
            }
        }

        @Override
        public void onInitializeAccessibilityNodeInfo(View host,
                                                      AccessibilityNodeInfoCompat info) {
            // While layout is being computed or no layout manager exists, only the base node info
            // is filled and the layout manager is not asked.
            if (recyclerDelegate.isComputingLayout()
                    || recyclerDelegate.recyclerView.getLayoutManager() == null) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                return;
            }
            // The layout manager writes its item data first, so a registered per-view delegate
            // runs afterward and can add to or overwrite it.
            recyclerDelegate.recyclerView.getLayoutManager()
                    .onInitializeAccessibilityNodeInfoForItem(host, info);
            final AccessibilityDelegateCompat delegate = viewDelegates.get(host);
            if (delegate != null) {
                delegate.onInitializeAccessibilityNodeInfo(host, info);
            } else {
                super.onInitializeAccessibilityNodeInfo(host, info);
            }
        }

        @Override
        public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
            final AccessibilityDelegateCompat delegate = viewDelegates.get(host);
            if (delegate != null) {
                delegate.onPopulateAccessibilityEvent(host, event);
            } else {
                super.onPopulateAccessibilityEvent(host, event);
            }
        }

        @Override
        public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child,
                                                       AccessibilityEvent event) {
            // The lookup uses the parent host, not the child, so a delegate registered for the
            // ViewGroup decides whether the child's event is sent.
            final AccessibilityDelegateCompat delegate = viewDelegates.get(host);
            if (delegate != null) {
                return delegate.onRequestSendAccessibilityEvent(host, child, event);
            } else {
                return super.onRequestSendAccessibilityEvent(host, child, event);
            }
        }

        @Override
        public boolean performAccessibilityAction(View host, int action, Bundle args) {
            // Without a usable layout manager, the action goes straight to the base class and
            // skips the per-view delegate.
            if (recyclerDelegate.isComputingLayout()
                    || recyclerDelegate.recyclerView.getLayoutManager() == null) {
                return super.performAccessibilityAction(host, action, args);
            }

            // A per-view delegate, or the base class when none is registered, gets the first
            // chance. The action reaches the layout manager only when that call returns false.
            final AccessibilityDelegateCompat delegate = viewDelegates.get(host);
            if (delegate != null) {
                if (delegate.performAccessibilityAction(host, action, args)) {
                    return true;
                }
            } else {
                if (super.performAccessibilityAction(host, action, args)) {
                    return true;
                }
            }

            RecyclerView.LayoutManager layoutManager =
                    recyclerDelegate.recyclerView.getLayoutManager();
            RecyclerView.Recycler recycler = layoutManager.mRecyclerView.mRecycler;

            // The final result comes from the layout manager's D0(), which is called without the
            // action id or the host.
            return layoutManager.D0();
        }

        @Override
        public void sendAccessibilityEvent(View host, int eventType) {
            final AccessibilityDelegateCompat delegate = viewDelegates.get(host);
            if (delegate != null) {
                delegate.sendAccessibilityEvent(host, eventType);
            } else {
                super.sendAccessibilityEvent(host, eventType);
            }
        }

        @Override
        public void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event) {
            final AccessibilityDelegateCompat delegate = viewDelegates.get(host);
            if (delegate != null) {
                delegate.sendAccessibilityEventUnchecked(host, event);
            } else {
                super.sendAccessibilityEventUnchecked(host, event);
            }
        }
    }
}
