// Stand-in for the it.sephiroth.android.library.tooltip Tooltip library: it is served by no
// registry reachable here. After the show delay the text appears in a PopupWindow under the
// anchor, and it closes after the close time or on a touch the close policy names.
package it.sephiroth.android.library.tooltip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public final class Tooltip {

    public enum Gravity {
        BOTTOM
    }

    private final Context context;
    private final Builder builder;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private Tooltip(Context context, Builder builder) {
        this.context = context;
        this.builder = builder;
    }

    public static Tooltip make(Context context, Builder builder) {
        return new Tooltip(context, builder);
    }

    public void show() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showNow();
            }
        }, builder.showDelay);
    }

    private void showNow() {
        // An anchor that is not in a window (yet, or any more) has nothing to show under.
        if (builder.anchor.getWindowToken() == null) {
            return;
        }
        TextView textView = new TextView(context);
        textView.setText(builder.text);
        textView.setMaxWidth(builder.maxWidth);
        textView.setTextColor(Color.WHITE);
        textView.setPadding(16, 16, 16, 16);

        final PopupWindow popup = new PopupWindow(textView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new ColorDrawable(0xDD333333));
        popup.setOutsideTouchable(builder.closePolicy.outside);
        final long shownAt = SystemClock.uptimeMillis();
        popup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Touches count only once the activate delay has passed.
                if (SystemClock.uptimeMillis() - shownAt >= builder.activateDelay) {
                    int action = event.getAction();
                    if ((action == MotionEvent.ACTION_DOWN && builder.closePolicy.inside)
                            || (action == MotionEvent.ACTION_OUTSIDE && builder.closePolicy.outside)) {
                        popup.dismiss();
                    }
                }
                return false;
            }
        });
        popup.showAsDropDown(builder.anchor);

        if (builder.closeTime > 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    popup.dismiss();
                }
            }, builder.closeTime);
        }
    }

    public static final class Builder {

        private View anchor;
        private ClosePolicy closePolicy = new ClosePolicy();
        private long closeTime;
        private long activateDelay;
        private long showDelay;
        private CharSequence text;
        private int maxWidth = Integer.MAX_VALUE;

        // The id tells tooltips apart in the library; nothing here needs it.
        public Builder(int id) {
        }

        // Only BOTTOM exists, so the tooltip always goes under the anchor.
        public Builder anchor(View anchor, Gravity gravity) {
            this.anchor = anchor;
            return this;
        }

        public Builder closePolicy(ClosePolicy closePolicy, long closeTime) {
            this.closePolicy = closePolicy;
            this.closeTime = closeTime;
            return this;
        }

        public Builder activateDelay(long activateDelay) {
            this.activateDelay = activateDelay;
            return this;
        }

        public Builder showDelay(long showDelay) {
            this.showDelay = showDelay;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder maxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        // The arrow, the overlay and the floating animation are not drawn by this stand-in.
        public Builder withArrow(boolean withArrow) {
            return this;
        }

        public Builder withOverlay(boolean withOverlay) {
            return this;
        }

        public Builder floatingAnimation(AnimationBuilder animation) {
            return this;
        }

        public Builder build() {
            return this;
        }
    }

    public static final class ClosePolicy {

        private boolean inside;
        private boolean outside;

        // Whether the closing touch is also consumed is not honoured.
        public ClosePolicy insidePolicy(boolean close, boolean consume) {
            inside = close;
            return this;
        }

        public ClosePolicy outsidePolicy(boolean close, boolean consume) {
            outside = close;
            return this;
        }
    }

    public static final class AnimationBuilder {

        public static final AnimationBuilder DEFAULT = new AnimationBuilder();

        private AnimationBuilder() {
        }
    }
}
