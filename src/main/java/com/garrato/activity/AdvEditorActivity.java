/*
 * Edits a sequence of captured frames. The gallery picks the current frame, and the ImageEditor
 * view holds that frame's stickers and brush paths while it is on screen. The per-frame layers are
 * kept in frameStickers and pathLayers. saveFrameLayers copies the editor's layers into those
 * maps, loadFrameLayers hands them back, and the panel show/hide steps run both around each
 * visibility change. renderFrame draws a preview bitmap, its stickers and its paths onto one
 * reused bitmap, and refreshFrame keeps a scaled copy as the gallery thumbnail. Copying and saving
 * run on their own threads behind a progress display, and visibleFrames maps gallery positions to
 * real frame indexes, skipping frames flagged as hidden.
 */
package com.garrato.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.app.activity.KKBaseActivity;
import com.app.activity.persenter.Presenter;
import com.app.util.LogUtil;
import com.garrato.kaka.app.R;
import com.garrato.param.PreviewForm;
import com.garrato.presenter.CapturePreviewPresenter;
import com.garrato.util.AppUtils;
import com.garrato.util.BrushRender;
import com.garrato.util.BrushResources;
import com.garrato.util.PathLayer;
import com.garrato.util.PathPaint;
import com.garrato.util.TextStyle;
import com.garrato.view.ImageEditor;
import com.garrato.view.MosaicSticker;
import com.garrato.view.NumberProgressBar;
import com.garrato.view.Sticker;
import com.garrato.view.StickerSelectListener;
import com.garrato.view.TipTextDrawable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Receives its own button clicks, the width seek bar's changes and the editor's sticker-selection
 * callbacks. Text stickers lead to the input popup and other stickers to the copy menu.
 */
public class AdvEditorActivity extends KKBaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, StickerSelectListener {

    /**
     * One style per text icon, matched by index to BrushResources.textIcons. The first four have
     * no drawable and differ only in colour; the rest pair a drawable with a colour, four integers
     * and, in most entries, two float factors.
     */
    static final TextStyle[] TEXT_STYLES;

    static {
        // Sized from the icon table so index i lines up with icon i. The block writes indexes 0 to
        // 22, so the table needs at least 23 icons; any further slots stay null.
        TextStyle[] styles = new TextStyle[BrushResources.textIcons.length];
        styles[0] = new TextStyle(0, Color.rgb(255, 255, 255), 0, 0, 0, 0);
        styles[1] = new TextStyle(0, Color.rgb(50, 191, 242), 0, 0, 0, 0);
        styles[2] = new TextStyle(0, Color.rgb(255, 25, 25), 0, 0, 0, 0);
        styles[3] = new TextStyle(0, Color.rgb(245, 155, 181), 0, 0, 0, 0);
        styles[4] = new TextStyle(R.drawable.text_21, Color.rgb(255, 255, 255), 0, 0, 0, 0, 2.1F, 2F);
        styles[5] = new TextStyle(R.drawable.text_22, Color.rgb(255, 255, 255), 0, 0, 0, 0, 2.1F, 2F);
        styles[6] = new TextStyle(R.drawable.text_23, Color.rgb(255, 255, 255), 0, 0, 0, 0, 2.1F, 2F);
        styles[7] = new TextStyle(R.drawable.text_24, Color.rgb(255, 0, 0), 0, 0, 0, 0, 2.05F, 2.05F);
        styles[8] = new TextStyle(R.drawable.text_25, Color.rgb(255, 255, 255), 0, 0, 0, 0);
        styles[9] = new TextStyle(R.drawable.text_26, Color.rgb(255, 255, 255), 0, 0, 0, 0, 2.05F, 2.2F);
        styles[10] = new TextStyle(R.drawable.text_27, Color.rgb(0, 0, 0), 0, 0, 0, 0, 2.15F, 2F);
        styles[11] = new TextStyle(R.drawable.text_28, Color.rgb(255, 255, 255), 0, 0, 0, 0, 2.5F, 2.4F);
        styles[12] = new TextStyle(R.drawable.text_29, Color.rgb(255, 255, 255), 0, 0, 10, 0, 2.3F, 2.8F);
        styles[13] = new TextStyle(R.drawable.text_30, Color.rgb(255, 255, 255), 0, 0, 12, 0, 2F, 2.55F);
        styles[14] = new TextStyle(R.drawable.text_31, Color.rgb(0, 0, 0), 0, 0, 12, 0, 2F, 2.55F);
        styles[15] = new TextStyle(R.drawable.text_32, Color.rgb(164, 13, 77), 0, 0, 0, 0, 2.3F, 2.45F);
        styles[16] = new TextStyle(R.drawable.text_33, Color.rgb(164, 13, 77), 0, 0, 10, 0, 2.15F, 2.6F);
        styles[17] = new TextStyle(R.drawable.text_34, Color.rgb(0, 0, 0), 0, 0, 5, 0, 2.15F, 2.5F);
        styles[18] = new TextStyle(R.drawable.text_35, Color.rgb(251, 255, 163), 18, 0, 0, 0, 2.5F, 2.9F);
        styles[19] = new TextStyle(R.drawable.text_36, Color.rgb(251, 255, 163), 10, 0, -15, 0, 2.5F, 2.9F);
        styles[20] = new TextStyle(R.drawable.text_37, Color.rgb(251, 255, 163), -8, 0, 20, 0, 2.6F, 2.9F);
        styles[21] = new TextStyle(R.drawable.text_38, Color.rgb(251, 255, 163), -19, 0, 0, 0, 2.65F, 2.9F);
        styles[22] = new TextStyle(R.drawable.text_39, Color.rgb(251, 255, 163), 0, 0, 20, 0, 2.6F, 2.9F);
        TEXT_STYLES = styles;
    }

