/*
 * Draws the main menu: a background built once per size change, three swinging mode buttons hung
 * by lines from anchors near the bottom, and the about and upgrade buttons. It also turns touches
 * into button selections. onSizeChanged builds the background bitmap, the metrics and the
 * ImageHotspot list. onDraw paints them, moves the swing forward and invalidates itself, so it
 * redraws on every frame. onTouchEvent follows one pressed hotspot from down to up and reports its
 * index to the SelectionListener. The upgrade button is hidden and ignores touches while AdsHelper
 * reports premium.
 */
package com.solnotec.animalsounds;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.solnotec.wordsounds.AdsHelper;
import com.solnotec.wordsounds.SoundEvent;
import com.solnotec.wordsounds.SoundManager;
import com.scoompa.common.android.BitmapUtils;
import com.scoompa.common.math.MathUtils;

import java.util.ArrayList;
import java.util.List;

public class MainView extends View {
  private AdsHelper userState;
  private Bitmap background;
  /**
   * Rebuilt on every non-zero size change, in hit-test order: the three top buttons (indexes 0 to
   * 2), then about (4), then upgrade (3).
   */
  private List<ImageHotspot> buttons = new ArrayList<ImageHotspot>();
  private SelectionListener buttonClickListener;
  private ImageHotspot pressedButton = null;
  /**
   * The upgrade hotspot, kept as its own field so drawing and touch handling can skip it for
   * premium users.
   */
  private ImageHotspot upgradeButton = null;

  /**
   * Pixel shift applied to a pressed button and its line, 0.5% of the view height.
   */
  private int pressOffset;
  private float swingLimit;
  private float jitterStep;
  private float jitterAmount;

  /**
   * One swing offset and one velocity for each of the top buttons, indexed like their hotspot
   * indexes 0 to 2.
   */
  private float[] swingOffsets = new float[3];
  private float[] swingVelocities = new float[3];

  private Matrix bitmapMatrix = new Matrix();
  private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

  public MainView(Context context) {
    super(context);
    initState(context);
  }

