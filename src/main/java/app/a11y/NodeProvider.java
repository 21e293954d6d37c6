/*
 * Exposes a host view's virtual children to platform accessibility services by handing node
 * creation, focus lookup and actions to an AccessibleView. The host owns two focus ids, one for
 * accessibility focus and one for keyboard focus, and Integer.MIN_VALUE marks that no child holds
 * that focus. performAction updates the accessibility id itself, redraws the host view and sends
 * events so services see each change. Keyboard focus and all other actions are delegated to the
 * host's own methods, and id -1 addresses the host view itself.
 */
package app.a11y;

import core.ViewRegistry;

import node.NodeInfo;

import provider.NodeProviderBase;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.WeakHashMap;

public final class NodeProvider extends NodeProviderBase {
    public final AccessibleView host;

    public NodeProvider(AccessibleView host) {
        super(2);
        this.host = host;
    }

    @Override
    public final NodeInfo createNodeInfo(int virtualViewId) {
        // AccessibilityNodeInfo.obtain(info) builds a new copy, so callers never receive the node
        // object the host built.
        return new NodeInfo(AccessibilityNodeInfo.obtain(this.host.obtainNodeInfo(virtualViewId).info));
    }

    @Override
    public final NodeInfo findFocus(int focusType) {
        // Integer.MIN_VALUE means that no virtual view holds this focus.
        int focusedId = focusType == 2 ? this.host.accessibilityFocusedId : this.host.keyboardFocusedId;
        // Any other id is rebuilt through createNodeInfo. focusType 2 reads the accessibility id,
        // and every other value reads the keyboard id.
        if (focusedId == Integer.MIN_VALUE) {
            return null;
        }
        return createNodeInfo(focusedId);
    }

    // Event types sent below: 65536 = accessibility focus cleared, 32768 = accessibility focused.
    @Override
    public final boolean performAction(int virtualViewId, int action, Bundle bundle) {
        boolean performAccessibilityAction;
        int focusedId;
        AccessibleView accessibilityFragment = this.host;
        View rootView = accessibilityFragment.hostView;
        // Id -1 is not a virtual child, so the action goes to the host view's own
        // performAccessibilityAction.
        if (virtualViewId != -1) {
            performAccessibilityAction = true;
            if (action != 1) {
                if (action != 2) {
                    if (action != 64) {
                        if (action != 128) {
                            // Actions other than 1, 2, 64 and 128 are delegated, and their result
                            // is returned unchanged.
                            return accessibilityFragment.performVirtualAction(virtualViewId, action, bundle);
                        }
                        // Clearing succeeds only for the child that currently holds accessibility
                        // focus; for any other id it returns false and sends no event.
                        if (accessibilityFragment.accessibilityFocusedId == virtualViewId) {
                            accessibilityFragment.accessibilityFocusedId = Integer.MIN_VALUE;
                            rootView.invalidate();
                            accessibilityFragment.sendEvent(virtualViewId, 65536);
                        } else {
                            performAccessibilityAction = false;
                        }
                    } else {
                        AccessibilityManager accessibilityManager = accessibilityFragment.accessibilityManager;
                        // Moving focus needs accessibility and touch exploration both enabled. A
                        // child that already holds focus gets false and no repeated events.
                        if (!accessibilityManager.isEnabled() || !accessibilityManager.isTouchExplorationEnabled() || (focusedId = accessibilityFragment.accessibilityFocusedId) == virtualViewId) {
                            performAccessibilityAction = false;
                        } else {
                            // The old holder is cleared and sent its 65536 event before the new
                            // one gets 32768. For example, with focus on 3, action 64 on 5 sends
                            // 65536 for 3, stores 5, sends 32768 for 5 and returns true.
                            if (focusedId != Integer.MIN_VALUE) {
                                accessibilityFragment.accessibilityFocusedId = Integer.MIN_VALUE;
                                accessibilityFragment.hostView.invalidate();
                                accessibilityFragment.sendEvent(focusedId, 65536);
                            }
                            accessibilityFragment.accessibilityFocusedId = virtualViewId;
                            rootView.invalidate();
                            accessibilityFragment.sendEvent(virtualViewId, 32768);
                        }
                    }
                } else {
                    // The host decides whether the keyboard focus change succeeded, and its result
                    // is returned as is.
                    performAccessibilityAction = accessibilityFragment.clearKeyboardFocus(virtualViewId);
                }
            } else {
                performAccessibilityAction = accessibilityFragment.requestKeyboardFocus(virtualViewId);
            }
        } else {
            WeakHashMap weakHashMap = ViewRegistry.views;
            performAccessibilityAction = rootView.performAccessibilityAction(action, bundle);
        }
        return performAccessibilityAction;
    }
}
