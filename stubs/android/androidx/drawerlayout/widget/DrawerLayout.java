// Stand-in for the AndroidX library class androidx.drawerlayout.widget.DrawerLayout (not on the class path here).
// It hands on to the Android framework: a framework FrameLayout shows the content and, when open, the drawer over it.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * Shows its first child as the content and its second (laid out at the start edge) as a drawer over it while open.
 */
public class DrawerLayout extends FrameLayout {

    private final ArrayList<DrawerListener> listeners = new ArrayList<>();

    public DrawerLayout(Context context) {
        super(context);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View drawer = getDrawer();
        if (drawer != null) {
            drawer.setVisibility(GONE);
        }
    }

    /** Adds a drawer listener. */
    public void addDrawerListener(DrawerListener listener) {
        listeners.add(listener);
    }

    /**
     * Shows the drawer at once and calls onDrawerOpened right away; DrawerLayout slides the drawer
     * in and reports it opened only when the slide settles.
     */
    public void open() {
        View drawer = getDrawer();
        if (drawer != null && !isOpen()) {
            drawer.setVisibility(VISIBLE);
            for (DrawerListener listener : new ArrayList<>(listeners)) {
                listener.onDrawerOpened(drawer);
            }
        }
    }

    /** Closes the drawer. */
    public void close() {
        View drawer = getDrawer();
        if (isOpen()) {
            drawer.setVisibility(GONE);
            for (DrawerListener listener : new ArrayList<>(listeners)) {
                listener.onDrawerClosed(drawer);
            }
        }
    }

    /** Tells if the drawer is open. */
    public boolean isOpen() {
        View drawer = getDrawer();
        return drawer != null && drawer.getVisibility() == VISIBLE;
    }

    /** A touch beside the open drawer closes it. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (isOpen() && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            Rect bounds = new Rect();
            getDrawer().getHitRect(bounds);
            if (!bounds.contains((int) event.getX(), (int) event.getY())) {
                close();
                return true;
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    /** The second child. */
    private View getDrawer() {
        return getChildAt(1);
    }

    /** Hears the drawer open and close. */
    public interface DrawerListener {
        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);
    }
}