    private AdvEditorAdapter textAdapter;
    private View decorationLayout;
    private ImageView decorationCloseView;
    private GridView decorationGrid;
    private AdvEditorAdapter decorationAdapter;
    private Animation inAnimation;
    private Animation outAnimation;
    EditText inputEditText;
    ImageView sendImageView;
    private Button copyToNextButton;
    private Button copyToBehindAllButton;
    private Button copyToAllButton;
    private Button copyToSpecifiedButton;
    private Button placeBelowButton;
    View rangeView;
    EditText rangeStartEditText;
    EditText rangeEndEditText;
    private Resources resources;
    NumberProgressBar progressBar;
    Gallery frameGallery;
    ImageEditor imageEditor;
    private ImageButton previousButton;
    private ImageButton nextButton;
    private Button brushButton;
    private Button textButton;
    private Button ornamentButton;
    private Button clearButton;
    private Button deleteButton;
    private View brushLayout;
    private ImageView brushCloseView;
    private Gallery brushGallery;
    private Button undoButton;
    private Button redoButton;
    private Button rubberButton;
    private SeekBar widthSeekBar;
    private TextView widthTextView;
    private View textLayout;
    private ImageView textCloseView;
    private GridView textGrid;
    /**
     * The 98 px defaults are replaced in initViews by 58 dp converted to pixels.
     */
    int gridItemWidth = 98;
    int gridItemHeight = 98;
    private final int itemSpacing;
    ArrayList<Bitmap> frameBitmaps;
    /**
     * Key is a gallery position (0, 1, 2 … with no gaps) and value is the real frame index in the
     * config, with hidden frames left out.
     */
    SparseIntArray visibleFrames;
    private Bitmap bottomBitmap;
    private int[] textResources;
    private int[] decorationResources;
    private PopupWindow inputPopup;
    PopupWindow copyPopup;
    CapturePreviewPresenter editorPresenter;
    private AlertDialog progressDialog;
    /**
     * Keyed by the frame number the caller passes; showPanel and hidePanel pass the gallery's
     * selected position.
     */
    private SparseArray<PathLayer> pathLayers;
    /**
     * Each frame's sticker list, in draw order: later entries are drawn on top in renderFrame.
     */
    SparseArray<LinkedList<Sticker>> frameStickers;
    /**
     * Created on the first renderFrame call at the editor rect's size, then reused, so each render
     * overwrites the previous one.
     */
    private Bitmap renderBitmap;
    Handler handler;
    boolean copying;
    /**
     * Set by startSaving, which starts no second worker while it is true.
     */
    boolean saving;
    private BaseAdapter brushAdapter;
    BaseAdapter frameAdapter;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity at once, without saving; returning true keeps the base class
        // from also handling the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The handler and both adapters are built here, before any view exists; initViews attaches the
     * adapters to their galleries.
     */
    public AdvEditorActivity() {
        this.itemSpacing = 9;
        this.frameBitmaps = new ArrayList<>();
        this.visibleFrames = new SparseIntArray();
        this.bottomBitmap = null;
        this.textResources = null;
        this.decorationResources = null;
        this.inputPopup = null;
        this.copyPopup = null;
        this.editorPresenter = null;
        this.progressDialog = null;
        this.pathLayers = new SparseArray<>();
        this.frameStickers = new SparseArray<>();
        this.renderBitmap = null;
        this.handler = new AdvEditorHandler(this);
        this.copying = false;
        this.saving = false;
        this.brushAdapter = new BrushColorAdapter(this);
        this.frameAdapter = new AdvEditorPageAdapter(this);
    }

    private void startSaving() {
        // Starts nothing when a progress dialog is already showing or a save is running, so a
        // second tap on complete is ignored.
        if ((this.progressDialog == null || !this.progressDialog.isShowing()) && !this.saving) {
            this.saving = true;
            // The dialog, and with it the progressBar field, is created before the worker thread
            // starts.
            this.showProgressDialog();
            (new Thread(new AdvEditorWorker(this))).start();
        }
    }

