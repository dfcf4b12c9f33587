/*
 * Lazily created singleton that slides views in and out with TranslateAnimation, with offsets
 * given as fractions of the view's own size. Show methods make the view visible at once and
 * animate it in from one edge. Hide methods animate it off an edge and set it GONE when the
 * animation ends. One isAnimating flag is shared by all three hide methods, so while any hide
 * runs, later hide calls are ignored; show calls neither read nor set it. The type argument is the
 * duration in milliseconds.
 */
package app.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class SlideAnimator {
  private static SlideAnimator instance;
  /**
   * Set by a hide animation's start callback, not when the hide is requested, and cleared by its
   * end callback. Two hide calls made before the first frame both proceed.
   */
  private boolean isAnimating = false;

  /**
   * The first call creates the instance under the class lock; later calls return that same object.
   */
  public static SlideAnimator getInstance() {
    if (instance == null) {
      synchronized (SlideAnimator.class) {
        if (instance == null) {
          instance = new SlideAnimator();
        }
      }
    }
    return instance;
  }

  public void showFromBottom(View view, long type) {
    // Already visible views return early, so a repeated show never restarts the slide.
    if (view.getVisibility() == View.VISIBLE) {
      return;
    }
    view.setVisibility(View.VISIBLE);
    // Arguments run fromX, toX, fromY, toY. fromY is 1.0, so a view 200px tall starts 200px below
    // its place and rises to 0.
    TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
    mHiddenAction.setDuration(type);
    view.clearAnimation();
    // setAnimation does not start the slide itself; it plays from the next frame the view draws.
    // clearAnimation first drops any slide still attached.
    view.setAnimation(mHiddenAction);
  }

  public void showFromTop(View view, long type) {
    if (view.getVisibility() == View.VISIBLE) {
      return;
    }
    view.setVisibility(View.VISIBLE);
    // fromY -1.0: the view starts one own height above its place.
    TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
    mHiddenAction.setDuration(type);
    view.clearAnimation();
    view.setAnimation(mHiddenAction);
  }

  public void showFromRight(View view, long type) {
    if (view.getVisibility() == View.VISIBLE) {
      return;
    }
    view.setVisibility(View.VISIBLE);
    // fromX 1.0: the view starts one own width to the right.
    TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
    mHiddenAction.setDuration(type);
    view.clearAnimation();
    view.setAnimation(mHiddenAction);
  }

  public void hideToBottom(View view, long type) {
    // Only VISIBLE views are hidden; GONE or INVISIBLE views return at once.
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (isAnimating) return;
    // Moves from its place to one own height below. The view stays VISIBLE, and keeps its layout
    // space, until onAnimationEnd sets it GONE.
    TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
    mHiddenAction.setDuration(type);
    view.clearAnimation();
    view.setAnimation(mHiddenAction);
    // The listener is attached before the first frame, so onAnimationStart still fires and sets
    // the flag.
    mHiddenAction.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
        isAnimating = true;
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
        isAnimating = false;
      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }
    });
  }

  public void hideToRight(View view, long type) {
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (isAnimating) return;
    // toX 1.0: the view ends one own width to the right.
    TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
    mHiddenAction.setDuration(type);
    view.clearAnimation();
    view.setAnimation(mHiddenAction);
    mHiddenAction.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
        isAnimating = true;
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
        isAnimating = false;
      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }
    });
  }

  public void hideToTop(View view, long type) {
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (isAnimating) return;
    // toY -1.0: the view ends one own height above its place.
    TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
    mHiddenAction.setDuration(type);
    view.clearAnimation();
    view.setAnimation(mHiddenAction);
    mHiddenAction.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
        isAnimating = true;
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
        isAnimating = false;
      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }
    });
  }
}
