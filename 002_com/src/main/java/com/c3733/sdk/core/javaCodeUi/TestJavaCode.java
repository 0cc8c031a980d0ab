/*
 * Builds a fixed test view tree in code inside a FrameLayout. A vertical LinearLayout holds one
 * FrameLayout, and inside it a bottom-aligned inner FrameLayout, a progress bar, a check box, list
 * and scroll containers and a RelativeLayout are stacked over each other. The whole tree is
 * created once, from the constructor through init. Afterwards only the public fields test2 and
 * image stay reachable, so outside code can show the hidden text or change the right-aligned
 * picture. Every size goes through DimenUtils.dp2px, and drawables are looked up by name through
 * ResourceUtil.
 */
package com.c3733.sdk.core.javaCodeUi;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.c3733.sdk.core.R;
import com.c3733.sdk.core.helper.ResourceUtil;
import com.c3733.sdk.core.helper.DimenUtils;

public class TestJavaCode extends FrameLayout {

  /**
   * Right-aligned picture in the RelativeLayout; its id is the anchor for the second picture's
   * LEFT_OF and BELOW rules.
   */
  public ImageView image;

  /**
   * Text view that starts as GONE inside the inner frame, so it takes no space until a caller
   * changes its visibility.
   */
  public TextView test2;

  public TestJavaCode(Context context) {
    super(context);
    init(context);
  }

  private int layoutId() {
    return R.layout.test;
  }

  private void init(Context context) {
    test2 = new TextView(context);
    test2.setId(test2.hashCode());

    image = new ImageView(context);
    // The id must be set before the rules further down read image.getId(); with no id set, those
    // RelativeLayout rules would have no anchor to resolve.
    image.setId(image.hashCode());

    LinearLayout linearLayout = new LinearLayout(context);
    this.addView(linearLayout);
    // The root and the LinearLayout both get a 300dp width, so the column is 300dp wide and fills
    // the parent's height.
    this.setLayoutParams(new ViewGroup.LayoutParams(DimenUtils.dp2px(300), ViewGroup.LayoutParams.MATCH_PARENT));

    linearLayout.setLayoutParams(new FrameLayout.LayoutParams(DimenUtils.dp2px(300), ViewGroup.LayoutParams.MATCH_PARENT));

    linearLayout.setVisibility(View.VISIBLE);
    linearLayout.setGravity(Gravity.CENTER);

    linearLayout.setBackground(ResourceUtil.getDrawable("ic_send_comment_selected"));

    linearLayout.setWeightSum(100);

    linearLayout.setOrientation(LinearLayout.VERTICAL);

    // Declared outside the block so that every later block can keep adding children to the same
    // frame.
    FrameLayout frameLayout;

    {
      frameLayout = new FrameLayout(context);
      linearLayout.addView(frameLayout);

      // With the column's gravity CENTER, this 200dp child inside the 300dp column gets (300 -
      // 200) / 2 = 50dp of space on each side.
      frameLayout.setLayoutParams(new LinearLayout.LayoutParams(DimenUtils.dp2px(200), ViewGroup.LayoutParams.MATCH_PARENT));

      frameLayout.setVisibility(View.VISIBLE);

      frameLayout.setBackground(ResourceUtil.getDrawable("ic_bind"));
    }

    {
      FrameLayout frameLayout1 = new FrameLayout(context);
      frameLayout.addView(frameLayout1);

      FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dp2px(200));
      frameLayout1.setLayoutParams(layoutParams);

      // Changing gravity after setLayoutParams still takes effect, because the view holds this
      // same params object; the 200dp-high inner frame therefore sits at the bottom of its parent.
      layoutParams.gravity = Gravity.BOTTOM;

      {
        View view = new View(context);
        frameLayout1.addView(view);

        // A 50 by 50dp square at the frame's top-left; FrameLayout draws children in the order
        // they are added, so the views added after it cover it.
        view.setLayoutParams(new FrameLayout.LayoutParams(DimenUtils.dp2px(50), DimenUtils.dp2px(50)));

        view.setBackgroundColor(0xffff00ff);
      }

      {
        TextView textView = new TextView(context);
        frameLayout1.addView(textView);

        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        textView.setLayoutParams(layoutParams1);

        // The 10dp left margin plus the white MATCH_PARENT background means the text covers the
        // square from x = 10dp, so only a 10 by 50dp strip of the square stays visible.
        layoutParams1.setMargins(DimenUtils.dp2px(10), DimenUtils.dp2px(0), DimenUtils.dp2px(0), DimenUtils.dp2px(0));
        textView.setBackgroundColor(0xffffffff);
        textView.setText("111111111111111111111111111111111111111111111111111111111111111111");
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        textView.setTextColor(0xffff00ff);
        // The size is given in raw pixels taken from dp2px, so it follows screen density but not
        // the user's font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.dp2px(25));
        textView.setLineSpacing(5,1);
        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // This call replaces the line spacing of 5 set just above, so the extra spacing is
        // dp2px(5) pixels with a multiplier of 1.
        textView.setLineSpacing(DimenUtils.dp2px(5),1);
      }

      // test2 is added first; the params built in the next block then replace the default ones it
      // got here.
      frameLayout1.addView(test2);

      {
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        test2.setLayoutParams(layoutParams1);

        layoutParams1.setMargins(DimenUtils.dp2px(10), DimenUtils.dp2px(0), DimenUtils.dp2px(0), DimenUtils.dp2px(0));

        test2.setVisibility(View.GONE);
        test2.setText("111111");
        test2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        test2.setTextColor(0xffff00ff);
        test2.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.dp2px(15));
        test2.setLineSpacing(5,1);
        test2.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        test2.setLineSpacing(DimenUtils.dp2px(5),1);
      }

