package com.belvono.jhdMemberH5App.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * With a full-screen window, adjustResize does not shrink the content when the soft keyboard
 * opens. This sets the height of the content view's child to the visible frame instead.
 */
public class AndroidBug5497Workaround {
    private final View childOfContent;
    private int usableHeightPrevious;

    /**
     * Call after setContentView, because content needs a child by then. The listener holds the
     * instance, so nothing needs to be kept or returned.
     */
    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        childOfContent = content.getChildAt(0);
        childOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
    }

    private void possiblyResizeChildOfContent() {
        Rect visibleFrame = new Rect();
        childOfContent.getWindowVisibleDisplayFrame(visibleFrame);
        // The bottom of the visible frame, not its height, so the area above its top, such as a
        // status bar, still counts as usable.
        int usableHeightNow = visibleFrame.bottom;
        // Only a change acts, so the layout pass that requestLayout causes fires the listener
        // without resizing again.
        if (usableHeightNow != usableHeightPrevious) {
            int fullHeight = childOfContent.getRootView().getHeight();
            // More than a quarter of the screen hidden: the keyboard is open.
            boolean keyboardOpen = fullHeight - usableHeightNow > fullHeight / 4;
            // Example: full height 2000 and bottom 1200 leave 800 hidden, more than 500, so the
            // child becomes 1200 high.
            childOfContent.getLayoutParams().height = keyboardOpen ? usableHeightNow : ViewGroup.LayoutParams.MATCH_PARENT;
            childOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }
}
