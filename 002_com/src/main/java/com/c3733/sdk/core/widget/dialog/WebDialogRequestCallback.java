/*
 * After the preload request, hides the loading indicator and opens the web dialog's URL. When the
 * dialog has post data, it POSTs a form body built here from the user token, a signed param token,
 * the session id and the agent id, instead of the dialog's own post data. Otherwise it does a
 * plain GET. On failure it shows a toast and dismisses the dialog.
 */
package com.c3733.sdk.core.widget.dialog;

import android.webkit.WebView;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.bean.UserInfo;
import com.c3733.sdk.core.helper.Navigator;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.net.RequestListener;

/**
 * 网页请求结果监听
 */
final class WebDialogRequestCallback implements RequestListener
{
	private LoadWebTask task;
	
	WebDialogRequestCallback(LoadWebTask task)
	{
		this.task = task;
	}
	
	@Override
	public final void onSuccess()
	{
		LoadingDialog.hideLoading();
		
		if(this.task.webDialog.postData != null)
		{
			WebView webView = this.task.webDialog.webView;
			String url = this.task.webDialog.url;
			Navigator params = CoreApi.getSDKParams();
			UserInfo userInfo = CoreApi.getUserInfo();
			String token = userInfo == null ? "" : userInfo.token;
			// param_token = md5Hex(md5Hex(token + "float") + appSecret). The token is empty when no
			// user is logged in.
			String paramToken = ShadowHookConfig.md5Hex(ShadowHookConfig.md5Hex(token + "float") + params.appSecret);
			StringBuilder postData = new StringBuilder("user_token=");
			postData.append(token).append("&param_token=");
			postData.append(paramToken).append("&session_id=");
			if (params == null)
			{
				postData.append("");
			}
			else
			{
				if (params.sessionId == null)
				{
					postData.append("");
				}
				else
				{
					postData.append(params.sessionId);
				}
			}
			String agentId = "";
			// A missing, empty or "default" agent id is sent as "0".
			if (ShadowHookConfig.isNullOrEmpty(CoreApi.getSDKParams().agentId) 
					|| "default".equals(CoreApi.getSDKParams().agentId))
			{
				agentId = "0";
			}
			else
			{
				agentId = CoreApi.getSDKParams().agentId;
			}

			postData.append("&agent_id=").append(agentId);

			// Example body: user_token=t&param_token=h&session_id=s&agent_id=0; values are not
			// URL-encoded, and getBytes uses the platform charset.
			webView.postUrl(url, postData.toString().getBytes());
		}
		else
		{
			this.task.webDialog.webView.loadUrl(this.task.webDialog.url);
		}
	}
	
	@Override
	public final void onFailure()
	{
		LoadingDialog.hideLoading();
		ShadowHookConfig.showToast(LocaleStrings.requestFailed);
		this.task.webDialog.dialog.dismiss();
	}
}