      {
        EditText editText = new EditText(context);
        frameLayout1.addView(editText);

        editText.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Full width and wrapping its height, this field sits at the top of the inner frame over
        // the text views added before it.
        editText.setBackgroundColor(0xff000000);
        editText.setHintTextColor(0xff000000);
      }

      {
        ImageView imageView = new ImageView(context);
        frameLayout1.addView(imageView);

        // FIT_XY stretches the drawable to exactly this 40 by 100dp box, ignoring its aspect
        // ratio.
        imageView.setLayoutParams(new FrameLayout.LayoutParams(DimenUtils.dp2px(40), DimenUtils.dp2px(100)));

        imageView.setImageDrawable(ResourceUtil.getDrawable("gfit_sign_not_sign"));

        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
      }
    }

    {
      // The horizontal style comes in as the default style attribute; with a max of 100 and
      // progress 50, the bar is drawn half filled.
      ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
      frameLayout.addView(progressBar);

      progressBar.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dp2px(20)));

      progressBar.setMax(100);
      progressBar.setProgress(50);
    }

    {
      // Like the views below it, the check box has no gravity, so it is placed at the top-left of
      // the frame and overlaps its siblings.
      CheckBox checkBox = new CheckBox(context);
      frameLayout.addView(checkBox);

      checkBox.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

      checkBox.setText("测试");
      checkBox.setTextColor(0xffff00ff);
    }

    {
      ListView listView = new ListView(context);
      frameLayout.addView(listView);

      // The list, vertical scroll and horizontal scroll views below have no children; each is a
      // 200dp-high container across the full width.
      listView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dp2px(200)));

      listView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
    }

    {
      ScrollView scrollView = new ScrollView(context);
      frameLayout.addView(scrollView);

      scrollView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dp2px(200)));

      scrollView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
    }

    {
      HorizontalScrollView horizontalScrollView = new HorizontalScrollView(context);
      frameLayout.addView(horizontalScrollView);

      horizontalScrollView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dp2px(200)));

      horizontalScrollView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
    }

    {
      // Added last and filling the frame, the RelativeLayout draws on top of every earlier child
      // of frameLayout.
      RelativeLayout relativeLayout = new RelativeLayout(context);
      frameLayout.addView(relativeLayout);

      relativeLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

      relativeLayout.addView(image);

      {
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(DimenUtils.dp2px(40), DimenUtils.dp2px(100));
        image.setLayoutParams(layoutParams1);

        // In the 200dp-wide frame this puts the 40dp-wide image at x 160 to 200dp and y 0 to
        // 100dp.
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        image.setImageDrawable(ResourceUtil.getDrawable("gfit_sign_not_sign"));

        image.setAdjustViewBounds(true);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
      }

      {
        ImageView imageView = new ImageView(context);
        relativeLayout.addView(imageView);

        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(DimenUtils.dp2px(40), DimenUtils.dp2px(100));
        imageView.setLayoutParams(layoutParams1);

        // LEFT_OF and BELOW the first image place this one at x 120 to 160dp and y 100 to 200dp,
        // just below and to the left of it.
        layoutParams1.addRule(RelativeLayout.LEFT_OF, image.getId());
        layoutParams1.addRule(RelativeLayout.BELOW, image.getId());

        imageView.setImageDrawable(ResourceUtil.getDrawable("gfit_sign_not_sign"));

        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
      }
    }
  }
}
