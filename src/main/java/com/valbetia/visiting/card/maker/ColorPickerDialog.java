/*
 * Builds its swatch row entirely in code, with no layout file: one 40 dp square view per entry of
 * COLORS, each with a GradientDrawable background, added left to right.
 */
package com.valbetia.visiting.card.maker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of colour swatches with the initial colour marked by a thick border. A tap hands the
 * swatch's colour to the listener and closes the dialog.
 */
public class ColorPickerDialog extends Dialog {

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    /**
     * These are the only colours offered, in row order, so a swatch's index in the row equals its
     * index here.
     */
    private static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.BLACK, Color.WHITE};

    public ColorPickerDialog(Context context, int initialColor, final OnColorSelectedListener listener) {
        super(context);
        setTitle("Pick a colour");
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        for (final int color : COLORS) {
            GradientDrawable swatch = new GradientDrawable();
            swatch.setColor(color);
            // The match is an exact int comparison, so an initial colour outside COLORS gets no
            // thick border; at density 2 the strokes are 8 px and 2 px.
            swatch.setStroke((int) ((color == initialColor ? 4 : 1) * density), Color.GRAY);
            View view = new View(context);
            view.setBackground(swatch);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs before the dismiss, and it must not be null.
                    listener.onColorSelected(color);
                    dismiss();
                }
            });
            row.addView(view, new LinearLayout.LayoutParams((int) (40 * density), (int) (40 * density)));
        }
        setContentView(row);
    }
}
