/*
 * Names the app's style resources as int constants, most with a javadoc @value tag that repeats
 * the number. The class holds no state, and its public constructor sits among the fields. Readers
 * get the ids as compile-time constants, so a changed id reaches only recompiled callers.
 */
package com.app.res;

/** app的style资源id
 */
public final class StyleRes {



    public static final int BButton=2131427340;
    /**
     * @value 2131427352
     */
    public static final int BButton_CustomLine=2131427352;
    /**
     * @value 2131427356
     */
    public static final int BButton_GrayWhiteRound=2131427356;
    /**
     * @value 2131427353
     */
    public static final int BButton_Left=2131427353;
    /**
     * @value 2131427350
     */
    public static final int BButton_LightBlue=2131427350;
    /**
     * @value 2131427345
     */
    public static final int BButton_Main=2131427345;
    /**
     * @value 2131427346
     */
    public static final int BButton_MainRound4=2131427346;
    /**
     * @value 2131427347
     */
    public static final int BButton_MainRound5=2131427347;
    /**
     * @value 2131427344
     */
    public static final int BButton_Red=2131427344;
    /**
     * @value 2131427354
     */
    public static final int BButton_Right=2131427354;
    /**
     * @value 2131427351
     */
    public static final int BButton_RoundedPurple=2131427351;
    /**
     * @value 2131427343
     */
    public static final int BButton_White=2131427343;
    /**
     * @value 2131427355
     */
    public static final int BButton_WhiteGrayRectangle=2131427355;

    /**
     * @value 2131427349
     */
    public static final int BButton_WhiteGraySquare5=2131427349;
    /**
     * @value 2131427348
     */
    public static final int BButton_WhiteTransparentSquare5=2131427348;

    /**
     * @value 2131427359
     */
    public static final int dialog=2131427359;
    /**
     * These two ids, 2131427357 and 2131427358, sit directly between BButton_GrayWhiteRound at
     * 2131427356 and dialog at 2131427359, completing that consecutive run.
     */
    public static final int animation_camera_pop_menu=2131427357;
    public static final int txt_camera_pop_menu=2131427358;


    /**
     * Instances have no fields, so the object built here offers nothing the static constants
     * don't.
     */
    public StyleRes() {
    }
    /**
     * @value 2131427342
     */
    public static final int myDialogTheme=2131427342;
    /**
     * 公共的按钮
     * @value 2131427341
     */
    public static final int NormalButton=2131427341;
    /**
     * 自定义的对话框
     * @value 2131427360
     */
    public static final int MyDialogStyle=2131427360;


    /**
     * 通知的标题
     * @value 2131427362
     */

    public static final int NotificationTitle=2131427362;
    /**
     * 通知的文本
     * @value 2131427361
     */
    public static final int NotificationText=2131427361;

    /**
     * 具体文本样式
     */
    public static final int TTEXT=2131427363;

    /**
     * 文本样式
     */
    public static final int TTEXT_CustomFull=2131427366;

    /**
     * 文本样式
     */
    public static final int TTEXT_CustomWrap=2131427365;

    /**
     * 文本样式
     */
    public static final int TTEXT_WihteWrap=2131427364;
}
