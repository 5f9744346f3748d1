/*
 * Edits a visiting card. A background bitmap, stretched to 2100 by 2100, fills a
 * DraggableImageView, and stickers, typed text drawn into bitmaps, a gallery photo and a poetry
 * bitmap are laid over it as overlays. Button taps all reach one onClick switch, which opens pick
 * lists, dialogs and the gallery; a gallery result goes through CropRotateActivity before it
 * becomes the background or an overlay. setOverlayImage keeps four shared structures in step:
 * hashMapStrings maps a zero-based slot to its tag, hashMapCounter maps a tag to its one-based
 * index, replaceMap maps that index to the integer addOverlayBitmap returned, and undoArrayList
 * records each drawn bitmap with its index. Undo and redo move DataClass entries between two lists
 * and redraw slots from them, and a text has to be confirmed before the font and text colour
 * buttons work.
 */
package com.valbetia.visiting.card.maker;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.valbetia.visiting.card.maker.constant.Constant;
import com.valbetia.visiting.card.maker.constant.SaveToStorageUtil;
import com.valbetia.visiting.card.maker.data.DataClass;
import com.valbetia.visiting.card.maker.dragListener.DraggableBitmap;
import com.valbetia.visiting.card.maker.dragListener.DraggableImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.photo.common.MenuActivityHelper;
import com.photo.common.PhotoConstant;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * Implements OnClickListener so every toolbar ImageView registered in onCreate shares the onClick
 * switch, and OnRequestPermissionsResultCallback to receive the answers to the requests
 * MarshMallowPermission sends.
 */
