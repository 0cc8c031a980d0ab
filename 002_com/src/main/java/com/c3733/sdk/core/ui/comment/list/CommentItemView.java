/*
 * Builds one list row for a comment. It has three stacked parts: the top comment laid out by
 * buildItemLayout, an indented column of reply rows, and an expand row made of a short bar, a
 * label and an arrow. initView creates the three parts. bindComment then fills them from a
 * Comment: it rebinds the top comment's holder, rebuilds every reply row, and picks the expand
 * label and arrow by comparing replyCount with the replies actually held. Each layout built by
 * buildItemLayout carries its CommentViewHolder as its tag, and bindComment reads that tag back to
 * bind data. Expanding is driven from outside through setExpandClickListener, and setExpandEnabled
 * swaps the label for a loading text and back.
 */
package com.c3733.sdk.core.ui.comment.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.ui.BaseView2;
import com.c3733.sdk.core.ui.PrizeCard;
import com.c3733.sdk.core.helper.DimenUtils;
import com.c3733.sdk.core.helper.ResourceUtil;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.comment.model.Comment;
import com.c3733.sdk.core.ui.floatview.phonebind.ConfirmDialog;
import com.c3733.sdk.core.widget.CircleImageView;

public final class CommentItemView extends BaseView2 {

    /**
     * Root of the top comment's layout; its tag holds the CommentViewHolder that every bindComment
     * call reuses.
     */
    private View topComment;
    /**
     * Emptied and refilled on each bindComment call, with one freshly built row per loaded reply.
     */
    private LinearLayout replyContainer;

    private LinearLayout expandRow;
    private ImageView expandArrow;
    private TextView expandText;
    /**
     * The label bindComment last chose for the expand row. setExpandEnabled(false) restores it
     * after the loading text. It starts empty, so a restore before any bind with replies leaves
     * the label blank.
     */
    private String expandLabel = "";

    private final int maxVisibleReplies = 5;

    /**
     * ConfirmDialog created by FloatTipClickListener on the first thumbnail tap and reused
     * afterwards by every thumbnail in this view; it is package-private so that listener can set
     * and read it.
     */
    ConfirmDialog floatView;

    public CommentItemView(Context context) {
        super(context);
    }

