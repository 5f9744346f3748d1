/*
 * Holds resource-id arrays in public static, non-final fields, so every screen shares them and any
 * code can reassign them at run time. The fixed arrays form the catalogue. generalVisitingCards
 * and generalStickers have no initializer and stay null until code assigns one of the catalogue
 * arrays to them, which is how a picker's choice reaches the strip's adapter.
 */
package com.valbetia.visiting.card.maker.constant;

import com.valbetia.visiting.card.maker.R;

/**
 * The preset cards and stickers that the pickers offer, and the set each picker shows now.
 */
public class Constant {

    /**
     * A shared mutable flag that starts false.
     */
    public static boolean BACK_ACTION = false;

    /** The card set and the sticker set that the strip shows, chosen in the pickers' dialogs. */
    public static int[] generalVisitingCards;
    public static int[] generalStickers;

    /** Offered as "Professional Cards"; onCreate picks its start card from the first twenty. */
    public static int[] simpleVisitingCard = {
            R.drawable.card_simple_1, R.drawable.card_simple_2, R.drawable.card_simple_3,
            R.drawable.card_simple_4, R.drawable.card_simple_5, R.drawable.card_simple_6,
            R.drawable.card_simple_7, R.drawable.card_simple_8, R.drawable.card_simple_9,
            R.drawable.card_simple_10, R.drawable.card_simple_11, R.drawable.card_simple_12,
            R.drawable.card_simple_13, R.drawable.card_simple_14, R.drawable.card_simple_15,
            R.drawable.card_simple_16, R.drawable.card_simple_17, R.drawable.card_simple_18,
            R.drawable.card_simple_19, R.drawable.card_simple_20
    };

    /**
     * Further card sets of four ids each; the strip shows them in this order, one thumbnail per
     * id.
     */
    public static int[] simpleThreeDCard = {
            R.drawable.card_three_d_1, R.drawable.card_three_d_2, R.drawable.card_three_d_3,
            R.drawable.card_three_d_4
    };

    public static int[] simpleGndCards = {
            R.drawable.card_gnd_1, R.drawable.card_gnd_2, R.drawable.card_gnd_3,
            R.drawable.card_gnd_4
    };

    public static int[] simpleBackgrounds = {
            R.drawable.card_background_1, R.drawable.card_background_2,
            R.drawable.card_background_3, R.drawable.card_background_4
    };

    /**
     * Sticker sets of four ids each; the one assigned to generalStickers is the set the strip
     * shows.
     */
    public static int[] socialIcons = {
            R.drawable.sticker_social_1, R.drawable.sticker_social_2, R.drawable.sticker_social_3,
            R.drawable.sticker_social_4
    };

    public static int[] textStickersIcons = {
            R.drawable.sticker_text_1, R.drawable.sticker_text_2, R.drawable.sticker_text_3,
            R.drawable.sticker_text_4
    };

    public static int[] lineStickers = {
            R.drawable.sticker_line_1, R.drawable.sticker_line_2, R.drawable.sticker_line_3,
            R.drawable.sticker_line_4
    };

    public static int[] shapeStickers = {
            R.drawable.sticker_shape_1, R.drawable.sticker_shape_2, R.drawable.sticker_shape_3,
            R.drawable.sticker_shape_4
    };

    public static int[] stickersIcons = {
            R.drawable.sticker_icon_1, R.drawable.sticker_icon_2, R.drawable.sticker_icon_3,
            R.drawable.sticker_icon_4
    };
}
