/*
 * Collects text, colours, border, corner radii, gravity and duration in a Builder; show draws them
 * as a GradientDrawable behind a padded TextView set on a plain Toast.
 */
package com.tree.rh.ctlib;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Stand-in for the custom toast library (com.tree.rh.ctlib), which no registry serves: a Builder
 * with the members the app calls, showing a real Toast with the given colours, border and corners.
 */
public class CT {

    public static class Builder {
        private final Context context;
        private final String text;
        private int textCol, backCol, borderCol, borderWidth, gravity, duration;
        private float[] radii = new float[8];

        public Builder(Context context, String text) {
            this.context = context;
            this.text = text;
        }

        public Builder textCol(int color) { textCol = color; return this; }

        public Builder backCol(int color) { backCol = color; return this; }

        public Builder borderCol(int color) { borderCol = color; return this; }

        public Builder borderWidth(int width) { borderWidth = width; return this; }

        public Builder gravity(int gravity) { this.gravity = gravity; return this; }

        public Builder duration(int duration) { this.duration = duration; return this; }

        public Builder radius(int topLeft, int topRight, int bottomRight, int bottomLeft) {
            radii = new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
            return this;
        }

        public void show() {
            GradientDrawable background = new GradientDrawable();
            background.setColor(backCol);
            background.setStroke(borderWidth, borderCol);
            background.setCornerRadii(radii);
            TextView view = new TextView(context);
            view.setText(text);
            view.setTextColor(textCol);
            view.setBackground(background);
            view.setPadding(borderWidth + 16, borderWidth + 16, borderWidth + 16, borderWidth + 16);
            Toast toast = new Toast(context);
            toast.setView(view);
            toast.setGravity(gravity, 0, 0);
            toast.setDuration(duration);
            toast.show();
        }
    }
}