    // Draws the frame with its stickers and brush paths, then scales the result
    final Bitmap renderFrame(int pos, int width, int height) {

        // The size is fixed on the first call; later calls reuse the bitmap even if the editor
        // rect changes.
        if (this.renderBitmap == null) {
            this.renderBitmap = Bitmap.createBitmap(this.imageEditor.getRect().width(), this.imageEditor.getRect().height(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(this.renderBitmap);
        Rect rect = this.imageEditor.getRect();

        Bitmap preview = this.editorPresenter.getPreviewBitmap(pos);
        // With a null source rect, the whole preview is scaled into the editor rect on the shared
        // bitmap.
        canvas.drawBitmap(preview, null, rect, null);
        // A frame with no stored list gets only the preview and its brush paths.
        LinkedList<Sticker> stickers = this.frameStickers.get(pos, null);
        if (stickers != null) {

            // mosaic stickers are drawn first, sampling the frame bitmap
            for (Sticker sticker : stickers) {
                // Mosaics are found by comparing the type with the mosaic drawable id. Each is
                // given the render bitmap as its source, so at this point it works from the
                // preview just drawn. Its selection is cleared here and not restored.
                if (sticker.getType() == R.drawable.decoration_mosaic) {
                    MosaicSticker mosaic = (MosaicSticker) sticker;
                    mosaic.setBitmap(this.renderBitmap);
                    mosaic.setSelected(false);
                    mosaic.draw(canvas);
                }
            }
            // Every sticker, mosaics included, is drawn in list order. A selected sticker is drawn
            // with selection off so its selected look is left out of the output, then set selected
            // again so the editor still shows it that way.
            for (int i = 0; i < stickers.size(); i++) {
                Sticker sticker = stickers.get(i);
                if (sticker.isSelected()) {
                    sticker.setSelected(false);
                    sticker.draw(canvas);
                    sticker.setSelected(true);
                } else {
                    sticker.draw(canvas);
                }
            }
        }
        PathLayer layer = this.pathLayers.get(pos, null);
        if (layer != null) {
            Iterator<PathPaint> iterator = layer.paths.iterator();

            // With no album path, brush paths go straight onto the composed frame.
            if (this.editorPresenter.getConfig().albumPath == null) {
                while (iterator.hasNext()) {
                    PathPaint pathPaint = iterator.next();
                    canvas.drawPath(pathPaint.path, pathPaint.paint);
                }
            } else {
                // Otherwise the paths are drawn on a separate transparent bitmap of the same size,
                // which is laid over the frame at 0,0 and then recycled. A paint that erases
                // pixels therefore acts only on that layer, not on the preview underneath.
                Bitmap brushBitmap = Bitmap.createBitmap(this.imageEditor.getRect().width(), this.imageEditor.getRect().height(), Bitmap.Config.ARGB_8888);
                Canvas brushCanvas = new Canvas(brushBitmap);
                while (iterator.hasNext()) {
                    PathPaint pathPaint = iterator.next();
                    brushCanvas.drawPath(pathPaint.path, pathPaint.paint);
                }
                canvas.drawBitmap(brushBitmap, 0, 0, null);
                brushBitmap.recycle();
            }
        }

        // The presenter's scaled result is what callers keep; renderBitmap itself is overwritten
        // by the next call.
        return this.editorPresenter.scaleBitmap(this.renderBitmap, width, height);
    }

    private void refreshFrame(int index) {
        // Renders at the config size, passing height as the width argument and width as the
        // height, then scales again to the preview size for the gallery thumbnail.
        Bitmap scaled = Bitmap.createScaledBitmap(
                renderFrame(index, this.editorPresenter.getConfig().height, this.editorPresenter.getConfig().width),
                this.editorPresenter.getPreviewWidth(),
                this.editorPresenter.getPreviewHeight(),
                true);
        // Replaces the slot at index. initViews created one slot per frame, so the index must stay
        // below that count.
        this.frameBitmaps.set(index, scaled);
    }

    void addLayerToFrame(Sticker sticker, int frame) {
        // Frames outside the gallery's range are ignored without notice.
        if (frame >= 0 && frame < this.frameGallery.getCount()) {
            LinkedList<Sticker> stickers = this.frameStickers.get(frame);
            if (stickers == null) {
                stickers = new LinkedList<>();
            }

            // The sticker object itself is appended to the frame's list; a new list is created
            // first when the frame has none. The put is needed to store a newly created list, and
            // the refresh redraws that frame's thumbnail.
            stickers.add(sticker);
            this.frameStickers.put(frame, stickers);
            this.refreshFrame(frame);
        }
    }

    private void showCopyMenu(Sticker sticker) {
        // The popup and its five buttons are built once and reused on later calls.
        if (this.copyPopup == null) {
            View content = this.getLayoutInflater().inflate(R.layout.pop_copy, null);
            // The popup is 44 px narrower than the editor view.
            this.copyPopup = new PopupWindow(content, this.imageEditor.getWidth() - 44, ViewGroup.LayoutParams.WRAP_CONTENT);
            this.copyPopup.setAnimationStyle(R.style.PopAnimStyle);
            this.copyPopup.setOutsideTouchable(true);
            this.copyPopup.setFocusable(true);
            // Setting a background drawable lets outside touches and back dismiss the popup on
            // older platform versions.
            this.copyPopup.setBackgroundDrawable(new BitmapDrawable());
            this.copyToNextButton = (Button) content.findViewById(R.id.btn_copy_to_next);
            this.copyToBehindAllButton = (Button) content.findViewById(R.id.btn_copy_to_behind_all);
            this.copyToAllButton = (Button) content.findViewById(R.id.btn_copy_to_all);
            this.placeBelowButton = (Button) content.findViewById(R.id.btn_place_below);
            this.copyToSpecifiedButton = (Button) content.findViewById(R.id.btn_copy_to_specified);
            this.copyPopup.setOnDismissListener(new PopupDismissListener(this));
        }

        // A second call while the menu is open closes it instead.
        if (this.copyPopup.isShowing()) {
            this.copyPopup.dismiss();
        } else {
            // A fresh listener bound to this sticker replaces the previous one on all five
            // buttons, so each action applies to the sticker most recently selected.
            CopyMenuClickListener listener = new CopyMenuClickListener(this, sticker);
            this.copyToNextButton.setOnClickListener(listener);
            this.copyToBehindAllButton.setOnClickListener(listener);
            this.copyToAllButton.setOnClickListener(listener);
            this.placeBelowButton.setOnClickListener(listener);
            this.copyToSpecifiedButton.setOnClickListener(listener);
            WindowManager.LayoutParams attrs = this.getWindow().getAttributes();
            // Alpha 0.4 dims the activity window behind the popup.
            attrs.alpha = 0.4F;
            this.getWindow().setAttributes(attrs);
            View anchor = this.findViewById(R.id.advanced_main);
            // Centred over the main layout.
            this.copyPopup.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        }
    }

    void applyDecorationToFrame(int frame, Sticker sticker) {
        // Shows a wait message and starts AdvCopyAfterTask with the frame and sticker on its own
        // thread; the UI thread returns at once.
        String message = this.resources.getString(R.string.advanced_just_a_moment);
        this.showProgress(message);
        (new Thread(new AdvCopyAfterTask(this, frame, sticker))).start();
    }

    final void applyTextToFrame(int frame, Sticker sticker) {
        // Same pattern as applyDecorationToFrame, but the thread runs AdvCopyAllTask.
        String message = this.resources.getString(R.string.advanced_just_a_moment);
        this.showProgress(message);
        (new Thread(new AdvCopyAllTask(this, frame, sticker))).start();
    }

    final void copyLayerToFrames(int frame, Sticker sticker, int from, int to) {
        String message = this.resources.getString(R.string.advanced_just_a_moment);
        // The task takes the range first and then the frame: from, to, frame, sticker.
        this.showProgress(message);
        (new Thread(new AdvCopyRangeTask(this, from, to, frame, sticker))).start();
    }

    private void confirmClearAll() {
        // Only the confirm button's listener clears anything; cancel has no listener and just
        // closes the dialog.
        AlertDialog dialog = (new AlertDialog.Builder(this)).setTitle(this.resources.getString(R.string.advanced_item_clear)).setMessage(this.resources.getString(R.string.advanced_sure_want_to_clear_all_drawing_contents))
                .setPositiveButton(this.resources.getString(R.string.advanced_confirm), new AdvEditorDeleteDialogListener(this))
                .setNegativeButton(this.resources.getString(R.string.advanced_cancel), null).create();
        dialog.show();
    }


    /**
     * Stores the editor's current layers under the given frame and returns true if stickers or
     * paths were stored. A negative frame, as the gallery reports when nothing is selected, stores
     * nothing.
     */
    boolean saveFrameLayers(int frame) {
        boolean saved = false;
        if (frame >= 0) {
            if (this.imageEditor.getDrawableList() != null && this.imageEditor.getDrawableList().size() > 0) {
                // The list is copied, so later changes to the editor's list do not change the
                // stored one, but both lists hold the same sticker objects. When the editor has no
                // stickers, the frame's entry is left as it was.
                LinkedList<Sticker> stickers = new LinkedList<>(this.imageEditor.getDrawableList());
                this.frameStickers.put(frame, stickers);
                saved = true;
            }

            if (this.imageEditor.getBrushRender().getPathLayer() != null && this.imageEditor.getBrushRender().getPathLayer().hasPaths()) {
                // Unlike stickers, the path layer is stored as the same object the brush render
                // holds.
                this.pathLayers.put(frame, this.imageEditor.getBrushRender().getPathLayer());
                saved = true;
            }
        }
        return saved;
    }


    /**
     * Stickers are handed over only when the frame has a stored list; otherwise the editor keeps
     * its current list. The path layer is set even when it is null, which leaves the brush render
     * with no layer for that frame. The refresh then redraws the editor.
     */
    final void loadFrameLayers(int frame) {
        if (frame >= 0) {
            LinkedList<Sticker> stickers = this.frameStickers.get(frame, null);
            if (stickers != null) {
                this.imageEditor.setDrawableList(stickers);
            }

            PathLayer pathLayer = this.pathLayers.get(frame, null);
            this.imageEditor.getBrushRender().setPathLayer(pathLayer);
            this.imageEditor.refresh();
        }
    }

    private void showTextInput(TipTextDrawable sticker) {
        // The send button calls this with null to close the popup, which must already exist by
        // then.
        if (sticker == null) {
            this.inputPopup.dismiss();
        } else {
            // True only on the call that builds the popup. It also decides below whether the text
            // watcher is added, so only one is ever attached.
            boolean created = this.inputPopup == null;
            if (created) {
                View content = this.getLayoutInflater().inflate(R.layout.layout_input_adveditor, null);
                this.inputPopup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                this.inputPopup.setAnimationStyle(R.style.PopAnimStyle);
                this.inputPopup.setOutsideTouchable(true);
                this.inputPopup.setFocusable(true);
                this.inputPopup.setBackgroundDrawable(new BitmapDrawable());
                this.sendImageView = (ImageView) content.findViewById(R.id.iv_send_message);
                this.inputEditText = (EditText) content.findViewById(R.id.et_input);
                this.sendImageView.setOnClickListener(this);
                this.inputPopup.setOnDismissListener(new PopupDismissListener(this));
            }

            // As with the copy menu, calling while the popup is open closes it.
            if (this.inputPopup.isShowing()) {
                this.inputPopup.dismiss();
            } else {
                String text = sticker.getText();
                // A sticker still holding the default prompt opens with an empty field and a hint
                // instead of the prompt text.
                if (text.equals(this.resources.getString(R.string.double_click_to_edit_text))) {
                    this.inputEditText.setText("");
                    this.inputEditText.setHint(this.resources.getString(R.string.advanced_item_writing));
                } else {
                    this.inputEditText.setText(text);
                }

                // The send icon goes back to gray each time the popup opens.
                this.sendImageView.setImageResource(R.drawable.icon_send_gray);
                // One watcher, added once the field first holds the sticker's text.
                if (created) {
                    this.inputEditText.addTextChangedListener(new AdvEditorTextWatcher(this));
                }

                WindowManager.LayoutParams attrs = this.getWindow().getAttributes();
                attrs.alpha = 0.4F;
                this.getWindow().setAttributes(attrs);

                View anchor = this.findViewById(R.id.layout_advanced_menu);
                int[] location = new int[2];
                anchor.getLocationOnScreen(location);

                // measure(0, 0) passes unspecified specs, so the content reports its natural
                // height before being shown.
                this.inputPopup.getContentView().measure(0, 0);
                int popupHeight = this.inputPopup.getContentView().getMeasuredHeight();
                // The popup resizes for the keyboard; the activity window pans.
                this.inputPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                this.inputPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                // Toggles the keyboard on as the popup opens.
                this.toggleKeyboard();
                int x = 0;
                // place the popup just above the bottom of the screen
                int y = BrushResources.screenHeight - popupHeight;
                // No gravity places the popup at the absolute x, y given.
                this.inputPopup.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
            }
        }
    }

    /**
     * toggleSoftInput shows the keyboard if it is hidden and hides it if it is shown;
     * HIDE_NOT_ALWAYS is passed as the hide flag.
     */
    private void toggleKeyboard() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

    }

    private void initViews() {
        // Grid cells become 58 dp in pixels, for example 116 px at a density of 2.
        this.gridItemWidth = AppUtils.dp2px(this, 58.0F);
        this.gridItemHeight = AppUtils.dp2px(this, 58.0F);
        PreviewForm form = (PreviewForm) this.getParam();
        // Without a parameter the activity finishes, and none of the views below are wired.
        if (form == null) {
            this.finish();
            return;
        }

        // With no flags, every frame is visible. With flags, frameCount is raised by one for each
        // true flag, and flags must then be at least that long. Example: flags {false, true,
        // false} with frameCount 2 gives a frameCount of 3.
        if (form.flags == null) {
            form.flags = new boolean[form.frameCount];
        } else {
            for (int i = 0; i < form.flags.length; i++) {
                if (form.flags[i]) {
                    form.frameCount++;
                }
            }
        }
        // 载入数据
        this.editorPresenter.setConfig(form);
        this.resources = this.getResources();
        // One null slot per frame, so refreshFrame can set any index; thumbnails are filled in
        // later.
        this.frameBitmaps = new ArrayList<>();
        // Counts visible frames. With flags {false, true, false}, visibleFrames becomes {0→0,
        // 1→2}.
        int mark = 0;
        for (int i = 0; i < form.frameCount; i++) {
            this.frameBitmaps.add(null);
            if (!form.flags[i]) {
                this.visibleFrames.put(mark++, i);
            }

        }
        if (LogUtil.enabled)
            Log.d("XX", "实际长度:" + form.frameCount + ",显示长度:" + this.visibleFrames.size());

        this.inAnimation = AnimationUtils.loadAnimation(this, R.anim.in_from_down);
        this.outAnimation = AnimationUtils.loadAnimation(this, R.anim.out_to_bottom);
        this.brushLayout = this.findViewById(R.id.layout_advanced_brush);
        this.textLayout = this.findViewById(R.id.layout_advanced_text);
        this.decorationLayout = this.findViewById(R.id.layout_advanced_decoration);
        this.decorationGrid = (GridView) this.findViewById(R.id.gV_decoration);
        this.textGrid = (GridView) this.findViewById(R.id.gV_text);
        this.widthTextView = (TextView) this.findViewById(R.id.txt_width);
        this.widthSeekBar = (SeekBar) this.findViewById(R.id.seekBar_width);
        // Width ranges over 0 to 50 and starts at 12; onProgressChanged raises 0 to 1.
        this.widthSeekBar.setMax(50);
        this.widthSeekBar.setProgress(12);
        this.widthSeekBar.setOnSeekBarChangeListener(this);
        this.undoButton = (Button) this.findViewById(R.id.btn_dropped);
        this.redoButton = (Button) this.findViewById(R.id.btn_redone);
        this.rubberButton = (Button) this.findViewById(R.id.btn_rubber);
        this.undoButton.setOnClickListener(this);
        this.redoButton.setOnClickListener(this);
        this.rubberButton.setOnClickListener(this);
        this.brushLayout.setOnClickListener(this);
        this.decorationCloseView = (ImageView) this.findViewById(R.id.imgView_advanced_decoration_close);
        this.decorationCloseView.setOnClickListener(this);
        this.brushCloseView = (ImageView) this.findViewById(R.id.imgView_advanced_brush_close);
        this.brushCloseView.setOnClickListener(this);
        this.textCloseView = (ImageView) this.findViewById(R.id.imgView_advanced_text_close);
        this.textCloseView.setOnClickListener(this);
        this.brushGallery = (Gallery) this.findViewById(R.id.gallery_brush);
        this.brushGallery.setAdapter(this.brushAdapter);
        this.brushGallery.setOnItemSelectedListener(new AdvEditorItemSelectedListener(this));
        this.brushButton = (Button) this.findViewById(R.id.btn_advanced_brush);
        this.brushButton.setOnClickListener(this);
        this.textButton = (Button) this.findViewById(R.id.btn_advanced_text);
        this.textButton.setOnClickListener(this);
        this.ornamentButton = (Button) this.findViewById(R.id.btn_advanced_ornament);
        this.ornamentButton.setOnClickListener(this);
        this.clearButton = (Button) this.findViewById(R.id.btn_advanced_clear);
        this.clearButton.setOnClickListener(this);
        this.deleteButton = (Button) this.findViewById(R.id.btn_advanced_delete);
        this.deleteButton.setOnClickListener(this);
        this.previousButton = (ImageButton) this.findViewById(R.id.imgBtn_advanced_previous);
        this.nextButton = (ImageButton) this.findViewById(R.id.imgBtn_advanced_next);

        this.imageEditor = (ImageEditor) this.findViewById(R.id.view_main);
        // Height is passed first and width second, matching the order used in refreshFrame.
        this.imageEditor.setFrameSize(form.height, form.width);

        this.frameGallery = (Gallery) this.findViewById(R.id.gallery_advanced);
        this.frameGallery.setAdapter(this.frameAdapter);
        this.frameGallery.setOnItemSelectedListener(new AdvEditorFilterSelectedListener(this));

        this.previousButton.setOnClickListener(this);
        this.nextButton.setOnClickListener(this);

        this.imageEditor.setOnClickListener(new AdvEditorEmptyClickListener(this));
        // The editor reports sticker selections back through the onStickerSelected overloads.
        this.imageEditor.setEditorInterface(this);
    }

    final void showBottomFrame(int position) {
        // Converts a gallery position to a real frame through visibleFrames; a missing key yields
        // 0. Example: with {0→0, 1→2}, position 1 shows preview 2.
        bottomBitmap = this.editorPresenter.getPreviewBitmap(this.visibleFrames.get(position));
        this.imageEditor.setBottomBitmap(this.bottomBitmap);
    }

    private BrushRender getBrushRender() {
        return this.imageEditor.getBrushRender();
    }

    private void initTextGrid() {
        // Built only once: after the first call the resources are set and later calls skip the
        // setup.
        if (this.textResources == null || this.textResources.length <= 0) {
            this.textResources = BrushResources.textIcons;
            // One row with a column per item, wide enough for all of them, e.g. 23 icons at 116 px
            // plus 9 px spacing is 2875 px.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(this.textResources.length * (this.gridItemWidth + this.itemSpacing), ViewGroup.LayoutParams.WRAP_CONTENT);
            this.textGrid.setLayoutParams(params);
            this.textGrid.setColumnWidth(this.gridItemWidth);
            this.textGrid.setHorizontalSpacing(this.itemSpacing);
            // Columns keep gridItemWidth.
            this.textGrid.setStretchMode(GridView.NO_STRETCH);
            // One column per icon makes a single scrolling row; its total width was set just
            // above.
            this.textGrid.setNumColumns(this.textResources.length);
            this.textAdapter = new AdvEditorAdapter(this,
                    this, this.textResources, 1);
            this.textGrid.setAdapter(this.textAdapter);
        }
    }

    private void initDecorationGrid() {
        // Laid out like the text grid: a single row, one fixed-width column per decoration icon.
        if (this.decorationResources == null || this.decorationResources.length <= 0) {
            this.decorationResources = BrushResources.decorationIcons;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(this.decorationResources.length * (this.gridItemWidth + this.itemSpacing), ViewGroup.LayoutParams.WRAP_CONTENT);
            this.decorationGrid.setLayoutParams(params);
            this.decorationGrid.setColumnWidth(this.gridItemWidth);
            this.decorationGrid.setHorizontalSpacing(this.itemSpacing);
            this.decorationGrid.setStretchMode(GridView.NO_STRETCH);
            this.decorationGrid.setNumColumns(this.decorationResources.length);
            this.decorationAdapter = new AdvEditorAdapter(this,
                    this, this.decorationResources, 2);
            this.decorationGrid.setAdapter(this.decorationAdapter);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == this.previousButton) {
            // Previous stops at position 0 and next at the last visible frame; the gallery's
            // selection listener handles the change.
            int position = this.frameGallery.getSelectedItemPosition() - 1;
            if (position >= 0) {
                this.frameGallery.setSelection(position);
            }
        } else if (v == this.nextButton) {
            int position = this.frameGallery.getSelectedItemPosition() + 1;
            if (position < this.visibleFrames.size()) {
                this.frameGallery.setSelection(position);
            }
        } else if (v == this.brushButton) {
            // Opening the brush panel sets brush mode 1 and closing it sets mode 0; the close icon
            // below also sets 0.
            if (this.brushLayout.getVisibility() == View.VISIBLE) {
                this.hidePanel(this.brushLayout);
                this.getBrushRender().setMode(0);
            } else {
                this.showPanel(this.brushLayout);
                this.getBrushRender().setMode(1);
            }
        } else if (v == this.textButton) {
            this.initTextGrid();
            this.showPanel(this.textLayout);
        } else if (v == this.ornamentButton) {
            this.initDecorationGrid();
            this.showPanel(this.decorationLayout);
        } else if (v == this.brushCloseView) {
            this.hidePanel(this.brushLayout);
            this.getBrushRender().setMode(0);
        } else if (v == this.textCloseView) {
            this.hidePanel(this.textLayout);
        } else if (v == this.decorationCloseView) {
            this.hidePanel(this.decorationLayout);
        } else if (v == this.undoButton) {
            this.getBrushRender().undo();
        } else if (v == this.redoButton) {
            this.getBrushRender().redo();
        } else if (v == this.rubberButton) {
            BrushRender brush = this.getBrushRender();
            // From mode 1 the button switches to mode -1 and its label changes to the brush label,
            // so the label names the mode it switches to next. From any other mode, including 0
            // when the panel is closed, it sets mode 1.
            if (brush.getMode() == 1) {
                brush.setMode(-1);
                this.rubberButton.setText(R.string.advanced_item_brush);
                this.rubberButton.setTextColor(Color.BLACK);
                this.applyRubberPaint();
            } else {
                brush.setMode(1);
                this.rubberButton.setText(R.string.advanced_item_rubber);
                this.rubberButton.setTextColor(Color.WHITE);
                this.applyBrushPaint();
            }
        } else if (v == this.clearButton) {
            this.confirmClearAll();
        } else if (v == this.deleteButton) {
            // Opens the frame-deletion screen with the config; onActivityResult acts on result
            // code 44.
            goToForResult(DeletePictureActivity.class, this.editorPresenter.getConfig(), 44);
        } else if (v.getId() == R.id.view_top_left) {
            this.finish();
        } else if (v.getId() == R.id.view_top_right) {
            this.startSaving();
        } else if (v == this.sendImageView) {
            this.showTextInput((TipTextDrawable) null);
        }
    }


    private void showProgressDialog() {
        // Builds a new dialog on each call; startSaving calls this only when none is showing.
        View progress = LayoutInflater.from(this).inflate(R.layout.layout_compelet_dialog, null);
        this.progressBar = ((NumberProgressBar) progress.findViewById(R.id.number_progress_bar));
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog kept here is created after the builder is configured and is the one shown.
        builder.setMessage(this.getString(R.string.advanced_just_a_moment_please)).setCancelable(false);
        builder.setView(progress);
        builder.setPositiveButton(this.getString(R.string.preview_cancel), new AdvEditorDialogListener(this));
        progressDialog = builder.create();
        progressDialog.show();
    }

    private void showPanel(View panel) {
        // Saves the editor's layers under the selected frame, then loads them back, around the
        // visibility change.
        int frame = this.frameGallery.getSelectedItemPosition();
        this.saveFrameLayers(frame);
        panel.setVisibility(View.VISIBLE);
        this.loadFrameLayers(frame);
        panel.startAnimation(this.inAnimation);
    }


    private void hidePanel(View panel) {
        int frame = this.frameGallery.getSelectedItemPosition();
        this.saveFrameLayers(frame);
        // The exit animation starts before the panel is set to GONE.
        panel.startAnimation(this.outAnimation);
        this.loadFrameLayers(frame);
        panel.setVisibility(View.GONE);
    }

    private void applyRubberPaint() {
        // Uses the current seek bar width.
        this.imageEditor.setRubberPaint(this.widthSeekBar.getProgress());
    }

    private void applyBrushPaint() {
        // The brush colour is the brush gallery's selected position, and the width comes from the
        // seek bar.
        this.imageEditor.setBrushPaint(this.brushGallery.getSelectedItemPosition(), this.widthSeekBar.getProgress());
    }

    @Override
    protected Presenter getPresenter() {
        // Created on the first call, with the same instance returned afterwards; editorPresenter
        // stays null until this has run.
        if (this.editorPresenter == null) {
            this.editorPresenter = new CapturePreviewPresenter();
        }
        return this.editorPresenter;
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        // The layout is set before the base class and initViews run, because initViews looks up
        // views by id.
        this.setContentView(R.layout.activity_adveditor);
        super.onCreateContent(savedInstanceState);
        this.initViews();
    }

    @Override
    protected void addViewAction() {
        this.setTitle(R.string.advanced);
        // Both top-bar items send their clicks to this activity; onClick routes them by id.
        this.setLeftPic(R.drawable.icon_title_back_adv, this);
        this.setRightText(R.string.complete, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.info("destroy");
        // Dismissing the dialog here keeps it from outliving the activity window.
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }

        int i;
        Bitmap bitmap;
        if (this.frameBitmaps != null) {
            for (i = 0; i < this.frameBitmaps.size(); ++i) {
                bitmap = this.frameBitmaps.get(i);
                // Skips empty slots and bitmaps that are already recycled.
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }

            this.frameBitmaps = null;
        }

        // After this the two layer maps are null.
        this.visibleFrames.clear();
        this.pathLayers.clear();
        this.pathLayers = null;
        this.frameStickers.clear();
        this.frameStickers = null;
        if (this.imageEditor != null) {
            this.imageEditor.release();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Reads the width seek bar whichever bar called. A value of 0 becomes 1, so a stroke is
        // never set to zero width.
        progress = this.widthSeekBar.getProgress();
        if (progress <= 0) {
            progress = 1;
        }
        // Only the editor's current brush paint is changed here; the rubber paint takes the width
        // in applyRubberPaint.
        this.imageEditor.getBrushPaint().setStrokeWidth(progress);
        this.widthTextView.setText(progress + "");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 44, the one sent for the deletion screen, is handled. It replaces the
        // flags and frame count and assumes data is non-null; a missing count reads as 0, which
        // leaves no visible frames.
        if (resultCode == 44) {
            editorPresenter.getConfig().flags = data.getBooleanArrayExtra("hiddenMarks");
            editorPresenter.getConfig().frameCount = data.getIntExtra("frameCount", 0);
            reloadFrames();
        }
    }

    private void reloadFrames() {
        // Rebuilds the position-to-frame map from the new flags; frameBitmaps keeps its size.
        // Example: flags {true, false, false} with frameCount 3 gives {0→1, 1→2}.
        visibleFrames.clear();
        LogUtil.info("frameCount:" + editorPresenter.getConfig().frameCount);
        for (int i = 0, j = 0; i < editorPresenter.getConfig().frameCount; i++) {

            if (!editorPresenter.getConfig().flags[i]) {
                visibleFrames.put(j++, i);
            }
        }
        if (LogUtil.enabled)
            Log.d("XX", "reloadData:" + this.visibleFrames.size());
        // Lets the frame gallery pick up the new number of visible frames.
        this.frameAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStickerSelected(TipTextDrawable sticker) {
        // A text sticker opens the text input popup, or closes it if it is already open.
        showTextInput(sticker);
    }

    @Override
    public void onStickerSelected(Sticker sticker) {
        // Any other sticker opens the copy menu, or closes it if it is already open.
        showCopyMenu(sticker);
    }

}
