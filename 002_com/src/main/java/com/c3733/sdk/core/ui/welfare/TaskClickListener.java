/*
 * Decides what a tap on a task row's action button does, based on the list type and the task's tag
 * string. Each tag is first mapped to a small index, and the index then selects the action. A
 * claimable task sends a reward request after a login check; otherwise the user is sent to the
 * page, dialog, web recharge or game for that task. Claims show LoadingDialog before the request
 * and rely on ClaimRequestCallback or SignRequestCallback to dismiss it and refresh the list.
 */
package com.c3733.sdk.core.ui.welfare;

import android.text.TextUtils;
import android.view.View;

import com.c3733.sdk.core.AuthState;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.helper.MissionItem;
import com.c3733.sdk.core.helper.Navigator;
import com.c3733.sdk.core.cache.CacheStore;
import com.c3733.sdk.core.manager.CloudGameManager;
import com.c3733.sdk.core.net.AccountApi;
import com.c3733.sdk.core.net.AccountHelper;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.floatview.phonebind.ConfirmDialog;
import com.c3733.sdk.core.ui.floatview.view.FloatPageHost;

/**
 * Created by TaskItemView.bind on every binding, so its fields always match what the row currently
 * shows.
 */
final class TaskClickListener implements View.OnClickListener {
    private TaskItemView itemView;
    private int type;
    private MissionItem task;
    private FloatPageHost callback;

