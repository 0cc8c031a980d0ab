/*
 * Holds the views of one comment layout built by CommentItemView.buildItemLayout and fills them
 * from a Comment in bind. bind sets the avatar, badge, nickname and reply-to colors, collapsed or
 * full content, time, the two label buttons (preview mode only), cover, like state and image
 * strip. It also attaches listeners that capture the comment being bound. Because one holder can
 * be rebound, most branches set both the shown and the hidden state. owner links listeners back to
 * the row for isFastClick, the context and the shared dialog.
 */
package com.c3733.sdk.core.ui.comment.list;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.helper.ResourceUtil;
import com.c3733.sdk.core.helper.TimeUtils;
import com.c3733.sdk.core.network.image.ImageLoader;
import com.c3733.sdk.core.ui.comment.model.Comment;

final class CommentViewHolder {

    public ImageView avatar;

    public ImageView vipBadge;
    public TextView nickname;
    public TextView replyCount;
    Button payButton;
    Button helpButton;
    public LinearLayout likeLayout;
    public ImageView likeIcon;
    public TextView likeCount;
    public TextView timeText;
    public TextView content;
    TextView fullText;
    LinearLayout imageLayout;
    ImageView imageView;
    TextView imageCount;

    public ImageView cover;

    /**
     * The row that built these views; listeners reach its context and isFastClick through it.
     */
    final CommentItemView owner;

    CommentViewHolder(CommentItemView owner) {
        this.owner = owner;
    }