  public MainView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initState(context);
  }

  public MainView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initState(context);
  }

  private void initState(Context context) {
    userState = AdsHelper.get(context);  
  }

  public void setOnButtonClickListener(SelectionListener listener) {
    this.buttonClickListener = listener;
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // A zero width or height would give unusable bitmaps and metrics, so the list and bitmaps are
    // rebuilt only for a real size.
    if (w != 0 && h != 0) {
      buttons.clear();
      pressedButton = null;

      linePaint.setStyle(Paint.Style.STROKE);
      linePaint.setStrokeWidth(w * 0.003f);
      linePaint.setColor(0x80666666);
      // Background
      Bitmap orgBackground = BitmapUtils.loadBitmap(getResources(), R.drawable.bg_main);
      // The background is scaled to fill the view width. Example: an 800x1200 image in a 400x800
      // view gives a factor of 0.5 and a height of 600.
      float backscaleFactor = getWidth() / (float)orgBackground.getWidth();
      int backHeight = (int)(orgBackground.getHeight() * backscaleFactor);
      // If the 32-bit bitmap cannot be allocated, a 16-bit RGB_565 one of the same size is used
      // instead.
      try {
        background = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
      }catch (Throwable t) {
        background = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
      }
      Canvas c = new Canvas(background);
      // When the scaled image is shorter than the view, the top strip is filled with a flat color.
      // In the example that is rows 0 to 210 (800 - 600 + 10), overlapping the image by 10 pixels.
      if (backHeight < h) {
        Paint bgp=new Paint();
        bgp.setStyle(Paint.Style.FILL);
        bgp.setColor(0xffd0edf8);
        c.drawRect(0, 0, w, h - backHeight + 10, bgp);
      }
      // Aligns the image to the bottom. Shifting up by 1200 puts its bottom edge at y=0, scaling
      // by 0.5 makes it span -600..0, and shifting by h=800 moves it to 200..800.
      bitmapMatrix.reset();
      bitmapMatrix.postTranslate(0, -orgBackground.getHeight());
      bitmapMatrix.postScale(backscaleFactor, backscaleFactor);
      bitmapMatrix.postTranslate(0, h);
      c.drawBitmap(orgBackground, bitmapMatrix, null);
      // The source bitmap is only needed while composing, so it is recycled once it has been drawn
      // into background.
      orgBackground.recycle();
      pressOffset = (int)(h*0.005f);
      // For w=400: swing limit 12, velocity cap 3.2 and jitter scale 0.0032 pixels, so the swing
      // drifts slowly.
      swingLimit = w*0.03f;
      jitterStep = w*0.008f;
      jitterAmount = jitterStep*0.001f;
      int menuButtonY = (int)(h * 0.01f);
      // The top buttons are 14% of the width (56 px at w=400), placed at x = 88, 176 and 264, 1%
      // of the height from the top.
      int size = (int)(w * 0.14f);
      Bitmap buttonSwipe = BitmapUtils.loadBitmapWithWidth(
          getResources(), R.drawable.btn_swipe, size);
      Bitmap buttonGallery = BitmapUtils.loadBitmapWithWidth(
          getResources(), R.drawable.btn_gallery, size);
      Bitmap buttonGame = BitmapUtils.loadBitmapWithWidth(
          getResources(), R.drawable.btn_game, size);     
      buttons.add(new ImageHotspot(this, 0,
          buttonSwipe, (int)(w*.22f), menuButtonY));
      buttons.add(new ImageHotspot(this, 1,
          buttonGallery, (int)(w*.44f), menuButtonY));
      buttons.add(new ImageHotspot(this, 2,
          buttonGame, (int)(w*.66f), menuButtonY));

      Bitmap buttonAbout = BitmapUtils.loadBitmapScaled(
          getResources(), R.drawable.btn_about, backscaleFactor);
      Bitmap buttonUpgrade = BitmapUtils.loadBitmapScaled(
          getResources(), R.drawable.btn_upgrade, backscaleFactor);
      // The bottom row sits above the bottom by 108/800 of the width: 746 for a 400x800 view.
      // About goes at x=300 and upgrade at x=7.
      int bottomY = getHeight()-(int)(getWidth()*108f/800f);
      buttons.add(new ImageHotspot(this, 4,
          buttonAbout, (int)(w*600f/800f), bottomY));
      upgradeButton = new ImageHotspot(this, 3,
         buttonUpgrade, (int)(w*15f/800f), bottomY);
      buttons.add(upgradeButton);
    }
  }

  @Override
  protected void onDraw(Canvas c) {
    super.onDraw(c);
    int w = getWidth();
    int h = getHeight();
    if (w == 0 || h == 0) {
      return;
    }
    c.drawBitmap(background, 0, 0, null);
    float offsetX;
    for (ImageHotspot button : buttons) {
      // Premium users never see the upgrade button; the touch handler skips it the same way.
      if (button == upgradeButton && userState.premium) {
        // Skip this
        continue;
      }
      // Only the three top buttons swing. The others are drawn at their fixed position.
      switch (button.index) {
        case 0:
          offsetX = swingOffsets[0];
          break;
        case 1:
          offsetX = swingOffsets[1];
          break;
        case 2:
          offsetX = swingOffsets[2];
          break;
        default:
          offsetX = 0;
      }

      boolean buttonPressed = button == pressedButton;

      float drawX = button.left + offsetX;
      float drawY = button.top;
      // A pressed button is drawn shifted right and down by pressOffset.
      if (buttonPressed) {
        drawX += button.view.pressOffset;
        drawY += button.view.pressOffset;
      }
      c.drawBitmap(button.image, drawX, drawY, null);

      if (button.index == 0 || button.index == 1 || button.index == 2) {

        // draws a line from the button to its anchor point near the bottom
        drawX = button.left + offsetX + ((buttonPressed)? pressOffset : 0) + (button.image.getWidth()*138f)/270f;
        drawY = button.top  + ((buttonPressed)? pressOffset : 0) + (button.image.getHeight()*332f)/350f;

        float stopX;
        if (button.index == 0) {
          stopX = getWidth()*225f/800f;
        } else if (button.index == 1) {
          stopX = getWidth()*430f/800f;
        } else {
          stopX = getWidth()*640f/800f;
        }
        // Every line ends at the same height, 147/800 of the width above the bottom: 726.5 for a
        // 400x800 view.
        float stopY = getHeight()-getWidth()*147f/800f;
        c.drawLine(drawX, drawY, stopX, stopY, linePaint);

      }

    }
    for (int i = 0; i < swingOffsets.length; i++) {
      // The pressed button's swing is frozen so it stays under the finger.
      if (pressedButton != null &&
          ((i == 0 && pressedButton.index == 0) ||
          (i == 1 && pressedButton.index == 1) ||
          (i == 2 && pressedButton.index == 2))) {
        continue;
      }
      // A small random jitter changes the velocity, and the velocity then moves the offset. Both
      // stay within their bounds.
      float jitter = MathUtils.mapRange(1.0f, (float)Math.random(), -jitterAmount, jitterAmount);
      swingVelocities[i] = MathUtils.clamp(swingVelocities[i]+jitter, -jitterStep, jitterStep);
      swingOffsets[i] = MathUtils.clamp(swingOffsets[i]+swingVelocities[i], -swingLimit, swingLimit);
      // When the offset reaches either limit the velocity is reset, so the swing starts again from
      // rest at the edge.
      if (swingOffsets[i] == -swingLimit || swingOffsets[i] == swingLimit) {
        swingVelocities[i] = 0.0f;
      }
    }
    // Invalidating from inside onDraw asks for the next frame at once, which keeps the swing
    // running for as long as the view is shown.
    invalidate();
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    boolean result = true;
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        float x = event.getX();
        float y = event.getY();
        // The first hotspot in list order that contains the touch point becomes pressed and plays
        // the click sound. A touch outside every hotspot leaves nothing pressed.
        for (ImageHotspot button : buttons) {
          if (button == upgradeButton && userState.premium) {
            // Skip this
            continue;
          }
          if (button.contains(x, y)) {
            pressedButton = button;
            SoundManager.get(getContext()).play(SoundEvent.CLICK);
            invalidate();
            break;
          }
        }
        break;
      case MotionEvent.ACTION_MOVE:
        if (pressedButton != null) {
          // Dragging out of the pressed hotspot releases it, and the later lift then selects
          // nothing.
          if (!pressedButton.contains(event.getX(), event.getY())) {
            pressedButton = null;
            invalidate();
          }
        }
        break;
      case MotionEvent.ACTION_UP:
        // A selection fires only if the finger lifts while a button is still pressed. The index is
        // passed on and the press is cleared even when no listener is set.
        if (pressedButton != null) {
          if (buttonClickListener != null) {
            int selected = pressedButton.index;
            buttonClickListener.onSelect(selected);
          }
          pressedButton = null;
          invalidate();
        }
        break;
      // A cancelled gesture drops the press without selecting anything.
      case MotionEvent.ACTION_CANCEL:
        if (pressedButton != null) {
          pressedButton = null;
          invalidate();
        }
        break;
      default:
        // Other actions go to the default View handling, and its return value is passed back.
        result = super.onTouchEvent(event);
    }
    return result;
  }

}
