// Stand-in for CafeBar (not served): a bar over the activity's content with an icon, a text and a
// neutral button.
package com.danimahardhika.cafebar;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CafeBar {
    private static final long AUTO_DISMISS_MS = 3500;
    private final View view;

    private CafeBar(View view) {
        this.view = view;
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public void dismiss() {
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
    }

    public static class Builder {
        private final Context context;
        private int icon;
        private int color = Color.DKGRAY;
        private String content;
        private boolean autoDismiss;
        private String neutralText;
        private int neutralColor = Color.WHITE;
        private CafeBarCallback onNeutral;
        private int gravity = Gravity.BOTTOM;
        private int maxLines = Integer.MAX_VALUE;

        Builder(Context context) {
            this.context = context;
        }

        public Builder icon(int res) {
            icon = res;
            return this;
        }

        public Builder theme(CafeBarTheme theme) {
            color = theme.color;
            return this;
        }

        public Builder content(String text) {
            content = text;
            return this;
        }

        public Builder autoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        public Builder floating(boolean floating) {
            // The argument is ignored in this stub, so the bar always spans the content's width;
            // the CafeBar library's floating mode draws the bar detached from the screen edges.
            return this;
        }

        public Builder gravity(CafeBarGravity gravity) {
            this.gravity = gravity == CafeBarGravity.CENTER ? Gravity.CENTER : Gravity.BOTTOM;
            return this;
        }

        public Builder maxLines(int maxLines) {
            this.maxLines = maxLines;
            return this;
        }

        public Builder neutralText(String text) {
            neutralText = text;
            return this;
        }

        /** Takes a colour resource or a colour value. */
        public Builder neutralColor(int color) {
            try {
                neutralColor = ContextCompat.getColor(context, color);
            } catch (Resources.NotFoundException e) {
                neutralColor = color;
            }
            return this;
        }

        public Builder onNeutral(CafeBarCallback callback) {
            onNeutral = callback;
            return this;
        }

        public CafeBar show() {
            LinearLayout bar = new LinearLayout(context);
            bar.setGravity(Gravity.CENTER_VERTICAL);
            bar.setBackgroundColor(color);
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            bar.setPadding(pad, pad, pad, pad);
            if (icon != 0) {
                ImageView image = new ImageView(context);
                image.setImageResource(icon);
                image.setPadding(0, 0, pad, 0);
                bar.addView(image);
            }
            TextView text = new TextView(context);
            text.setText(content);
            text.setTextColor(Color.BLACK);
            text.setMaxLines(maxLines);
            bar.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            final CafeBar cafeBar = new CafeBar(bar);
            if (neutralText != null) {
                Button button = new Button(context);
                button.setText(neutralText);
                button.setTextColor(neutralColor);
                button.setBackgroundColor(Color.TRANSPARENT);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onNeutral != null) {
                            onNeutral.OnClick(cafeBar);
                        }
                    }
                });
                bar.addView(button);
            }
            ViewGroup root = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
            root.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
            if (autoDismiss) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cafeBar.dismiss();
                    }
                }, AUTO_DISMISS_MS);
            }
            return cafeBar;
        }
    }
}