public class WorkONIMAGEActivity extends Activity implements View.OnClickListener, ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Request codes passed to ActivityCompat.requestPermissions by MarshMallowPermission and
     * matched again in onRequestPermissionsResult, where each case only shows a toast.
     */
    public static final int RECORD_PERMISSION_REQUEST_CODE= 1;
    AdView adView;
    public static final int EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE= 2;
    public static final int CAMERA_PERMISSION_REQUEST_CODE= 3;
    public static final int SYSTEM_ALERT_WINDOW_PERMISSION_REQUEST_CODE= 4;
    public static final int GET_TASKS_PERMISSION_REQUEST_CODE = 5;
    /**
     * cardListShown and stickerListShown only flip the visibility of hlvframes when the frame and
     * sticker buttons are tapped; choosing an item from the list hides it without resetting either
     * flag.
     */
    boolean cardListShown = false;
    boolean stickerListShown = false;
    private DraggableImageView editPhoto;
    private ImageView txtBtn;
    private ImageView userPhotoBtn, fontBtn, fontColorBtn, poetryColorBtn, stickerBtn;
    private boolean photoAsOverlay;
    public Bitmap final_bitmap;
    /**
     * Static, and reassigned by setStickers and setBtnbackgroundbtn to the same layout view, so
     * both pick lists share it and whichever adapter and item listener were set last decide what a
     * tap on an item does.
     */
    public static HorizontalListView hlvframes;
    /**
     * Read by showPoetryColorPicker, which tints it through changeBitmapColor into the single
     * "Poetry" slot.
     */
    public Bitmap poetryBitmap;
    private ImageView frameBtn;
    public ViewFlipper viewFlipper;
    public EditText et;
    private InputMethodManager imm;
    RelativeLayout poplayout;
    private ImageView redoBtn, resetBtn, undoBtn, saveBtn, customgallery;
    private String fontFolderName;
    private Bitmap bitmap;
    private Typeface externalFont;
    private LinearLayout listParentLayout;
    /**
     * Rebuilt by addView for each list it shows; the view id of each entry is its position in the
     * file array.
     */
    private ImageView[] arrayImage;
    private HorizontalScrollView scrollView;
    InterstitialAd mInterstitialAd;
    CharSequence[] values = {"English Poetry", "Urdu Poetry"};
    /**
     * Labels of the background dialog; their positions are the item numbers switched on in
     * CreateAlertDialogWithRadioButtonGroupForBackgrounds, each picking one Constant array.
     */
    CharSequence[] valuesBackgrounds = {"Professional Cards", "Simple Cards", "3D Cards", "Two Line Cards"};
    /**
     * Five labels matched by position to the five cases of the sticker dialog, each choosing one
     * Constant sticker array.
     */
    CharSequence[] valuesStickers = {"Social Icons", "Text Stickers", "Lines", "Shape Stickers","Stickers Icons"};
    /**
     * Set only when a text overlay is redrawn with a new font or colour, and it gates the reset
     * button; adding a text or a sticker alone leaves it false.
     */
    private boolean isAnySelected = false;
    /**
     * Tracks whether the font preview list is open, so a second tap on the font button closes it;
     * picking a font also clears it.
     */
    private boolean fontOpen = false;
    /**
     * Result of splitting the chosen font file name, so font[0] is the name without ".png"; null
     * means textAsBitmap keeps the default typeface.
     */
    private String[] font = null;
    /**
     * Zero means no colour chosen yet, and the text paths then switch it to Color.RED before
     * drawing. Only the poetry colour picker stores a picked colour here.
     */
    private int colorCode = 0;
    private boolean poetrybool = false;
    private int hashmapCounter = 0;
    /**
     * Maps an overlay tag to its one-based index: the fixed tags for poetry and the user photo,
     * the words of each text, and "Frame", which is overwritten with the newest sticker's index. A
     * tag found here reuses its slot instead of adding a layer.
     */
    private HashMap<String, Integer> hashMapCounter = new HashMap<String, Integer>();
    /**
     * Tags of the overlays that are not text, which the font and colour pickers leave alone.
     */
    private static final List<String> OVERLAY_TAGS = Arrays.asList("Frame", "Poetry", "UserPhoto");
    /**
     * Words of the text being drawn or edited. textAsBitmap overwrites it with whatever it
     * renders, and setOverlayImage compares its tag with it to choose the text branch.
     */
    private String lastEditTextTxt = null;
    /**
     * Holds whichever selection dialog was created last, so the item listener inside that dialog
     * can dismiss it.
     */
    AlertDialog alertDialog1;
    /**
     * fontstyle and font_textcolor stay false until a text is confirmed and unlock the font and
     * text colour buttons; most other toolbar actions turn them off again. save_bool unlocks
     * saving once a text is added or a gallery photo becomes the background.
     */
    private boolean fontstyle, font_textcolor, save_bool = false;
    /**
     * Maps a zero-based slot, always index - 1, to the tag that filled it, so the active overlay
     * index reported by editPhoto can be turned back into the words of a text.
     */
    private HashMap<Integer, String> hashMapStrings;
    /**
     * One-based index of the slot setOverlayImage last wrote.
     */
    int index = 0;
    /**
     * Maps a one-based index to the integer addOverlayBitmap returned for it; a present key makes
     * later draws of that index replace rather than add. Entries are removed only by reset or
     * back, not by undo.
     */
    private HashMap<Integer, Integer> replaceMap;
    /**
     * Count of slots created so far; right after a new slot is made it equals that slot's
     * one-based index.
     */
    private int indexHashmap = 0;
    /**
     * Every bitmap drawn into a slot, oldest first, with the slot's one-based index; the last
     * entry is the one undo takes off.
     */
    private ArrayList<DataClass> undoArrayList = new ArrayList<>();
    /**
     * Entries taken off by undo, newest last, for redo to draw again.
     */
    private ArrayList<DataClass> redoArrayList = new ArrayList<>();
    /**
     * Random start card from 0 to 19, used once in onCreate as a position in
     * Constant.simpleVisitingCard, which therefore needs at least 20 entries.
     */
    private int FrameIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, because window features cannot be requested once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.tatto_activity);

        // Runs after setContentView because it looks up the banner adView in the inflated layout.
        adsCollection();

        poplayout = findViewById(R.id.popup);
        imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        externalFont = Typeface.createFromAsset(getAssets(), "me_quran_volt_newmet.ttf");
        et = findViewById(R.id.editTxt);

        // Only asks when WRITE_EXTERNAL_STORAGE is not yet granted; the answer arrives later in
        // onRequestPermissionsResult and does not hold up the rest of onCreate.
        MarshMallowPermission permissionObj = new MarshMallowPermission(this);
        if (!permissionObj.checkPermissionForExternalStorage()) {
            permissionObj.requestPermissionForExternalStorage();
        }

        // The ImageLoader singleton has to be initialised before onActivityResult loads the
        // cropped photo through it.
        ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(getApplicationContext());
        ImageLoader.getInstance().init(config);

        editPhoto = findViewById(R.id.editPhoto);
        frameBtn = findViewById(R.id.frameBtn);
        userPhotoBtn = findViewById(R.id.userPhotoBtn);
        txtBtn = findViewById(R.id.txtBtn);
        fontBtn = findViewById(R.id.fontBtn);
        fontColorBtn = findViewById(R.id.fontColorBtn);
        poetryColorBtn = findViewById(R.id.fontColorBtn1);
        hlvframes = findViewById(R.id.hlvframes);
        stickerBtn = findViewById(R.id.petoryBtn);
        customgallery = findViewById(R.id.customgallery);
        undoBtn = findViewById(R.id.undoBtn);
        redoBtn = findViewById(R.id.redoBtn);
        resetBtn = findViewById(R.id.resetBtn);
        saveBtn = findViewById(R.id.saveBtn);

        FrameIndex = new Random().nextInt(20);

        hashMapStrings = new HashMap<Integer, String>();
        replaceMap = new HashMap<Integer, Integer>();

        // The random card is decoded and stretched to 2100 by 2100 whatever its aspect ratio; the
        // same size is used whenever the background changes.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), Constant.simpleVisitingCard[FrameIndex]);

        editPhoto.setImageBitmap(Bitmap.createScaledBitmap(bitmap, 2100, 2100, true));

        scrollView = findViewById(R.id.scrollView);
        listParentLayout = findViewById(R.id.listParentLayout);

        // Every button goes to the activity's own onClick, which switches on the view id.
        frameBtn.setOnClickListener(this);
        userPhotoBtn.setOnClickListener(this);
        txtBtn.setOnClickListener(this);
        fontBtn.setOnClickListener(this);
        fontColorBtn.setOnClickListener(this);
        poetryColorBtn.setOnClickListener(this);
        stickerBtn.setOnClickListener(this);
        customgallery.setOnClickListener(this);
        undoBtn.setOnClickListener(this);
        redoBtn.setOnClickListener(this);
        resetBtn.setOnClickListener(this);
        saveBtn.setOnClickListener(this);

    }

    /**
     * Fills the horizontal list with one preview per asset file. Each ImageView gets its position
     * as id, which the click handler reads back to pick files[key]. The image sits in a wrapper
     * RelativeLayout, aligned on all four sides to a background layout with id 121 and inset by 5
     * pixels; the id only has to be unique inside each wrapper, because align rules resolve among
     * siblings.
     */
    @SuppressLint("ResourceType")
    private void addView(final String[] files, final String FolderName) {
        arrayImage = new ImageView[files.length];
        // Old previews are removed first, so opening the list again does not pile up entries.
        listParentLayout.removeAllViews();
        for (int i = 0; i < files.length; i++) {
            arrayImage[i] = new ImageView(this);
            arrayImage[i].setAdjustViewBounds(true);
            // getBitmapFromAsset returns null if the file cannot be opened, which leaves that
            // preview empty.
            arrayImage[i].setImageBitmap(getBitmapFromAsset(files[i], FolderName));
            arrayImage[i].setId(i);
            RelativeLayout childLayout = new RelativeLayout(getApplicationContext());
            RelativeLayout childLayout1 = new RelativeLayout(getApplicationContext());
            childLayout1.setId(121);
            childLayout1.setBackgroundResource(R.drawable.itembg);
            RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            childLayout.addView(childLayout1, lp1);

            RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp2.addRule(RelativeLayout.ALIGN_LEFT, childLayout1.getId());
            lp2.addRule(RelativeLayout.ALIGN_RIGHT, childLayout1.getId());
            lp2.addRule(RelativeLayout.ALIGN_TOP, childLayout1.getId());
            lp2.addRule(RelativeLayout.ALIGN_BOTTOM, childLayout1.getId());
            lp2.setMargins(5, 5, 5, 5);

            childLayout.addView(arrayImage[i], lp2);
            arrayImage[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean textbool = false;
                    int key = view.getId();
                    // Only the font folder has a handler; for any other folder a tap just closes
                    // the list.
                    if (FolderName.equalsIgnoreCase("font")) {
                        // A negative active index means no overlay is selected, so lastEditTextTxt
                        // keeps its previous value.
                        if (editPhoto.getActiveBitmapIndex() >= 0) {
                            lastEditTextTxt = hashMapStrings.get(editPhoto.getActiveBitmapIndex());
                        }

                        // textbool becomes true only when undoArrayList is non-empty and
                        // lastEditTextTxt is a key of hashMapCounter that tags a text.
                        if (!undoArrayList.isEmpty() && hashMapCounter.get(lastEditTextTxt) != null && !OVERLAY_TAGS.contains(lastEditTextTxt)) {
                            textbool = true;
                        }

                        if (textbool) {
                            isAnySelected = true;
                            // split takes a regular expression, so the dot matches any character.
                            // For "Sample.png" the result is {"Sample"}, and textAsBitmap later
                            // loads fonts/Sample.ttf.
                            font = files[key].split(".png");
                            if (colorCode == 0) {
                                colorCode = Color.RED;
                            }
                            // Redraws the same words at size 80. Because textAsBitmap stores the
                            // text in lastEditTextTxt, setOverlayImage takes its text branch and
                            // replaces the existing slot for these words.
                            Bitmap bmp = textAsBitmap(lastEditTextTxt, 80, colorCode, font[0]);
                            if (bmp != null) {
                                setOverlayImage(bmp, lastEditTextTxt);
                            }
                        } else {
                            Toast toast = Toast.makeText(getApplicationContext(), "No Text Entered yet...", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    }
                    // Runs for every tap, so a pick always closes the list.
                    fontOpen = false;
                    scrollView.setVisibility(View.GONE);
                }
            });
            listParentLayout.addView(childLayout);

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.customgallery:
                // photoAsOverlay decides what the picked photo becomes in onActivityResult. False
                // replaces the background, and true adds a "UserPhoto" overlay.
                photoAsOverlay = false;
                // Clear all temporary files.
                MenuActivityHelper.clearCameraTempFile();
                MenuActivityHelper.callGalleryApp(WorkONIMAGEActivity.this);
                fontstyle = false;
                font_textcolor = false;
                break;

            case R.id.frameBtn:
                // cardListShown only toggles the list's visibility here. The dialog opens on every
                // tap, and choosing an item makes the list visible again.
                if (cardListShown) {
                    hlvframes.setVisibility(View.INVISIBLE);
                    cardListShown = false;
                } else {
                    hlvframes.setVisibility(View.VISIBLE);
                    cardListShown = true;
                }
                CreateAlertDialogWithRadioButtonGroupForBackgrounds();
                fontstyle = false;
                font_textcolor = false;
                break;

            case R.id.userPhotoBtn:
                // The pick list is hidden whenever another tool is chosen.
                hlvframes.setVisibility(View.INVISIBLE);
                photoAsOverlay = true;
                // Same gallery flow as customgallery, but photoAsOverlay set to true makes the
                // result a "UserPhoto" overlay.
                MenuActivityHelper.clearCameraTempFile();
                MenuActivityHelper.callGalleryApp(WorkONIMAGEActivity.this);
                fontstyle = false;
                font_textcolor = false;
                break;

            case R.id.txtBtn:
                hlvframes.setVisibility(View.INVISIBLE);
                // The popup always opens blank. The OK and cancel listeners are set again on every
                // tap and replace the earlier ones.
                et.setText("");
                lastEditTextTxt = "";
                poplayout.setVisibility(View.VISIBLE);
                ImageView okBtn = findViewById(R.id.okButton);
                ImageView cancelBtn = findViewById(R.id.cancelButton);

                okBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getText is checked for null, and an empty string gets the same warning.
                        if (et.getText() != null) {
                            if (et.getText().toString().equalsIgnoreCase("")) {
                                Toast toast = Toast.makeText(getApplicationContext(), "No Text Entered yet...", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            } else {
                                // The keyboard is hidden and the three flags are set only for
                                // non-empty text, and this is what unlocks the font, colour and
                                // save buttons.
                                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                                fontstyle = true;
                                font_textcolor = true;
                                save_bool = true;
                                Bitmap bmp = null;
                                if (colorCode == 0) {
                                    colorCode = Color.RED;
                                }
                                // lastEditTextTxt is set before textAsBitmap and passed as the tag
                                // so that setOverlayImage takes its text branch. It is cleared
                                // afterwards so the next popup starts empty.
                                lastEditTextTxt = et.getText().toString();
                                // The last font picked from the list, if any, carries over to new
                                // text.
                                if (font == null) {
                                    bmp = textAsBitmap(et.getText().toString(), 80, colorCode, null);
                                } else {
                                    bmp = textAsBitmap(et.getText().toString(), 80, colorCode, font[0]);
                                }
                                if (bmp != null) {
                                    setOverlayImage(bmp,lastEditTextTxt);
                                    poplayout.setVisibility(View.GONE);
                                    lastEditTextTxt = "";
                                } else {
                                    Toast toast = Toast.makeText(getApplicationContext(), "Error...",Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                }
                            }
                        } else {
                            Toast.makeText(WorkONIMAGEActivity.this, "No Text Entered yet...", Toast.LENGTH_LONG).show();
                        }
                        // The popup closes in every case, including after the empty-text warning.
                        poplayout.setVisibility(View.GONE);
                    }
                });

                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        poplayout.setVisibility(View.GONE);
                    }
                });
                break;

            case R.id.fontBtn:
                hlvframes.setVisibility(View.INVISIBLE);
                // The font list opens only after a text has been confirmed; undo, redo, stickers,
                // backgrounds and both gallery buttons all clear fontstyle.
                if (fontstyle) {
                    if (fontOpen) {
                        fontOpen = false;
                        if (scrollView.getVisibility() == View.VISIBLE) {
                            scrollView.setVisibility(View.GONE);
                        }
                    } else {
                        fontOpen = true;
                        if (scrollView.getVisibility() == View.GONE) {
                            scrollView.setVisibility(View.VISIBLE);
                        }
                        AssetManager assetManager = getAssets();

                        //To get names of all files inside the "font" folder
                        String[] fontFiles = null;
                        fontFolderName = "font";
                        try {
                            // Lists the names inside the "font" asset folder. Any failure is
                            // swallowed, and the list stays as it was.
                            fontFiles = assetManager.list(fontFolderName);
                            addView(fontFiles, fontFolderName);
                        } catch (Exception e) {

                        }
                    }
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(),"No Text Entered Yet...", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                break;

            case R.id.fontColorBtn:
                hlvframes.setVisibility(View.INVISIBLE);
                // Gated by the same confirmed-text rule as the font button, through
                // font_textcolor.
                if (font_textcolor) {
                    showTextColorPicker();
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(),"No Text Entered Yet...", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                break;

            case R.id.fontColorBtn1:
                hlvframes.setVisibility(View.INVISIBLE);
                if (poetrybool) {
                    showPoetryColorPicker();
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(),"Poetry is not selected...",Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                break;

            case R.id.petoryBtn:
                if (stickerListShown) {
                    hlvframes.setVisibility(View.INVISIBLE);
                    stickerListShown = false;
                } else {
                    hlvframes.setVisibility(View.VISIBLE);
                    stickerListShown = true;
                }
                // The dialog opens on every tap; choosing an item calls setStickers, which shows
                // the list again.
                CreateAlertDialogWithRadioButtonGroupForStickers();
                fontstyle = false;
                font_textcolor = false;
                break;

            case R.id.undoBtn:
                fontstyle = false;
                font_textcolor = false;
                if (undoArrayList.size() > 0) {
                    // The newest entry's one-based index minus one gives the position passed to
                    // undoBitmap, the same offset replaceOverlayBitmap gets below.
                    int hIndex = undoArrayList.get(undoArrayList.size() - 1).hashIndex;
                    editPhoto.undoBitmap(hIndex - 1);
                    // The entry moves to the redo list before it is removed, so redo can draw it
                    // again.
                    redoArrayList.add(undoArrayList.get(undoArrayList.size() - 1));
                    undoArrayList.remove(undoArrayList.size() - 1);

                    // If an older entry for the same slot remains, the slot is drawn again. The
                    // bitmap and index come from the newest such entry, and the loop stops after
                    // the first match.
                    for (int i = undoArrayList.size() - 1; i >= 0; i--) {
                        // Example: a sticker at index 1 and a text at index 2, drawn red and then
                        // blue, give the entries (1,s), (2,red), (2,blue). Undo takes out (2,blue)
                        // and calls undoBitmap(1). The search then finds (2,red), and since
                        // replaceMap already holds 2, red replaces position 1.
                        if (undoArrayList.get(i).hashIndex == hIndex) {
                            DraggableBitmap db = new DraggableBitmap(undoArrayList.get(i).hashBitmap);
                            if (!replaceMap.containsKey(undoArrayList.get(i).hashIndex)) {
                                replaceMap.put(undoArrayList.get(i).hashIndex,
                                        editPhoto.addOverlayBitmap(db));
                            } else {
                                editPhoto.replaceOverlayBitmap(db,undoArrayList.get(i).hashIndex - 1);
                            }
                            break;
                        }
                    }
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(),"No Step For Undo",Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                break;

            case R.id.redoBtn:
                fontstyle = false;
                font_textcolor = false;
                if (redoArrayList.size() > 0) {
                    // Redoes the newest redo entry into its slot, adding a layer only if
                    // replaceMap has no key for its index, and then moves the entry back to the
                    // undo list.
                    DraggableBitmap db = new DraggableBitmap(redoArrayList.get(redoArrayList.size() - 1).hashBitmap);
                    if (!replaceMap.containsKey(redoArrayList.get(redoArrayList.size() - 1).hashIndex)) {
                        replaceMap.put(redoArrayList.get(redoArrayList.size() - 1).hashIndex,
                                editPhoto.addOverlayBitmap(db));
                    } else {
                        editPhoto.replaceOverlayBitmap(db,redoArrayList.get(redoArrayList.size() - 1).hashIndex - 1);
                    }
                    undoArrayList.add(redoArrayList.get(redoArrayList.size() - 1));
                    redoArrayList.remove(redoArrayList.size() - 1);
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(),"No Step for Redo",Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                break;

            case R.id.resetBtn:
                // Reset is allowed only after a font or text colour change has set isAnySelected.
                if (isAnySelected) {
                    removeOverlayImages();
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(),getResources().getString(R.string.noitem),Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                break;

            case R.id.saveBtn:
                // save_bool is set by confirming a text or by taking a gallery photo as the
                // background; a sticker or photo overlay alone does not set it.
                if (save_bool) {
                    // The interstitial loads asynchronously and shows once it has loaded, so
                    // saving does not wait for the ad.
                    showInterstitial();
                    saveImage();
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(),"No Edition Occured...",Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                break;
        }
    }

    /**
     * Shows the four background families with nothing preselected. The tapped position picks a
     * Constant array, stores it in the shared Constant.generalVisitingCards and refills the pick
     * list through setBtnbackgroundbtn. A position outside 0 to 3 falls through the switch and
     * only dismisses the dialog.
     */
    public void CreateAlertDialogWithRadioButtonGroupForBackgrounds() {

        AlertDialog.Builder adb = new AlertDialog.Builder(this);

        adb.setTitle("Select Your Choice");
        adb.setSingleChoiceItems(valuesBackgrounds, -1, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int item) {
                switch (item) {
                    case 0:
                        Constant.generalVisitingCards = Constant.simpleVisitingCard;
                        setBtnbackgroundbtn();
                        break;

                    case 1:
                        Constant.generalVisitingCards = Constant.simpleThreeDCard;
                        setBtnbackgroundbtn();
                        break;

                    case 2:
                        Constant.generalVisitingCards = Constant.simpleGndCards;
                        setBtnbackgroundbtn();
                        break;

                    case 3:
                        Constant.generalVisitingCards = Constant.simpleBackgrounds;
                        setBtnbackgroundbtn();
                        break;
                }
                // alertDialog1 is read when an item is tapped, which is after create has assigned
                // it below.
                alertDialog1.dismiss();
            }
        });

        alertDialog1 = adb.create();
        alertDialog1.show();

    }

    /**
     * Same flow as the background dialog, for the five sticker families: the choice is stored in
     * Constant.generalStickers before setStickers reads it.
     */
    public void CreateAlertDialogWithRadioButtonGroupForStickers() {

        AlertDialog.Builder adb = new AlertDialog.Builder(this);

        adb.setTitle("Select Your Choice");
        adb.setSingleChoiceItems(valuesStickers, -1, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int item) {
                switch (item) {
                    case 0:
                        Constant.generalStickers = Constant.socialIcons;
                        setStickers();
                        break;

                    case 1:
                        Constant.generalStickers = Constant.textStickersIcons;
                        setStickers();
                        break;

                    case 2:
                        Constant.generalStickers = Constant.lineStickers;
                        setStickers();
                        break;

                    case 3:
                        Constant.generalStickers = Constant.shapeStickers;
                        setStickers();
                        break;

                    case 4:
                        Constant.generalStickers = Constant.stickersIcons;
                        setStickers();
                        break;
                }
                alertDialog1.dismiss();
            }
        });

        alertDialog1 = adb.create();
        alertDialog1.show();

    }

    /**
     * Binds the pick list to the sticker array just chosen. Each tap decodes that sticker and
     * passes it as "Frame", so it always adds a new overlay with its own index and undo entry, and
     * then hides the list.
     */
    private void setStickers() {
        CustomArrayAdapter adapter = new CustomArrayAdapter(getApplicationContext(), Constant.generalStickers);
        hlvframes = findViewById(R.id.hlvframes);
        hlvframes.setVisibility(View.VISIBLE);
        hlvframes.setAdapter(adapter);
        hlvframes.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Constant.generalStickers is read at tap time, so the array last chosen in the
                // dialog decides which sticker is drawn.
                Bitmap bmp = BitmapFactory.decodeResource(getResources(), Constant.generalStickers[position]);
                setOverlayImage(bmp, "Frame");
                hlvframes.setVisibility(View.INVISIBLE);
                Log.i("frame no", "" + position);
            }
        });

    }

    /**
     * Binds the pick list to the chosen card family. A tap replaces only the background image of
     * editPhoto, scaled to 2100 by 2100, and leaves overlays, undo entries and save_bool
     * untouched.
     */
    private void setBtnbackgroundbtn() {
        CustomArrayAdapter adapter = new CustomArrayAdapter(getApplicationContext(), Constant.generalVisitingCards);
        hlvframes = findViewById(R.id.hlvframes);
        hlvframes.setVisibility(View.VISIBLE);
        hlvframes.setAdapter(adapter);
        hlvframes.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Bitmap bmp = BitmapFactory.decodeResource(getResources(), Constant.generalVisitingCards[position]);

                bmp = Bitmap.createScaledBitmap(bmp, 2100, 2100, true);
                editPhoto.setImageBitmap(bmp);
                hlvframes.setVisibility(View.INVISIBLE);
                Log.i("frame no", "" + position);
            }
        });

    }

    /**
     * Snapshots editPhoto through its drawing cache, so the saved bitmap is what the view shows,
     * background and overlays together. createBitmap makes a separate bitmap before the cache is
     * switched off, so final_bitmap does not depend on the cache. Any exception from the snapshot
     * or from SaveToStorageUtil.saveReal ends in the error toast instead of a crash.
     */
    public void saveImage() {
        try {
            editPhoto.setDrawingCacheEnabled(true);
            this.final_bitmap = Bitmap.createBitmap(editPhoto.getDrawingCache());
            editPhoto.setDrawingCacheEnabled(false);
            SaveToStorageUtil.saveReal(this.final_bitmap, WorkONIMAGEActivity.this);
            Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.saveImg), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } catch (Exception e) {
            Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.errorImg), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * True only when the external storage state is MEDIA_MOUNTED, meaning mounted with read and
     * write access; read-only or removed storage gives false.
     */
    public static boolean isSdPresent() {
        return android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
    }

    /**
     * Asks for confirmation. On yes, it removes every overlay from editPhoto and resets all slot
     * maps, counters, the undo and redo history, the font, the colour and the selection flag, so
     * the next overlay starts again at index 1. The background and save_bool stay as they are, and
     * cancel does nothing.
     */
    private void removeOverlayImages() {

        AlertDialog.Builder confirmDialog = new AlertDialog.Builder(WorkONIMAGEActivity.this);
        confirmDialog.setTitle(getResources().getString(R.string.removeTitle));
        confirmDialog.setMessage(getResources().getString(R.string.removetxt));
        confirmDialog.setPositiveButton(getResources().getString(R.string.yestxt), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                editPhoto.removeAll();
                // The maps and counters are reset together with removeAll; otherwise old indexes
                // would send replace and undo calls at overlays that no longer exist.
                replaceMap = new HashMap<Integer, Integer>();
                hashmapCounter = 0;
                indexHashmap = 0;
                hashMapStrings = new HashMap<Integer, String>();
                hashMapCounter = new HashMap<String, Integer>();
                font = null;
                undoArrayList.clear();
                redoArrayList.clear();
                lastEditTextTxt = "";
                isAnySelected = false;
                colorCode = 0;
            }
        });
        confirmDialog.setNegativeButton(getResources().getString(R.string.canceltxt), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
        });
        confirmDialog.create().show();

    }

    /**
     * Draws a bitmap into the slot its tag selects and records it for undo. "Frame" adds a new
     * slot every time, while "Poetry", "UserPhoto" and a text's own words reuse the slot found in
     * hashMapCounter and replace its overlay when replaceMap already has the index. The branches
     * are tested in order with equalsIgnoreCase, so a text typed as "frame" or "poetry" takes
     * those branches, and a tag that matches none adds nothing.
     */
    private void setOverlayImage(Bitmap bmp, String tag) {
        DraggableBitmap db = new DraggableBitmap(bmp);
        // "Frame" always adds a fresh overlay, so each sticker stacks another layer under its own
        // index, and the slot positions stay index - 1.
        if (tag.equalsIgnoreCase("Frame")) {
            this.hashMapStrings.put(this.indexHashmap, "Frame");
            indexHashmap++;
            index = indexHashmap;
            // Only the newest sticker's index is kept under "Frame", which is enough because the
            // Frame branch never looks it up.
            this.hashMapCounter.put("Frame", this.indexHashmap);
            this.replaceMap.put(index, editPhoto.addOverlayBitmap(db));
            undoArrayList.add(new DataClass(index, bmp));
        } else if (tag.equalsIgnoreCase("Poetry")) {
            if (!hashMapCounter.containsKey("Poetry")) {
                this.hashMapStrings.put(this.indexHashmap, "Poetry");
                indexHashmap++;
                index = indexHashmap;
                hashMapCounter.put("Poetry", index);
            } else {
                index = hashMapCounter.get("Poetry");
            }

            if (!replaceMap.containsKey(index)) {
                replaceMap.put(index, editPhoto.addOverlayBitmap(db));
            } else {
                // The value stored when the slot was first drawn is passed as the target of the
                // replacement.
                editPhoto.replaceOverlayBitmap(db, replaceMap.get(index));
            }
            undoArrayList.add(new DataClass(index, bmp));
        } else if (tag.equalsIgnoreCase(lastEditTextTxt)) {
            // Example: the first text "Hi", with no slots yet, puts hashMapStrings{0="Hi"}, makes
            // indexHashmap 1 and index 1, maps "Hi" to 1 and adds the overlay. A later recolour of
            // "Hi" finds index 1 and replaces it, so a second text with the same words overwrites
            // the first instead of adding a layer.
            if (!hashMapCounter.containsKey(lastEditTextTxt)) {
                this.hashMapStrings.put(this.indexHashmap, lastEditTextTxt);
                indexHashmap++;
                index = indexHashmap;
                hashMapCounter.put(lastEditTextTxt, indexHashmap);
            } else {
                index = hashMapCounter.get(lastEditTextTxt);
            }
            if (!replaceMap.containsKey(index)) {
                replaceMap.put(index, editPhoto.addOverlayBitmap(db));
            } else {
                editPhoto.replaceOverlayBitmap(db, replaceMap.get(index));
            }
            undoArrayList.add(new DataClass(index, bmp));
        }else if (tag.equalsIgnoreCase("UserPhoto")) {
            if (!hashMapCounter.containsKey("UserPhoto")) {
                this.hashMapStrings.put(this.indexHashmap, "UserPhoto");
                indexHashmap++;
                index = indexHashmap;
                hashMapCounter.put("UserPhoto", indexHashmap);
            } else {
                index = hashMapCounter.get("UserPhoto");
            }
            if (!replaceMap.containsKey(index)) {
                replaceMap.put(index, editPhoto.addOverlayBitmap(db));
            } else {
                editPhoto.replaceOverlayBitmap(db, replaceMap.get(index));
            }
            undoArrayList.add(new DataClass(index, bmp));
        }
        // invalidate makes editPhoto redraw with the changed overlays.
        editPhoto.invalidate();
    }

    /**
     * Chains two results: a gallery pick is forwarded, with its data intent, to CropRotateActivity
     * under request code 202, and the 202 result loads the cropped image from the camera temp
     * file. Any result other than RESULT_OK, and a gallery intent without data, is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Log.i("MakeMachine", "resultCode: " + resultCode);

        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case MenuActivityHelper.GALLERY_REQUEST_CODE:
                    if (intent != null) {
                        if (intent.getData() != null) {
                            intent.setClass(this, CropRotateActivity.class);
                            startActivityForResult(intent, 202);
                        }
                    }
                    break;
                case 202:

                    // Loading is asynchronous, and the listener decides what the photo becomes
                    // from photoAsOverlay, as set by the button that opened the gallery.
                    ImageLoader.getInstance().loadImage(MenuActivityHelper.getCameraTempFile(WorkONIMAGEActivity.this).toString(), new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                            // A failed load shows the shared error alert and leaves the card
                            // unchanged.
                            PhotoConstant.errorAlert(WorkONIMAGEActivity.this);

                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            bitmap = loadedImage;

                            if (photoAsOverlay) {
                                // An overlay photo reuses the single "UserPhoto" slot, so a second
                                // photo replaces the first. It is not scaled and does not set
                                // save_bool.
                                setOverlayImage(bitmap, "UserPhoto");
                            } else {
                                // A background photo is stretched to 2100 by 2100 like the
                                // built-in cards, and it unlocks saving.
                                Bitmap bmp = Bitmap.createScaledBitmap(bitmap, 2100, 2100, true);
                                editPhoto.setImageBitmap(bmp);
                                save_bool = true;
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });

                    break;

            }
        }
    }

    /**
     * Opens FolderName/strName from the assets and decodes it. It returns null when the asset
     * cannot be opened, and otherwise whatever decodeStream gives, which may also be null. A
     * failed close is only logged, because the bitmap is already decoded by then.
     */
    private Bitmap getBitmapFromAsset(String strName, String FolderName) {
        AssetManager assetManager = getAssets();

        InputStream istr = null;

        try {
            istr = assetManager.open(FolderName + "/" + strName);
        } catch (IOException e) {
            e.printStackTrace();

            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeStream(istr);
        try {
            istr.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;

    }

    /**
     * For back or home, a set Constant.BACK_ACTION means only the flipper is hidden and the flag
     * cleared. Otherwise every overlay and the undo state are cleared and the activity finishes.
     * In both cases the event still goes on to super.onKeyDown.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {

            if (Constant.BACK_ACTION) {
                viewFlipper.setVisibility(View.GONE);
                Constant.BACK_ACTION = false;
            } else {
                editPhoto.removeAll();
                replaceMap = new HashMap<Integer, Integer>();
                undoArrayList.clear();
                redoArrayList.clear();
                hashmapCounter = 0;
                hashMapCounter = new HashMap<String, Integer>();
                font = null;
                lastEditTextTxt = "";
                isAnySelected = false;
                colorCode = 0;
                this.finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Renders one line of text into a bitmap just large enough for it, and as a side effect stores
     * the text in lastEditTextTxt, which setOverlayImage relies on to recognise the tag. A
     * non-null font is loaded from assets as fonts/<font>.ttf. Example: if measureText gives
     * 203.4, ascent is -74.2 and descent is 19.5, the bitmap is 203 by 94 and the baseline sits at
     * y 74.2.
     */
    public Bitmap textAsBitmap(String text, float textSize, int textColor, String font) {
        this.lastEditTextTxt = text;
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.LEFT);
        if (font != null) {
            paint.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + font + ".ttf"));
        }
        float baseline = -paint.ascent(); // ascent() is negative

        int width = (int) (paint.measureText(text) + 0.5f); // round
        int height = (int) (baseline + paint.descent() + 0.5f);
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(image);
        // Drawing at x 0 with y at the baseline puts the font's ascent at the bitmap's top edge.
        canvas.drawText(text, 0, baseline, paint);

        return image;
    }

    /**
     * Opens a picker that starts at red. On a pick, it finds the active overlay's tag and, when
     * that tag is a text already in hashMapCounter and undo history exists, redraws the words in
     * the picked colour with the current font and replaces the text's slot. The picked colour is
     * not stored in colorCode, so a later font change redraws with colorCode.
     */
    private void showTextColorPicker() {
        ColorPickerDialog colorPickerDialog = new ColorPickerDialog(this, Color.RED, new ColorPickerDialog.OnColorSelectedListener() {

            @Override
            public void onColorSelected(int color) {
                boolean textbool = false;
                if (editPhoto.getActiveBitmapIndex() >= 0) {
                    lastEditTextTxt = hashMapStrings.get(editPhoto.getActiveBitmapIndex());
                }

                if (!undoArrayList.isEmpty() && hashMapCounter.get(lastEditTextTxt) != null && !OVERLAY_TAGS.contains(lastEditTextTxt)) {
                    textbool = true;
                }

                if (textbool) {
                    isAnySelected = true;
                    Bitmap bmp = null;
                    if (font == null) {
                        bmp = textAsBitmap(lastEditTextTxt, 80, color, null);
                    } else {
                        bmp = textAsBitmap(lastEditTextTxt, 80, color, font[0]);
                    }
                    if (bmp != null) {
                        setOverlayImage(bmp, lastEditTextTxt);
                    }
                } else {
                    Toast.makeText(WorkONIMAGEActivity.this, "No Text Entered yet...", Toast.LENGTH_LONG).show();
                }
            }
        });

        colorPickerDialog.show();
    }

    /**
     * Stores the picked colour in colorCode, which later text drawing also uses, and tints
     * poetryBitmap into the single "Poetry" slot through changeBitmapColor.
     */
    private void showPoetryColorPicker() {
        ColorPickerDialog colorPickerDialog = new ColorPickerDialog(this, Color.RED, new ColorPickerDialog.OnColorSelectedListener() {

            @Override
            public void onColorSelected(int color) {
                colorCode = color;
                if (poetrybool) {
                    setOverlayImage(changeBitmapColor(poetryBitmap, color), "Poetry");
                } else {
                    Toast.makeText(WorkONIMAGEActivity.this, "No Poetry is Selected...", Toast.LENGTH_LONG).show();
                }
            }
        });

        colorPickerDialog.show();
    }

    /**
     * Each case reports only the first grant result with a toast; nothing is retried or disabled
     * here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case RECORD_PERMISSION_REQUEST_CODE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(WorkONIMAGEActivity.this, "Permission Granted", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(WorkONIMAGEActivity.this, "Permission Denied By User, you are not Allowed to use this feature", Toast.LENGTH_LONG).show();
                }
                return;
            }
            case EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(WorkONIMAGEActivity.this, "Permission Granted", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(WorkONIMAGEActivity.this, "Permission Denied By User, you are not Allowed to use this feature", Toast.LENGTH_LONG).show();
                }
                return;
            }

            case CAMERA_PERMISSION_REQUEST_CODE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(WorkONIMAGEActivity.this, "Permission Granted", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(WorkONIMAGEActivity.this, "Permission Denied By User, you are not Allowed to use this feature", Toast.LENGTH_LONG).show();
                }
                return;
            }

            case SYSTEM_ALERT_WINDOW_PERMISSION_REQUEST_CODE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(WorkONIMAGEActivity.this, "Permission Granted", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(WorkONIMAGEActivity.this, "Permission Denied By User, you are not Allowed to use this feature", Toast.LENGTH_LONG).show();
                }
                return;
            }

            case GET_TASKS_PERMISSION_REQUEST_CODE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(WorkONIMAGEActivity.this, "Permission Granted", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(WorkONIMAGEActivity.this, "Permission Denied By User, you are not Allowed to use this feature", Toast.LENGTH_LONG).show();
                }
                return;
            }
        }
    }


    /**
     * Helper bound to one activity. The check methods report whether a single permission is
     * granted. The request methods ask for it unless the system says a rationale should be shown;
     * in that case only a toast appears and no request is sent.
     */
    public class MarshMallowPermission {

        Activity activity;

        public MarshMallowPermission(Activity activity) {
            this.activity = activity;
        }


        /**
         * Each check method compares the result of checkSelfPermission with PERMISSION_GRANTED and
         * returns true only on a match.
         */
        public boolean checkPermissionToGetTasks() {
            int result = ContextCompat.checkSelfPermission(activity, Manifest.permission.GET_TASKS);
            if (result == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                return false;
            }
        }


        public boolean checkPermissionForSysAlertWindow() {
            int result = ContextCompat.checkSelfPermission(activity, Manifest.permission.SYSTEM_ALERT_WINDOW);
            if (result == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                return false;
            }
        }


        public boolean checkPermissionForRecord() {
            int result = ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO);
            if (result == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                return false;
            }
        }

        public boolean checkPermissionForExternalStorage() {
            int result = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (result == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                return false;
            }
        }

        public boolean checkPermissionForCamera() {
            int result = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
            if (result == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                return false;
            }
        }

        public void requestPermissionForSysAlertWindow() {
            // When a rationale is due, the method returns after the toast, so the permission stays
            // ungranted until a later request.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.SYSTEM_ALERT_WINDOW)) {
                Toast.makeText(activity, "SYSTEM ALERT WINDOW permission needed to draw lock over other apps. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.SYSTEM_ALERT_WINDOW}, SYSTEM_ALERT_WINDOW_PERMISSION_REQUEST_CODE);
            }
        }

        public void requestPermissionToGetTasks() {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.GET_TASKS)) {
                Toast.makeText(activity, "GET TASKS permission needed to know about Tasks. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.GET_TASKS}, RECORD_PERMISSION_REQUEST_CODE);
            }
        }
        public void requestPermissionForRecord() {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.RECORD_AUDIO)) {
                Toast.makeText(activity, "Microphone permission needed for recording. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, RECORD_PERMISSION_REQUEST_CODE);
            }
        }

        public void requestPermissionForExternalStorage() {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Toast.makeText(activity, "External Storage permission needed. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE);
            }
        }

        public void requestPermissionForCamera() {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
                Toast.makeText(activity, "Camera permission needed. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST_CODE);
            }
        }

    }

    /**
     * Tints a bitmap with SRC_IN, which keeps each pixel's alpha from the bitmap and takes the
     * colour from the filter, so opaque areas become the picked colour and transparent areas stay
     * clear. The copy it tints is one pixel narrower and shorter than the source: 300 by 200 gives
     * 299 by 199.
     */
    private Bitmap changeBitmapColor(Bitmap sourceBitmap, int color) {
        Bitmap resultBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0,
                sourceBitmap.getWidth() - 1, sourceBitmap.getHeight() - 1);
        Paint p = new Paint();
        ColorFilter filter = new PorterDuffColorFilter(color,
                PorterDuff.Mode.SRC_IN);
        p.setColorFilter(filter);

        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawBitmap(resultBitmap, 0, 0, p);
        return resultBitmap;
    }


    //********************* Ads Code ****************************

    private void adsCollection() {

        // Initialises the ads SDK, prepares the interstitial, whose close listener requests the
        // next one, and loads the banner found in the layout.
        MobileAds.initialize(this, getString(R.string.appIDbanner));

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.adMobInter));

        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                // Load the next interstitial.
                requestNewInterstitial();
            }
        });


        requestNewInterstitial();


        adView = findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);
    }

    /**
     * Returns true when there is an active network that is connected or connecting; no active
     * network gives false.
     */
    public boolean isOnline() {

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {

            return true;

        }

        return false;

    }

    @Override
    protected void onPause() {

        super.onPause();

    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    @Override
    protected void onResume() {

        super.onResume();

    }

    private void requestNewInterstitial() {

        // Skips the request while an ad is loading or already loaded, so repeated calls never
        // start a second load.
        if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {

            AdRequest adRequest = new AdRequest.Builder().build();

            mInterstitialAd.loadAd(adRequest);

        }

    }

    /**
     * Replaces mInterstitialAd with a fresh instance, starts loading it and shows it from
     * onAdLoaded once it is ready. Load failures and openings are ignored.
     */
    public void showInterstitial() {

        mInterstitialAd = new InterstitialAd(WorkONIMAGEActivity.this);

        mInterstitialAd.setAdUnitId(getString(R.string.adMobInter));

        AdRequest adRequest = new AdRequest.Builder().build();

        mInterstitialAd.loadAd(adRequest);

        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {

                if (mInterstitialAd.isLoaded()) {

                    mInterstitialAd.show();

                }

            }

            @Override
            public void onAdFailedToLoad(int i) {

            }

            @Override
            public void onAdOpened() {

            }

        });

    }

}