    TaskClickListener(TaskItemView itemView, int type, MissionItem task, FloatPageHost callback) {
        this.itemView = itemView;
        this.type = type;
        this.task = task;
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        // Returns early when the row's isFastClick reports true, before any request, dialog or
        // navigation starts.
        if (itemView.isFastClick()) {
            return;
        }

        // Stays -1 for a tag that no case names; no index case matches -1, so such a tap does
        // nothing.
        int index = -1;
        switch (type) {
            case 0: {
                // isFinish 2 is the state ClaimRequestCallback sets after a claim. A tap on such a
                // task ends here, in line with the grey done button.
                if (task.isFinish == 2) {
                    break;
                }

                // Type 0 tags map as: sign 0, play_time 1, gold_dial 2, pay 3, pay100 4, pay500 5.
                // The three pay tags share one branch below.
                switch (task.tag) {
                    case "pay100":
                        index = 4;
                        break;
                    case "pay500":
                        index = 5;
                        break;
                    case "pay":
                        index = 3;
                        break;
                    case "sign":
                        index = 0;
                        break;
                    case "play_time":
                        index = 1;
                        break;
                    case "gold_dial":
                        index = 2;
                        break;
                }

                switch (index) {
                    case 0: {
                        Navigator.openSign(itemView.getContext());
                        break;
                    }
                    case 1: {
                        if (task.isFinish == 1) {
                            // Claim path shared by every claimable branch. A logged-out user goes
                            // to the account page and no request is sent. LoadingDialog.show runs
                            // before the request because the callback dismisses it on both success
                            // and failure.
                            if (CloudGameManager.getInstance().isLogin()) {
                                LoadingDialog.show();
                                AccountApi.receiveTaskReward(task.ruleId, new ClaimRequestCallback(itemView, task));
                            } else {
                                Navigator.openAccount(itemView.getContext());
                            }
                        } else {
                            ConfirmDialog dialog = new ConfirmDialog(itemView.getContext());
                            // An unfinished play_time task opens a tip dialog instead of
                            // navigating, and the dialog's result goes to PayDialogListener.
                            dialog.showWithCancel(LocaleStrings.taskTip, LocaleStrings.onlineTaskHint, LocaleStrings.confirm, null, new PayDialogListener(this));
                        }
                        break;
                    }
                    case 2: {
                        if (task.isFinish == 1) {
                            if (CloudGameManager.getInstance().isLogin()) {
                                LoadingDialog.show();
                                AccountApi.receiveTaskReward(task.ruleId, new ClaimRequestCallback(itemView, task));
                            } else {
                                Navigator.openAccount(itemView.getContext());
                            }
                        } else {
                            // An unfinished gold_dial task opens page 1029 with the flag false,
                            // the same call type 2 makes for gold_dial.
                            Navigator.openPage(itemView.getContext(), 1029, false);
                        }
                        break;
                    }
                    case 3:
                    case 4:
                    case 5: {
                        if (task.isFinish == 1) {
                            if (CloudGameManager.getInstance().isLogin()) {
                                LoadingDialog.show();
                                AccountApi.receiveTaskReward(task.ruleId, new ClaimRequestCallback(itemView, task));
                            } else {
                                Navigator.openAccount(itemView.getContext());
                            }
                        } else {
                            // Recharge flow for unfinished pay tasks; the same code appears in the
                            // type 1 pay branch.
                            String page = AccountHelper.getRechargeUrl();

                            // The web page opens only when the web-recharge flag is on and the
                            // user is not logged in. In every other case the host shows the page;
                            // for example, flag on and logged in still goes through
                            // callback.showPage.
                            if (CacheStore.getInstance().isWebRecharge() && !CloudGameManager.getInstance().isLogin()) {
                                Navigator.openWeb(itemView.getContext(), page, "PlatformCoin");
                            } else {
                                // beforeNavigate runs before navigateInPlace is read. That flag
                                // chooses the one-argument showPage or the two-argument form with
                                // an empty second argument.
                                itemView.beforeNavigate();
                                if (itemView.navigateInPlace) {
                                    callback.showPage(page);
                                } else {
                                    callback.showPage(page, "");
                                }
                            }
                        }
                        break;
                    }
                }
            }
            break;
            // Type 1 has no isFinish check. Claimability comes only from the progress numbers, and
            // only the pay and sign tags do anything.
            case 1: {
                switch (task.tag) {
                    case "pay":
                        index = 1;
                        break;
                    case "sign":
                        index = 0;
                        break;
                }

                switch (index) {
                    case 0: {
                        Navigator.openSign(itemView.getContext());
                        break;
                    }
                    case 1: {
                        // Example: group number 10 against a need value of 10 claims the reward,
                        // while 3 against 10 falls through to recharge.
                        if (task.getGroupNumber() >= task.getNeedValueNumber()) {
                            if (CloudGameManager.getInstance().isLogin()) {
                                LoadingDialog.show();
                                // Level rewards are claimed by tag and missionLevel, not ruleId.
                                // SignRequestCallback then marks the item shown, so bind draws it
                                // as done.
                                AccountApi.receiveLevelReward(task.tag, task.missionLevel, new SignRequestCallback(itemView, task));
                            } else {
                                Navigator.openAccount(itemView.getContext());
                            }
                        } else {
                            String page = AccountHelper.getRechargeUrl();

                            if (CacheStore.getInstance().isWebRecharge() && !CloudGameManager.getInstance().isLogin()) {
                                Navigator.openWeb(itemView.getContext(), page, "PlatformCoin");
                            } else {
                                itemView.beforeNavigate();
                                if (itemView.navigateInPlace) {
                                    callback.showPage(page);
                                } else {
                                    callback.showPage(page, "");
                                }
                            }
                        }
                        break;
                    }
                }
            }
            break;
            case 2: {
                // As in type 0, a task already at isFinish 2 ignores the tap.
                if (task.isFinish == 2) {
                    break;
                }

                // Type 2 tags map as: band_email 0, mobile 1, follow_gzh 2, bind_wx 3, first_pay
                // 4, pay100 5, mem_info 6, down_game 7, gold_dial 8, down_zasq 9.
                switch (task.tag) {
                    case "pay100":
                        index = 5;
                        break;
                    case "first_pay":
                        index = 4;
                        break;
                    case "gold_dial":
                        index = 8;
                        break;
                    case "down_game":
                        index = 7;
                        break;
                    case "mem_info":
                        index = 6;
                        break;
                    case "bind_wx":
                        index = 3;
                        break;
                    case "follow_gzh":
                        index = 2;
                        break;
                    case "mobile":
                        index = 1;
                        break;
                    case "band_email":
                        index = 0;
                        break;
                    case "down_zasq":
                        index = 9;
                        break;
                }

                switch (index) {
                    case 0: {
                        // For band_email, and likewise mobile and mem_info, the unfinished path
                        // and the logged-out path both end at the account page. Only a logged-in
                        // user with a claimable task sends a request.
                        if (task.isFinish == 1) {
                            if (CloudGameManager.getInstance().isLogin()) {
                                LoadingDialog.show();
                                AccountApi.receiveTaskReward(task.ruleId, new ClaimRequestCallback(itemView, task));
                            } else {
                                Navigator.openAccount(itemView.getContext());
                            }
                        } else {
                            Navigator.openAccount(itemView.getContext());
                        }
                        break;
                    }
                    case 1: {
                        if (task.isFinish == 1) {
                            if (CloudGameManager.getInstance().isLogin()) {
                                LoadingDialog.show();
                                AccountApi.receiveTaskReward(task.ruleId, new ClaimRequestCallback(itemView, task));
                            } else {
                                Navigator.openAccount(itemView.getContext());
                            }
                        } else {
                            Navigator.openAccount(itemView.getContext());
                        }
                        break;
                    }
                    case 2:
                    case 3: {
                        if (task.isFinish == 1) {
                            if (CloudGameManager.getInstance().isLogin()) {
                                LoadingDialog.show();
                                AccountApi.receiveTaskReward(task.ruleId, new ClaimRequestCallback(itemView, task));
                            } else {
                                Navigator.openAccount(itemView.getContext());
                            }
                        } else {
                            // An unfinished follow_gzh or bind_wx task opens page 5002 with the
                            // flag true.
                            Navigator.openPage(itemView.getContext(), 5002, true);
                        }
                        break;
                    }
                    case 4:
                    case 5: {
                        if (task.isFinish == 1) {
                            if (CloudGameManager.getInstance().isLogin()) {
                                LoadingDialog.show();
                                AccountApi.receiveTaskReward(task.ruleId, new ClaimRequestCallback(itemView, task));
                            } else {
                                Navigator.openAccount(itemView.getContext());
                            }
                        } else {
                            ConfirmDialog dialog = new ConfirmDialog(itemView.getContext());

                            String msg;

                            // first_pay fills payTipFormat with 6 and pay100 fills it with 100.
                            // The dialog's result goes to SecondPayDialogListener.
                            if (task.tag.equals("first_pay")) {
                                msg = String.format(LocaleStrings.rechargeTaskHint, 6);
                            } else {
                                msg = String.format(LocaleStrings.rechargeTaskHint, 100);
                            }
                            dialog.showWithCancel(LocaleStrings.taskTip, msg, LocaleStrings.confirm, null, new SecondPayDialogListener(this));
                        }
                        break;
                    }
                    case 6: {
                        if (task.isFinish == 1) {
                            if (CloudGameManager.getInstance().isLogin()) {
                                LoadingDialog.show();
                                AccountApi.receiveTaskReward(task.ruleId, new ClaimRequestCallback(itemView, task));
                            } else {
                                Navigator.openAccount(itemView.getContext());
                            }
                        } else {
                            Navigator.openAccount(itemView.getContext());
                        }
                        break;
                    }
                    case 7: {
                        if (task.isFinish == 1) {
                            if (CloudGameManager.getInstance().isLogin()) {
                                LoadingDialog.show();
                                AccountApi.receiveTaskReward(task.ruleId, new ClaimRequestCallback(itemView, task));
                            } else {
                                Navigator.openAccount(itemView.getContext());
                            }
                        } else {
                            // down_game opens the game whose id AuthState holds, not an id carried
                            // by the task.
                            Navigator.openGame(itemView.getContext(), AuthState.getInstance().gameId, 0);
                        }
                        break;
                    }
                    case 8: {
                        if (task.isFinish == 1) {
                            if (CloudGameManager.getInstance().isLogin()) {
                                LoadingDialog.show();
                                AccountApi.receiveTaskReward(task.ruleId, new ClaimRequestCallback(itemView, task));
                            } else {
                                Navigator.openAccount(itemView.getContext());
                            }
                        } else {
                            Navigator.openPage(itemView.getContext(), 1029, false);
                        }
                        break;
                    }
                    case 9: {
                        if (task.isFinish == 1) {
                            if (CloudGameManager.getInstance().isLogin()) {
                                LoadingDialog.show();
                                AccountApi.receiveTaskReward(task.ruleId, new ClaimRequestCallback(itemView, task));
                            } else {
                                Navigator.openAccount(itemView.getContext());
                            }
                        } else if (TextUtils.isEmpty(task.jumpGameId)) {
                            Navigator.openAccount(itemView.getContext());
                        } else {
                            Navigator.openGame(itemView.getContext(), task.jumpGameId, 0);
                        }
                        break;
                    }
                }
            }
            break;
        }
    }
}