    @Override
    @SuppressLint("ResourceAsColor")
    protected final void initView(Context context) {
        setPadding(getPixelWith750(25));

        topComment = buildItemLayout(context);
        // RelativeLayout rules such as BELOW need an anchor with its own id; the view's hash code
        // supplies one without an id resource.
        topComment.setId(topComment.hashCode());
        addView(topComment, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        replyContainer = new LinearLayout(context);
        // The expand row's BELOW rule anchors to this id.
        replyContainer.setId(replyContainer.hashCode());
        // Replies stack in the order of item.replies.
        replyContainer.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams replyContainerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The 90-unit indent is avatar width 70 plus its right margin 20, so
        // replies line up under the nickname column.
        replyContainerParams.addRule(RelativeLayout.BELOW, topComment.getId());
        replyContainerParams.leftMargin = getPixelWith750(90);
        addView(replyContainer, replyContainerParams);

        // No id is needed here, because no other view anchors to the expand row.
        expandRow = new LinearLayout(context);
        expandRow.setOrientation(LinearLayout.HORIZONTAL);
        // The line, label and arrow share one baseline row.
        expandRow.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams expandRowParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // With no reply rows, the empty container wraps to zero height, so the expand row sits
        // directly under the top comment.
        expandRowParams.addRule(RelativeLayout.BELOW, replyContainer.getId());
        // This uses the same 90 indent as the reply column, so the bar starts under the replies'
        // avatars.
        expandRowParams.leftMargin = getPixelWith750(90);
        addView(expandRow, expandRowParams);

        // A plain View whose background color fills a 40 by 1 bar before the label.
        View dashLine = new View(context);
        dashLine.setBackgroundColor(-1710619);
        LinearLayout.LayoutParams dashLineParams = new LinearLayout.LayoutParams(getPixelWith750(40), getPixelWith750(1));
        dashLineParams.rightMargin = getPixelWith750(10);
        expandRow.addView(dashLine, dashLineParams);

        // Starts empty; bindComment and setExpandEnabled write its text.
        expandText = PrizeCard.createGravityTextView(context, "", -7829368, 3, false, getPixelWith750(26));
        expandRow.addView(expandText);

        // The arrow gets no drawable until bindComment picks the down or up icon.
        expandArrow = new ImageView(context);
        LinearLayout.LayoutParams expandArrowParams = new LinearLayout.LayoutParams(getPixelWith750(19), getPixelWith750(11));
        expandArrowParams.leftMargin = getPixelWith750(10);
        expandRow.addView(expandArrow, expandArrowParams);
    }

    /**
     * Click handling for expanding lives entirely in the caller's listener; this view loads no
     * replies itself. A second call replaces the earlier listener.
     */
    public final void setExpandClickListener(View.OnClickListener listener) {
        expandRow.setOnClickListener(listener);
    }

    @SuppressLint({"ResourceAsColor"})
    private View buildItemLayout(Context context) {
        RelativeLayout itemLayout = new RelativeLayout(context);
        // The holder keeps this view as its owner; its listeners use it for isFastClick, the
        // context and the shared floatView.
        CommentViewHolder holder = new CommentViewHolder(this);
        itemLayout.setTag(holder);

        ImageView avatar = new CircleImageView(context);
        avatar.setId(avatar.hashCode());
        avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        avatar.setBackgroundColor(-4210753);
        RelativeLayout.LayoutParams avatarParams = new RelativeLayout.LayoutParams(getPixelWith750(70), getPixelWith750(70));
        avatarParams.rightMargin = getPixelWith750(20);
        itemLayout.addView(avatar, avatarParams);
        holder.avatar = avatar;

        ImageView vipBadge = new ImageView(context);
        RelativeLayout.LayoutParams vipBadgeParams = new RelativeLayout.LayoutParams(getPixelWith750(70), getPixelWith750(21));
        // The avatar spans 0 to 70, and the badge is 21 high starting at 60, so it covers 60 to 81
        // across the avatar's bottom edge. With no horizontal rule it lines up left with the
        // avatar.
        vipBadgeParams.topMargin = getPixelWith750(60);
        vipBadge.setImageDrawable(ResourceUtil.getDrawable("ic_svip_bottom"));
        itemLayout.addView(vipBadge, vipBadgeParams);
        vipBadge.setVisibility(View.GONE);
        holder.vipBadge = vipBadge;

        TextView nickname = PrizeCard.createGravityTextView(context, "", -7829368, 3, false, getPixelWith750(26));
        nickname.setId(nickname.hashCode());
        RelativeLayout.LayoutParams nicknameParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        nicknameParams.addRule(RelativeLayout.RIGHT_OF, avatar.getId());
        itemLayout.addView(nickname, nicknameParams);
        holder.nickname = nickname;

        TextView replyCount = PrizeCard.createGravityTextView(context, "", -7829368, 3, false, getPixelWith750(26));
        replyCount.setId(replyCount.hashCode());
        RelativeLayout.LayoutParams replyCountParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Despite its name, this view shows the replied-to user's nickname.
        replyCountParams.addRule(RelativeLayout.RIGHT_OF, nickname.getId());
        replyCountParams.leftMargin = getPixelWith750(15);
        Drawable arrowDrawable = ResourceUtil.getDrawable("ic_comment_replies");
        // setCompoundDrawables, unlike the IntrinsicBounds variant, draws nothing for a drawable
        // without bounds, so the bounds are set here from its minimum size.
        arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(), arrowDrawable.getMinimumHeight());
        replyCount.setCompoundDrawables(arrowDrawable, (Drawable) null, (Drawable) null, (Drawable) null);
        replyCount.setCompoundDrawablePadding(getPixelWith750(15));
        itemLayout.addView(replyCount, replyCountParams);
        replyCount.setVisibility(View.GONE);
        holder.replyCount = replyCount;

        // Shown only when bind runs in preview mode and the user has a non-empty expLabel.
        Button payButton = new Button(context);
        payButton.setId(payButton.hashCode());
        // Padding and text size use dpToPx while positions use getPixelWith750, so these two scale
        // with screen density instead.
        payButton.setPadding(DimenUtils.dpToPx(20), 0, DimenUtils.dpToPx(20), 0);
        payButton.setGravity(Gravity.CENTER);
        payButton.setTextColor(-1);
        // dpToPx has already converted the value to pixels.
        payButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.dpToPx(20));
        RelativeLayout.LayoutParams payButtonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        payButtonParams.addRule(RelativeLayout.RIGHT_OF, nickname.getId());
        payButtonParams.leftMargin = getPixelWith750(10);
        payButtonParams.topMargin = getPixelWith750(3);
        itemLayout.addView(payButton, payButtonParams);
        payButton.setVisibility(View.GONE);
        holder.payButton = payButton;

