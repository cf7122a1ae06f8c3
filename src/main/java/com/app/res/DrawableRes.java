/*
 * Maps each drawable name to a fixed int id, one public static final field per drawable. The class
 * keeps no state, and all use goes through the static fields. Because every field is a
 * compile-time constant, Java copies its value into each class that reads it. A changed id
 * therefore only takes effect in callers that are recompiled, and stale copies keep the old number
 * until then.
 */
package com.app.res;

/** app的drawable资源id
 */
public final class DrawableRes {
    /**
     * Instances carry no fields, so an object built here gives nothing beyond the static
     * constants, which are read through the class name.
     */
    public DrawableRes() {
    }

    /**
     * Ids rise in field order but skip values: 2130837516 is followed by 2130837518. No id can be
     * computed by adding an offset to a neighbour; each must be read from its own field.
     */
    public static final int arrow_right=2130837515;
    public static final int arrow_right_gray=2130837516;
    public static final int avatar_default=2130837518;
    public static final int btn_custom_line_default=2130837539;
    public static final int btn_custom_line_press=2130837540;
    /**
     * The three btn_custom_line fields take consecutive ids, 2130837539 to 2130837541. The same
     * pattern of a base, a pressed form and a selector recurs in the btn_white_corner_ and pop_
     * groups, such as 2130837589 to 2130837591 for the left corner.
     */
    public static final int btn_custom_line_selector=2130837541;
    public static final int btn_gray_rectangle_shape=2130837542;
    public static final int btn_gray_shape=2130837543;
    public static final int btn_round24_white=2130837548;
    public static final int btn_selector_gray_white_round=2130837551;
    public static final int btn_selector_left=2130837555;
    public static final int btn_selector_left_default=2130837556;
    public static final int btn_selector_left_pressed=2130837557;
    public static final int btn_selector_lightblue=2130837558;
    public static final int btn_selector_lightblue_default=2130837559;
    public static final int btn_selector_lightblue_pressed=2130837560;
    public static final int btn_selector_main=2130837561;
    public static final int btn_selector_main_defaullt=2130837562;
    public static final int btn_selector_main_press=2130837563;
    public static final int btn_selector_main_round4=2130837564;
    public static final int btn_selector_main_round4_defaullt=2130837565;
    public static final int btn_selector_main_round4_press=2130837566;
    public static final int btn_selector_main_round5=2130837567;
    public static final int btn_selector_main_round5_defaullt=2130837568;
    public static final int btn_selector_main_round5_press=2130837569;
    public static final int btn_selector_main_square5=2130837570;
    public static final int btn_selector_main_square5_press=2130837571;
    public static final int btn_selector_main_square6=2130837572;
    public static final int btn_selector_main_square6_press=2130837573;
    public static final int btn_selector_orange_light=2130837574;
    public static final int btn_selector_orange_light_default=2130837575;
    public static final int btn_selector_orange_light_pressed=2130837576;
    public static final int btn_selector_purple_rounded=2130837577;
    public static final int btn_selector_purple_rounded_default_1=2130837578;
    public static final int btn_selector_purple_rounded_pressed=2130837579;
    public static final int btn_selector_red=2130837580;
    public static final int btn_selector_red_default=2130837581;
    public static final int btn_selector_red_pressed=2130837582;
    public static final int btn_selector_right=2130837583;
    public static final int btn_selector_right_defaullt=2130837584;
    public static final int btn_selector_right_press=2130837585;
    public static final int btn_selector_white_gray=2130837586;
    public static final int btn_selector_white_gray_rectangle=2130837587;
    public static final int btn_white=2130837588;
    public static final int btn_white_corner_left=2130837589;
    public static final int btn_white_corner_left_press=2130837590;
    public static final int btn_white_corner_left_selector=2130837591;
    public static final int btn_white_corner_right=2130837592;
    public static final int btn_white_corner_right_press=2130837593;
    public static final int btn_white_corner_right_selector=2130837594;
    public static final int btn_white_corner_top_normal=2130837595;
    public static final int btn_white_rectangle=2130837596;
    public static final int close_icon_white=2130837638;
    public static final int dialog_background=2130837691;
    public static final int icon_notify=2130837833;
    public static final int icon_title_back=2130837878;
    public static final int notification_bar_bak=2130837959;
    public static final int notification_bar_vertical_line=2130837960;
    public static final int percent_wave=2130837963;
    public static final int pop_first_normal=2130837986;
    public static final int pop_first_pressed=2130837987;
    public static final int pop_first_selector=2130837988;
    public static final int pop_last_normal=2130837989;
    public static final int pop_last_pressed=2130837990;
    public static final int pop_last_selector=2130837991;
    /**
     * The pop_ ids jump from 2130837991 to 2130837993, so pop_middle_normal is not
     * pop_last_selector plus one. Code that walks these ids arithmetically would land on a value
     * no field here holds.
     */
    public static final int pop_middle_normal=2130837993;
    public static final int pop_middle_pressed=2130837994;
    public static final int pop_middle_selector=2130837995;
    public static final int pop_single_normal=2130837996;
    public static final int pop_single_pressed=2130837997;
    public static final int pop_single_selector=2130837998;
    /**
     * The ascending run leaps here from 2130837998 to 2130838023, the largest gap between
     * neighbouring fields in the class.
     */
    public static final int refresh=2130838023;
    public static final int text_selector_color_custom=2130838142;
    public static final int title_bg_black=2130838146;
    public static final int toast_bg_red=2130838147;
    
    /**
     * user_close, at 2130838164, holds the highest value in the class and closes the ascending
     * order kept from the first field. Placing a new field elsewhere would break that order,
     * though nothing in the code depends on it.
     */
    public static final int user_close=2130838164;
}
