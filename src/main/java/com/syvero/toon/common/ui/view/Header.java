/*
 * Builds a screen's title bar. The Builder inflates header_view and adds it to the container at
 * once. Its setters fill the title, back button, icons and right button, each returning the
 * Builder for chaining. build wraps that same view in a Header that can later change the title or
 * hide the whole bar.
 */
package com.syvero.toon.common.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;

/**
 * The title bar of a screen: a back button, a title and an icon, drawn into the screen's header
 * container by its Builder.
 */
public class Header {
    /**
     * The inflated header_view that the Builder filled; setTitle and hideHeader work on it
     * directly.
     */
    private final View view;

    /**
     * Private, so a Header comes only from Builder.build.
     */
    private Header(View view) {
        this.view = view;
    }

    public void setTitle(String title) {
        ((TextView) view.findViewById(R.id.header_title)).setText(title);
    }

    /**
     * Hides the bar's own view, not the container it sits in.
     */
    public void hideHeader() {
        view.setVisibility(View.GONE);
    }

    public static class Builder {
        private final View view;

        public Builder(Context context, RelativeLayout container) {
            // Inflating against the container gives the bar the container's layout params; the
            // view is then attached right away, so the bar shows even if build is never called.
            view = LayoutInflater.from(context).inflate(R.layout.header_view, container, false);
            container.addView(view);
        }

        public Builder setTitle(String title) {
            ((TextView) view.findViewById(R.id.header_title)).setText(title);
            return this;
        }

        /**
         * Does the same as setTitle.
         */
        public Builder setMiddleTitle(String title) {
            return setTitle(title);
        }

        public Builder setTitle(int resId) {
            return setTitle(view.getContext().getString(resId));
        }

        public Builder setBackButton(View.OnClickListener listener) {
            return show(view.findViewById(R.id.header_back), listener);
        }

        /**
         * The back button with its own word; an empty one keeps the usual word.
         */
        public Builder setBackButton(String text, View.OnClickListener listener) {
            if (!TextUtils.isEmpty(text)) {
                ((TextView) view.findViewById(R.id.header_back)).setText(text);
            }
            return setBackButton(listener);
        }

        /**
         * Puts an icon at the left end of the bar, or at the right end.
         */
        public Builder setIcon(int resId, boolean left, View.OnClickListener listener) {
            // left chooses header_left_icon, otherwise header_right_icon; the other icon is not
            // touched.
            ImageView icon = (ImageView) view.findViewById(left ? R.id.header_left_icon : R.id.header_right_icon);
            icon.setImageResource(resId);
            return show(icon, listener);
        }

        public Builder setRightButton(String text, View.OnClickListener listener) {
            TextView button = (TextView) view.findViewById(R.id.header_right);
            button.setText(text);
            return show(button, listener);
        }

        public Builder setRightButton(int resId, View.OnClickListener listener) {
            return setRightButton(view.getContext().getString(resId), listener);
        }

        /**
         * Makes the button visible and sets its click handler; with a null listener the button
         * still shows but does nothing when tapped.
         */
        private Builder show(View button, View.OnClickListener listener) {
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(listener);
            return this;
        }

        /**
         * Returns a Header over the view already in the container; calling it twice gives two
         * Headers over the same view.
         */
        public Header build() {
            return new Header(view);
        }
    }
}
