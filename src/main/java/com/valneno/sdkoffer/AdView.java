/*
 * Acts as a RelativeLayout banner container that registers itself as the DisplayAdResponseListener
 * of an AdRefreshController. Each received ad view is rescaled to this layout's measured width.
 * The view then sets update_display_ad and posts mUpdateResults to the static handler, and
 * updateResultsInUi rebuilds the children as the banner plus a close button. Window focus changes
 * pause or resume the controller, and detaching from the window stops it.
 */
package com.valneno.sdkoffer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renriria.wall.PrefsStore;

public  class AdView extends RelativeLayout
  implements DisplayAdResponseListener
{
  private AdRefreshController refreshController;
  /**
   * screenWidth always holds the shorter screen side and screenHeight the longer, so sizing does
   * not change with orientation.
   */
  private int screenWidth;
  private int screenHeight;
  public String displayAdURLParams;
  /**
   * Static, so every construction overwrites it, and all instances share the context passed most
   * recently.
   */
  static Context ctx;
  private View adView;

  public AdView(Context context, AttributeSet attrs) {

    super(context, attrs);
    this.ctx = context;

    DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

    this.screenWidth = displayMetrics.widthPixels;
    this.screenHeight = displayMetrics.heightPixels;

    // keep screenWidth as the shorter side
    if (this.screenWidth > this.screenHeight) {
      int tmp = this.screenWidth; this.screenWidth = this.screenHeight; this.screenHeight = tmp;
    }

    this.displayAdURLParams = Bota.getUrlParams();
    PrefsStore prefs = new PrefsStore(this.ctx, "qumiAdsInstall");
    String advertiseidFrom = prefs.getString("advertiseidFrom");

    announcetoserver(advertiseidFrom);

    // Registering this view as listener routes the controller's ad responses into
    // getDisplayAdResponse and getDisplayAdResponseFailed.
    this.refreshController = new AdRefreshController(this.ctx);
    this.refreshController.setListener(this);
  }

  /**
   * Sets up the view the same way as the attribute constructor, but also resets
   * QuMiConnect.closebutton to false.
   */
  public AdView(Context context)
  {
    super(context);
    this.ctx = context;

    QuMiConnect.closebutton = false;

    DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

    this.screenWidth = displayMetrics.widthPixels;
    this.screenHeight = displayMetrics.heightPixels;

    if (this.screenWidth > this.screenHeight) {
      int tmp = this.screenWidth; this.screenWidth = this.screenHeight; this.screenHeight = tmp;
    }

    this.displayAdURLParams = Bota.getUrlParams();
    PrefsStore prefs = new PrefsStore(this.ctx, "qumiAdsInstall");
    String advertiseidFrom = prefs.getString("advertiseidFrom");
    announcetoserver(advertiseidFrom);
    this.refreshController = new AdRefreshController(this.ctx);
    this.refreshController.setListener(this);
  }

  private void announcetoserver(String advertiseidFrom)
  {
  }

  /**
   * Set by getDisplayAdResponse and cleared at the end of updateResultsInUi. While false, for
   * example after a failed response, the UI pass leaves the current children in place.
   */
  boolean update_display_ad = false;

  static final Handler mHandler = new Handler();

  @SuppressLint({"NewApi"})
final  void updateResultsInUi() {
    if (this.update_display_ad) {
      removeAllViews();

      if (this.screenWidth > this.screenHeight) {
        int tmp = this.screenWidth; this.screenWidth = this.screenHeight; this.screenHeight = tmp;
      }

      // The banner size comes from the shorter side. Below 480 it is fixed at 320x50. From 480 up
      // it spans that width at a 320:50 ratio, so 720 gives 720x112. Only widths 480 to 979 also
      // size the close button to half the banner height, so 600 gives a 600x93 banner and a 46x46
      // button. Otherwise the button wraps its image.
      AdView.LayoutParams bannerParams = new AdView.LayoutParams(480, 75);
      AdView.LayoutParams closeParams = new AdView.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

      if (this.screenWidth < 480)
      {
        bannerParams = new AdView.LayoutParams(320, 50);
      }
      else if (this.screenWidth < 640)
      {
        bannerParams = new AdView.LayoutParams(this.screenWidth, this.screenWidth * 50 / 320);

        closeParams.width = ((this.screenWidth * 50 / 320) * 1 / 2);
        closeParams.height = ((this.screenWidth * 50 / 320) * 1 / 2);
      }
      else if (this.screenWidth < 980)
      {
        bannerParams = new AdView.LayoutParams(this.screenWidth, this.screenWidth * 50 / 320);

        closeParams.width = ((this.screenWidth * 50 / 320) * 1 / 2);
        closeParams.height = ((this.screenWidth * 50 / 320) * 1 / 2);
      }
      else
      {
        bannerParams = new AdView.LayoutParams(this.screenWidth, this.screenWidth * 50 / 320);
      }

      // removeAllViews earlier drops the previous banner and close button, so each pass shows
      // exactly one of each.
      addView(this.adView, bannerParams);

      ImageView closeButton = new ImageView(this.ctx);

      Drawable closeDrawable = new BitmapDrawable(this.ctx.getResources(), ResourceLoader.loadBitmap(this.ctx, "bner_closebutton.png"));

      closeButton.setBackgroundDrawable(closeDrawable);

      addView(closeButton, closeParams);
      closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

      // The close button's click handling is delegated to CloseButtonListener, which receives this
      // view.
      closeButton.setOnClickListener(new CloseButtonListener(this));

      this.update_display_ad = false;
    }
  }


  /**
   * Tracks window focus: true while focused, false when focus is lost or the view is detached.
   */
  boolean refreshflg = true;

  final Runnable mUpdateResults = new UiUpdateRunnable(this);

  @Override
  public void getDisplayAdResponse(View view) {
    this.adView = view;

    // Keeps the incoming view's aspect ratio at this layout's measured width. For example, a
    // 480x75 view in a 720-pixel-wide layout becomes 720x112.
    int width = this.adView.getLayoutParams().width;
    int height = this.adView.getLayoutParams().height;

    int measuredWidth = getMeasuredWidth();
    int scaledHeight = height * measuredWidth / width;

    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(measuredWidth, scaledHeight);
    this.adView.setLayoutParams(layoutParams);

    // The flag is set before the post, so the queued runnable sees it and rebuilds the children.
    this.update_display_ad = true;

    mHandler.post(this.mUpdateResults);
  }

  @Override
  public void getDisplayAdResponseFailed(String error)
  {
    // Posts the same update without setting the flag, so a failure leaves the last banner showing.
    mHandler.post(this.mUpdateResults);
  }

  @Override
  protected void onDetachedFromWindow()
  {
    this.refreshflg = false;
    // Clearing running on the controller stops refreshing once the view leaves the window.
    this.refreshController.running = false;
    super.onDetachedFromWindow();
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    if (!hasFocus) {
      this.refreshflg = false;
      this.refreshController.setFocused(false);
    } else {
      this.refreshflg = true;
      this.refreshController.setFocused(true);
    }
  }
}
