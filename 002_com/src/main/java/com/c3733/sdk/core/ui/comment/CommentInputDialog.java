package com.c3733.sdk.core.ui.comment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.c3733.sdk.core.AuthState;
import com.c3733.sdk.core.helper.DimenUtils;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.helper.ResourceUtil;
import com.c3733.sdk.core.net.AccountApi;
import com.c3733.sdk.core.ui.comment.model.Comment;
import com.c3733.sdk.core.ui.BaseView2;
import com.c3733.sdk.core.widget.dialog.DialogWrapper;

/**
 * 评论输入窗口，会根据键盘弹出情况自动关闭
 */
public final class CommentInputDialog extends BaseView2 {

    /**
     * Holds the last distance between the input panel's bottom and the screen bottom.
     * CommentLayoutListener uses it to spot the keyboard closing.
     */
    int keyboardHeight = 0;
    RelativeLayout root;
    ImageView sendButton;
    EditText input;
    /**
     * This stays null until showInput runs. onClick and CommentLayoutListener both dismiss it, so
     * showInput must be called first.
     */
    DialogWrapper popup;
    private Comment comment;
    private Comment replyComment;
    /**
     * The limit counts UTF-16 chars and is checked against the trimmed text.
     */
    private int maxLength = 4000;

    /**
     * 回复双方都存在时以回复为准； 如果回复为空，则以评论为准
     */
    public CommentInputDialog(Context context, Comment comment, Comment replyComment) {
        super(context);
        this.comment = comment;
        this.replyComment = replyComment;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void buildLayout(Context context) {
        root = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        root.setBackgroundColor(Color.WHITE);
        root.setLayoutParams(rp);
        addView(root);

        sendButton = new ImageView(getContext());
        // LEFT_OF needs an id on the anchor view. The hash code serves as that id, so the input
        // ends where the button starts.
        int id = sendButton.hashCode();
        sendButton.setId(id);
        rp = new RelativeLayout.LayoutParams(DimenUtils.dp(96), DimenUtils.dp(96));
        rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The 96 dp box minus 30 on each side leaves a 36x36 icon.
        sendButton.setPadding(DimenUtils.dp(30), DimenUtils.dp(30), DimenUtils.dp(30), DimenUtils.dp(30));
        sendButton.setScaleType(ImageView.ScaleType.FIT_XY);
        sendButton.setImageDrawable(ResourceUtil.getDrawable("ic_send_comment_normal"));
        root.addView(sendButton, rp);

        input = new EditText(getContext());
        rp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rp.addRule(RelativeLayout.LEFT_OF, id);
        input.setPadding(DimenUtils.dp(30), DimenUtils.dp(30), 0, DimenUtils.dp(30));
        input.setMinLines(3);
        input.setBackgroundColor(Color.TRANSPARENT);
        input.setGravity(Gravity.TOP);
        input.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.dp(30));
        input.setTextColor(Color.BLACK);
        input.setHintTextColor(Color.GRAY);
        root.addView(input, rp);

        input.requestFocus();
        input.addTextChangedListener(new CommentTextWatcher(this));
        input.addOnLayoutChangeListener(new CommentLayoutListener(this));
    }

    @Override
    protected void afterBuild(Context context) {

    }

    @Override
    protected void bindClicks() {
        root.setOnClickListener(this);
        setOnClickListener(this);
        sendButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Clicks on the panel are swallowed. Any other click that reaches this view closes the
        // popup.
        if (view == root) {
            // 点击输入区域时不关闭
        } else if (view == sendButton) {
            String content = input.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast("请输入文字");
            } else if (content.length() < 5) {
                com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast("亲，评论内容不可少于5个字哦~");
            } else if (content.length() > maxLength) {
                com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast("超过最大字数限制" + maxLength);
            } else {
                LoadingDialog.show(getContext());
                // A missing comment or reply is sent as a null id.
                AccountApi.postComment(AuthState.getInstance().appId,
                        comment == null ? null : comment.id,
                        replyComment == null ? null : replyComment.id,
                        content, false, true, new SendCommentCallback(this));
            }
        } else {
            popup.dismiss();
        }
    }

    public void showInput() {
        // The popup is built once and reused on later calls.
        if (popup == null) {
            popup = new DialogWrapper(getContext(), true, null);
            popup.setWindowAnimations(0);
            popup.setOnDismissListener(new PopupListener(this));
        }
        // The hint follows the constructor's priority: the reply first, then the comment, then a
        // generic prompt.
        if (replyComment != null) {
            input.setHint("回复 @" + replyComment.user.nickname);
        } else if (comment != null) {
            input.setHint("回复 @" + comment.user.nickname);
        } else {
            input.setHint("留下你的精彩评论吧~~");
        }
        popup.setContentView(this);
    }

}