        Button helpButton = new Button(context);
        helpButton.setId(helpButton.hashCode());
        helpButton.setPadding(DimenUtils.dpToPx(20), 0, DimenUtils.dpToPx(20), 0);
        helpButton.setGravity(Gravity.CENTER);
        helpButton.setTextColor(-1);
        helpButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.dpToPx(20));
        RelativeLayout.LayoutParams helpButtonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // If payButton is GONE, RelativeLayout follows the gone anchor's own RIGHT_OF rule, so
        // this button then sits right of the nickname.
        helpButtonParams.addRule(RelativeLayout.RIGHT_OF, payButton.getId());
        helpButtonParams.leftMargin = getPixelWith750(10);
        helpButtonParams.topMargin = getPixelWith750(3);
        itemLayout.addView(helpButton, helpButtonParams);
        helpButton.setVisibility(View.GONE);
        holder.helpButton = helpButton;

        // A vertical column with the like icon above the count, pinned to the right edge. Its id
        // is the LEFT_OF anchor for the text column.
        LinearLayout likeLayout = new LinearLayout(context);
        likeLayout.setId(likeLayout.hashCode());
        likeLayout.setOrientation(LinearLayout.VERTICAL);
        ImageView likeIcon = new ImageView(context);
        LinearLayout.LayoutParams likeIconParams = new LinearLayout.LayoutParams(DimenUtils.dpToPx(36), DimenUtils.dpToPx(36));
        likeIconParams.gravity = Gravity.CENTER_HORIZONTAL;
        likeLayout.addView(likeIcon, likeIconParams);
        TextView likeCount = PrizeCard.createGravityTextView(context, "", -4079167, 17, false, getPixelWith750(24));
        LinearLayout.LayoutParams likeCountParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        likeCountParams.gravity = Gravity.CENTER_HORIZONTAL;
        likeCountParams.topMargin = DimenUtils.dpToPx(5);
        likeLayout.addView(likeCount, likeCountParams);
        RelativeLayout.LayoutParams likeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Content, full-text link and images use LEFT_OF this
        // column so they never run under it.
        likeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        likeLayoutParams.leftMargin = DimenUtils.dpToPx(20);
        // likeLayout carries the click listener, so the 15 dp padding on every side widens the
        // tappable area around the icon and count.
        likeLayout.setPadding(DimenUtils.dpToPx(15), DimenUtils.dpToPx(15), DimenUtils.dpToPx(15), DimenUtils.dpToPx(15));
        itemLayout.addView(likeLayout, likeLayoutParams);
        holder.likeLayout = likeLayout;
        holder.likeIcon = likeIcon;
        holder.likeCount = likeCount;

        TextView content = PrizeCard.createGravityTextView(context, "", -16777216, 3, false, getPixelWith750(30));
        content.setId(content.hashCode());
        // bind caps this at 5 lines for long collapsed text, and the END ellipsis marks where the
        // text was cut.
        content.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        contentParams.addRule(RelativeLayout.RIGHT_OF, avatar.getId());
        // The text is bounded by the avatar on the left and the like column on
        // the right, below the nickname.
        contentParams.addRule(RelativeLayout.LEFT_OF, likeLayout.getId());
        contentParams.addRule(RelativeLayout.BELOW, nickname.getId());
        contentParams.topMargin = getPixelWith750(20);
        itemLayout.addView(content, contentParams);
        holder.content = content;

        TextView fullText = PrizeCard.createGravityTextView(context, "全文", -12791175, 5, false, getPixelWith750(25));
        fullText.setId(fullText.hashCode());
        RelativeLayout.LayoutParams fullTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // With WRAP_CONTENT and LEFT_OF, the link's right edge meets the like column, so it sits
        // at the right of the text area.
        fullTextParams.addRule(RelativeLayout.LEFT_OF, likeLayout.getId());
        fullTextParams.addRule(RelativeLayout.BELOW, content.getId());
        fullTextParams.topMargin = getPixelWith750(15);
        fullText.setVisibility(View.GONE);
        itemLayout.addView(fullText, fullTextParams);
        holder.fullText = fullText;

        // Shows only the first image, as a 160 by 160 thumbnail, followed by a count text when
        // there are more images.
        LinearLayout imageLayout = new LinearLayout(context);
        imageLayout.setId(imageLayout.hashCode());
        imageLayout.setOrientation(LinearLayout.HORIZONTAL);
        imageLayout.setGravity(Gravity.BOTTOM);
        ImageView thumbnail = new ImageView(context);
        imageLayout.addView(thumbnail, new LinearLayout.LayoutParams(getPixelWith750(160), getPixelWith750(160)));
        thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A tap on the thumbnail opens no image; it goes to FloatTipClickListener.
        thumbnail.setOnClickListener(new FloatTipClickListener(this));
        TextView moreImages = PrizeCard.createGravityTextView(context,"", -3684409, 3, false, getPixelWith750(30));
        LinearLayout.LayoutParams moreImagesParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        moreImagesParams.leftMargin = getPixelWith750(30);
        imageLayout.addView(moreImages, moreImagesParams);
        RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        imageLayoutParams.addRule(RelativeLayout.RIGHT_OF, avatar.getId());
        imageLayoutParams.addRule(RelativeLayout.LEFT_OF, likeLayout.getId());
        // When fullText is GONE, this BELOW rule falls back to fullText's own anchor, the content
        // view.
        imageLayoutParams.addRule(RelativeLayout.BELOW, fullText.getId());
        imageLayoutParams.topMargin = getPixelWith750(18);
        itemLayout.addView(imageLayout, imageLayoutParams);
        holder.imageLayout = imageLayout;
        holder.imageCount = moreImages;
        holder.imageView = thumbnail;
        imageLayout.setVisibility(View.GONE);

        TextView timeText = PrizeCard.createGravityTextView(context,"", -3684409, 3, false, getPixelWith750(26));
        timeText.setId(timeText.hashCode());
        RelativeLayout.LayoutParams timeTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        timeTextParams.addRule(RelativeLayout.RIGHT_OF, avatar.getId());
        // When the image strip is GONE, the chain falls back through fullText to the content view,
        // so the time always sits under the lowest visible text.
        timeTextParams.addRule(RelativeLayout.BELOW, imageLayout.getId());
        timeTextParams.topMargin = getPixelWith750(18);
        itemLayout.addView(timeText, timeTextParams);
        holder.timeText = timeText;

        // A TextView is not clickable by default, so a tap on this label reaches the row's own
        // listener that bindComment sets.
        TextView replyText = PrizeCard.createGravityTextView(context,"回复", -10066330, 3, false, getPixelWith750(26));
        RelativeLayout.LayoutParams replyTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        replyTextParams.addRule(RelativeLayout.RIGHT_OF, timeText.getId());
        replyTextParams.addRule(RelativeLayout.BELOW, imageLayout.getId());
        replyTextParams.topMargin = getPixelWith750(18);
        replyTextParams.leftMargin = getPixelWith750(24);
        // This bottom margin on the last row is the gap before the next reply or the reply column.
        replyTextParams.bottomMargin = getPixelWith750(30);
        itemLayout.addView(replyText, replyTextParams);

        ImageView cover = new ImageView(context);
        RelativeLayout.LayoutParams coverParams = new RelativeLayout.LayoutParams(getPixelWith750(198), getPixelWith750(158));
        coverParams.topMargin = getPixelWith750(30);
        coverParams.rightMargin = getPixelWith750(30);
        coverParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        itemLayout.addView(cover, coverParams);
        cover.setBackgroundColor(0);
        // bind hides it and clears its tag when coverUrl is empty; otherwise the image loader gets
        // CoverLoadListener.
        cover.setVisibility(View.GONE);
        holder.cover = cover;

        return itemLayout;
    }

    @SuppressLint({"ResourceAsColor"})
    public final void bindComment(Comment item) {
        // A new listener on each bind means a recycled view opens the dialog for the comment it
        // now shows.
        topComment.setOnClickListener(new OpenCommentClickListener(this, item));

        CommentViewHolder holder = (CommentViewHolder) topComment.getTag();
        // true selects preview mode, which binds the two label buttons; reply rows pass false and
        // keep them hidden.
        holder.bind(item, true);

        // Without this, a recycled view would keep the previous comment's reply rows under the new
        // ones.
        replyContainer.removeAllViews();

        // The expand row appears whenever the total is above zero, even when none of the replies
        // have been loaded yet.
        if (item.replyCount > 0L) {
            expandRow.setVisibility(View.VISIBLE);
            int replyCount;
            Comment reply;
            if (item.replies != null && item.replies.size() > 0) {
                for (replyCount = 0; replyCount < item.replies.size(); ++replyCount) {
                    reply = item.replies.get(replyCount);
                    View replyItem = buildItemLayout(this.getContext());
                    CommentViewHolder replyHolder = (CommentViewHolder) replyItem.getTag();
                    replyHolder.bind(reply, false);
                    replyContainer.addView(replyItem);
                    // Passing both the parent and the reply makes the input dialog answer that
                    // reply within its thread.
                    replyItem.setOnClickListener(new OpenReplyClickListener(this, item, reply));
                }

                // The down arrow with the "more" label means the server total exceeds what is
                // loaded. Equal or larger lists show the collapse label with the up arrow.
                if (item.replyCount > item.replies.size()) {
                    expandLabel = "展开更多回复";
                    expandText.setText(expandLabel);
                    expandArrow.setImageDrawable(ResourceUtil.getDrawable("ic_triangle_down"));
                } else {
                    expandLabel = "收起";
                    expandText.setText(expandLabel);
                    expandArrow.setImageDrawable(ResourceUtil.getDrawable("ic_triangle_up"));
                }
            } else {
                // %d accepts the long total directly; this branch covers an empty or null replies
                // list.
                expandLabel = String.format("展开%d条回复", item.replyCount);
                expandText.setText(expandLabel);
                expandArrow.setImageDrawable(ResourceUtil.getDrawable("ic_triangle_down"));
            }
        } else {
            // The reply container was already emptied above, so nothing of the old comment
            // remains.
            expandRow.setVisibility(View.GONE);
        }
    }

    /**
     * Passing true shows the loading text and makes the row ignore taps. Passing false restores
     * expandLabel and clickability, so callers must pass false when the load ends or the row stays
     * locked.
     */
    public final void setExpandEnabled(boolean loading) {
        if (loading) {
            expandText.setText(LocaleStrings.loading);
            expandRow.setClickable(false);
        } else {
            expandText.setText(expandLabel);
            expandRow.setClickable(true);
        }
    }

    /**
     * Does nothing; the child views carry their own listeners.
     */
    @Override
    public final void onClick(View v) {

    }

    @Override
    protected final void initData() {

    }

    @Override
    protected final void initListener(Context context) {

    }
}
