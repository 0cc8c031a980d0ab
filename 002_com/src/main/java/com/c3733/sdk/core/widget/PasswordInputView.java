/*
 * Rounded password field: an EditText that starts masked, with an eye icon on the right that
 * switches between masked and plain text. onSetup builds and places both views, and onInit wires
 * the eye's clicks to onClick. onClick flips passwordVisible and updates the icon and the text
 * transformation together. The accessors return the EditText's contents or the EditText itself.
 */
package com.c3733.sdk.core.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.c3733.sdk.core.helper.DimenUtils;
import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.helper.ResourceUtil;
import com.c3733.sdk.core.ui.BaseView2;
import com.c3733.sdk.core.ui.PrizeCard;

public final class PasswordInputView	extends BaseView2 {

	private EditText				inputField;
	private ImageView				toggleEye;
	
	private boolean					passwordVisible;
	
	public PasswordInputView(Context ctx) {
		super(ctx);
	}
	
	@Override
	protected final void onInit() {
		// toggleEye is created in onSetup, so onSetup must run before this or the call throws a
		// NullPointerException.
		this.toggleEye.setOnClickListener(this);
	}
	
	@SuppressLint("ResourceAsColor")
    @Override
	protected final void onSetup(Context ctx) {
		this.setBackgroundDrawable(DrawableUtils.roundDrawable(0xFFF4F4F4, DimenUtils.dp(12)));
		
		this.toggleEye = PrizeCard.createScaledImageView(ctx, "eye_gray");
        // Ids taken from hashCode give the eye an id that the input's LEFT_OF rule can reference.
        this.toggleEye.setId(this.toggleEye.hashCode());
        // The 25dp/20dp padding leaves a larger tap area around the icon inside its 82x72dp box.
        this.toggleEye.setPadding(DimenUtils.dp(25), DimenUtils.dp(20), DimenUtils.dp(25), DimenUtils.dp(20));
        LayoutParams pp0 = new LayoutParams(DimenUtils.dp(82), DimenUtils.dp(72));
        pp0.addRule(CENTER_VERTICAL);
        pp0.addRule(ALIGN_PARENT_RIGHT);
        this.addView(this.toggleEye, pp0);
        
        this.inputField = new EditText(ctx);
        this.inputField.setId(this.inputField.hashCode());
        this.inputField.setPadding(DimenUtils.dp(32), DimenUtils.dp(0), DimenUtils.dp(32), DimenUtils.dp(0));
        this.inputField.setSingleLine();
        this.inputField.setHintTextColor(0xFFB1B1B1);
        this.inputField.setTextColor(Color.BLACK);
        this.inputField.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.dp(26));
        this.inputField.setGravity(Gravity.CENTER_VERTICAL);
        this.inputField.setBackgroundColor(Color.TRANSPARENT);
        this.inputField.setTransformationMethod(PasswordTransformationMethod.getInstance());
        this.inputField.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // The MATCH_PARENT width is bounded by LEFT_OF, so the field fills everything to the left
        // of the eye.
        LayoutParams pp1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        pp1.addRule(CENTER_VERTICAL);
        pp1.addRule(LEFT_OF, this.toggleEye.getId());
        this.addView(this.inputField, pp1);
	}
	
	public final void setHint(String hint)	{
		this.inputField.setHint(hint);
	}
	
    public final Editable getText() {
        return this.inputField.getText();
    }
	
	@Override
	protected final void onLoad(Context ctx) {
		
	}

    
    public final void setText(String text)  {
        this.inputField.setText(text);
    }
    
    public final EditText getInputField() {
        return this.inputField;
    }
    
    @Override
    public final void onClick(View v) {
        if (v == this.toggleEye) {
            // The flag, icon and transformation change together. A null transformation shows plain
            // text, and the password transformation masks it again.
            this.passwordVisible = !this.passwordVisible;
            this.toggleEye.setImageBitmap(this.passwordVisible ? ResourceUtil.loadBitmap("eye_org") : ResourceUtil.loadBitmap("eye_gray"));
            this.inputField.setTransformationMethod(this.passwordVisible ? null : PasswordTransformationMethod.getInstance());
            // Moves the cursor to the end of the text after each toggle.
            this.inputField.setSelection(this.inputField.getText().length());
        }
    }
}