    /**
     * comment.user and comment.images are dereferenced without checks, so both must be non-null.
     * isPreview must stay the same for a given holder, since false leaves the label buttons as
     * they were.
     */
    public final void bind(Comment comment, boolean isPreview) {
        if (!TextUtils.isEmpty(comment.user.avatar)) {
            ImageLoader.getInstance().load(this.avatar, comment.user.avatar);
        } else {
            this.avatar.setImageDrawable(ResourceUtil.getDrawable("float_icon"));
        }

        if (comment.user.svip) {
            this.vipBadge.setVisibility(View.VISIBLE);
        } else {
            this.vipBadge.setVisibility(View.GONE);
        }

        this.nickname.setText(comment.user.nickname);
        this.content.setText(comment.content);
        // A lineCount of zero or less means the text has not been measured yet. All lines are
        // shown, and unless the comment is expanded, a LineCountRunnable is posted to the content
        // view's queue so it runs later on the UI thread, not during bind.
        if (comment.lineCount <= 0) {
            this.fullText.setVisibility(View.GONE);
            this.content.setMaxLines(Integer.MAX_VALUE);
            if (!comment.expanded) {
                this.content.post(new LineCountRunnable(this, comment));
            }
        } else if (!comment.expanded && comment.lineCount > 5) {
            this.content.setMaxLines(5);
            this.fullText.setVisibility(View.VISIBLE);
        } else {
            this.fullText.setVisibility(View.GONE);
            this.content.setMaxLines(Integer.MAX_VALUE);
        }

        this.fullText.setOnClickListener(new FullTextClickListener(this, comment));
        // A highlighted user wins over svip for the nickname color; content gets the highlight
        // color or a default.
        if (comment.user.highlighted) {
            this.nickname.setTextColor(-1680806);
        } else if (comment.user.svip) {
            this.nickname.setTextColor(-87004);
        } else {
            this.nickname.setTextColor(-10436269);
        }

        if (comment.user.highlighted) {
            this.content.setTextColor(-1680806);
        } else {
            this.content.setTextColor(-13487566);
        }

        // createTime is in seconds; the long multiplier turns it into milliseconds without int
        // overflow.
        this.timeText.setText(TimeUtils.formatTime(comment.createTime * 1000L));
        // Only comments that answer another user show the reply-to name, which follows the same
        // highlight-then-svip color order.
        if (comment.replyUser != null) {
            this.replyCount.setVisibility(View.VISIBLE);
            this.replyCount.setText(comment.replyUser.nickname);
            if (comment.replyUser.highlighted) {
                this.replyCount.setTextColor(-1680806);
            } else if (comment.replyUser.svip) {
                this.replyCount.setTextColor(-87004);
            } else {
                this.replyCount.setTextColor(-10436269);
            }
        } else {
            this.replyCount.setVisibility(View.GONE);
        }

        if (isPreview) {
            int bgColor;
            if (!TextUtils.isEmpty(comment.user.expLabel)) {
                this.payButton.setVisibility(View.VISIBLE);
                this.payButton.setText(comment.user.expLabel);
                String payButtonBgColor = comment.user.expColor;
                // A blank expColor, the literal text "null", or any string Color.parseColor
                // rejects all fall back to the same default color.
                if (!TextUtils.isEmpty(payButtonBgColor) && !"null".equalsIgnoreCase(payButtonBgColor)) {
                    try {
                        bgColor = Color.parseColor(payButtonBgColor);
                        this.payButton.setBackgroundDrawable(DrawableUtils.createRoundDrawable(bgColor, bgColor, 5.0F));
                    } catch (Exception e) {
                        this.payButton.setBackgroundDrawable(DrawableUtils.createRoundDrawable(-11093761, -11093761, 5.0F));
                    }
                } else {
                    this.payButton.setBackgroundDrawable(DrawableUtils.createRoundDrawable(-11093761, -11093761, 5.0F));
                }

                this.payButton.setOnClickListener(new ExpHelpClickListener(this));
            } else {
                this.payButton.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(comment.user.payLabel)) {
                this.helpButton.setVisibility(View.VISIBLE);
                this.helpButton.setText(comment.user.payLabel);
                String helpButtonBgColor = comment.user.payColor;
                // A payLevel of zero or below gets grey text on a fixed background and ignores
                // payColor. Above zero the text is white, on payColor or a default when it is
                // blank or fails to parse.
                if (comment.user.payLevel <= 0) {
                    this.helpButton.setTextColor(-7829368);
                    this.helpButton.setBackgroundDrawable(DrawableUtils.createRoundDrawable(-3022610, -3022610, 5.0F));
                } else {
                    this.helpButton.setTextColor(-1);
                    if (!TextUtils.isEmpty(helpButtonBgColor)) {
                        try {
                            bgColor = Color.parseColor(helpButtonBgColor);
                            this.helpButton.setBackgroundDrawable(DrawableUtils.createRoundDrawable(bgColor, bgColor, 5.0F));
                        } catch (Exception e) {
                            this.helpButton.setBackgroundDrawable(DrawableUtils.createRoundDrawable(-10372947, -10372947, 5.0F));
                        }
                    } else {
                        this.helpButton.setBackgroundDrawable(DrawableUtils.createRoundDrawable(-10372947, -10372947, 5.0F));
                    }
                }

                this.helpButton.setOnClickListener(new PayHelpClickListener(this));
            } else {
                this.helpButton.setVisibility(View.GONE);
            }
        }

        if (!TextUtils.isEmpty(comment.coverUrl)) {
            ImageLoader.getInstance().load(this.cover, comment.coverUrl, new CoverLoadListener(this));
        } else {
            // Clearing the tag along with hiding keeps a recycled cover from holding the previous
            // comment's state.
            this.cover.setTag("");
            this.cover.setVisibility(View.GONE);
        }

        // Only a likeStatus of 1 shows the selected icon; any other value shows the normal one.
        if (comment.likeStatus == 1) {
            this.likeIcon.setImageDrawable(ResourceUtil.getDrawable("ic_comment_like_selected"));
        } else {
            this.likeIcon.setImageDrawable(ResourceUtil.getDrawable("ic_comment_like_normal"));
        }

        // A count of zero hides the number, leaving just the icon.
        if (comment.likeCount > 0L) {
            this.likeCount.setText("" + comment.likeCount);
            this.likeCount.setVisibility(View.VISIBLE);
        } else {
            this.likeCount.setVisibility(View.GONE);
        }

        this.likeLayout.setOnClickListener(new LikeClickListener(this, comment));
        if (comment.images.size() > 0) {
            this.imageLayout.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().load(this.imageView, comment.images.get(0));
            if (comment.images.size() > 1) {
                // This is the total image count, thumbnail included, so 3 images put 3 in the
                // text.
                int moreCount = comment.images.size();
                this.imageCount.setText(String.format("等%d张图片", moreCount));
                this.imageCount.setVisibility(View.VISIBLE);
            } else {
                this.imageCount.setVisibility(View.GONE);
            }
        } else {
            this.imageLayout.setVisibility(View.GONE);
        }
    }
}
