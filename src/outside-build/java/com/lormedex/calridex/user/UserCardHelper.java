/*
 * Opens a user's profile either as a card dialog or through the /chat/OtherInfoActivity route.
 * showUserCard goes through a singleton that debounces taps and remembers up to 50 recent ids of
 * each kind. It asks UserRepository for a user's systemId only when the id is in neither list;
 * systemId 2 selects the route and any other value the dialog. Every dialog is built by
 * buildUserCardDialog, which wires the follow, private-message and report clicks. The message
 * click asks ChatRepository whether chatting is allowed, tied to the activity lifecycle when the
 * context is a BaseMFragmentActivity.
 */
package com.lormedex.calridex.user;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.lifecycle.Lifecycle;

import cn.lormedex.calridex.ui.dialog.UserCardDialog;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lormedex.calridex.R;
import com.lormedex.calridex.android.util.ReportHelper;
import com.lormedex.calridex.chat.api.ChatRepository;
import com.lormedex.calridex.social.model.ChatResult;
import com.lormedex.calridex.user.api.UserRepository;
import com.lormedex.calridex.user.model.UserExtraInfo;
import com.gj.basemodule.base.BaseMFragmentActivity;
import com.gj.basemodule.common.Constants;
import com.gj.basemodule.common.OperationHelper;
import com.gj.basemodule.rx.BaseObserver;
import com.gj.rong.activity.RongConversationActivity;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.List;

import tv.zenlemex.core.util.UiUtils;

public class UserCardHelper {
    /**
     * A process-wide cache and throttle; its fields are shared by every caller of getInstance.
     */
    static class UserSystemIdManager {
        private static UserSystemIdManager instance;
        /**
         * Set while a systemId lookup is in flight; further openUserCard calls do nothing until
         * onNext or onError clears it.
         */
        private boolean requesting = false;
        /**
         * Epoch millis of the last openUserCard call, whether it was accepted or dropped.
         */
        private long lastRequestTime;
        /**
         * Ids known to have systemId 2, oldest first, capped at 50.
         */
        private List<String> systemTwoUserIds = new ArrayList<>();
        private List<String> regularUserIds = new ArrayList<>();

        private UserSystemIdManager() {

        }

        public static UserSystemIdManager getInstance() {
            // Locks on the class for every call, so the instance is created at most once even
            // across threads.
            synchronized (UserSystemIdManager.class) {
                if (instance == null) {
                    instance = new UserSystemIdManager();
                }
                return instance;
            }
        }
        public void openUserCard(Context context, String userId) {
            long current = System.currentTimeMillis();
            // A call within 800 ms of the previous one is dropped and also restarts the window.
            // Example with taps every 500 ms: t=0 is accepted, t=500 is dropped (gap 500), and
            // t=1000 is dropped (gap 500 from t=500).
            if (current - lastRequestTime < 800) {
                lastRequestTime = System.currentTimeMillis();
                return;
            }
            lastRequestTime = System.currentTimeMillis();
            if (!requesting) {
                // A cached regular id skips the network, and the dialog is built on the main
                // thread, posted there when the call comes from another thread.
                if (regularUserIds.contains(userId)) { //从以在列表中进行查询，如果存在直接打开信息页面
                    if (UiUtils.isMainThread()) {
                        UserCardHelper.createUserCardDialog(context, null, userId, null, false);
                    } else {
                        UiUtils.getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                UserCardHelper.createUserCardDialog(context, null, userId, null, false);
                            }
                        });
                    }
                } else if (systemTwoUserIds.contains(userId)) {
                   ARouter.getInstance().build("/chat/OtherInfoActivity").withString("USER_ID", userId).navigation();
                } else {
                    //获取用户状态
                    requesting = true;
                    // requesting is cleared on both success and error; a null result clears it
                    // without opening anything.
                    UserRepository.getInstance().getUserExtraInfo(userId).subscribe(new BaseObserver<UserExtraInfo>() {
                        @Override
                        public void onNext(UserExtraInfo userExtraInfo) {
                            requesting = false;
                            if (userExtraInfo != null) {
                                if (userExtraInfo.systemId == 2) { // systemId 为 2 的用户打开他人信息页
                                    systemTwoUserIds.add(userId);
                                    //最多保存50个用户
                                    if (systemTwoUserIds.size() > 50) {
                                        // The id is appended before trimming, so the list briefly
                                        // holds 51 entries and remove(0) drops the oldest.
                                        systemTwoUserIds.remove(0);
                                    }
                                    ARouter.getInstance().build("/chat/OtherInfoActivity").withString("USER_ID", userId).navigation();
                                } else { // 其他用户弹出用户卡片
                                    regularUserIds.add(userId);
                                    if (regularUserIds.size() > 50) {
                                        regularUserIds.remove(0);
                                    }
                                    // Opens the card after caching the id; unlike the cached path,
                                    // this call is not posted to the main thread.
                                    UserCardHelper.createUserCardDialog(context, null, userId, null, false);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            requesting = false;
                        }
                    });
                }
            }
        }
    }

    public static void showUserCard(Context context, String userId) {
        UserSystemIdManager.getInstance().openUserCard(context, userId);
    }

    /**
     * Ignores systemId and opens the card dialog directly, bypassing the throttle and both caches.
     */
    public static void showUserCardWithId(Context context, String userId, int systemId) {
        UserCardHelper.createUserCardDialog(context, null, userId, null, false);
    }




    private static void startChatIfAllowed(final Context context, final String userId, final String userName, final String userPic, final String mRoomId) {
        // Subscribed without a lifecycle scope, so the callback can still start a conversation
        // after the caller is gone. It is used when the context is not a BaseMFragmentActivity.
        ChatRepository.getInstance().checkCanChat(userId).subscribe(new BaseObserver<ChatResult>() {
            @Override
            public void onNext(ChatResult result) {
                if (result.canChat) {
                    RongConversationActivity.startConversation(context, userId, userName, userPic, false, false, 1, mRoomId);
                } else {
                    UiUtils.showToastText(result.msg);
                }
            }
        });
    }

    /**
     * 打开用户信息对话框
     *
     * @param isAnchor 是否主播
     */
    private static UserCardDialog buildActivityUserCardDialog(final BaseMFragmentActivity context, final String userName, final String userId, String userPic, boolean isAnchor) {

        // isPrivateChatIn is always passed as false.
        return buildUserCardDialog(context, userName, userId, userPic, isAnchor, false);
    }

    public static UserCardDialog createActivityUserCardDialog(final BaseMFragmentActivity context, final String userName, final String userId, String userPic, boolean isAnchor) {
        return buildActivityUserCardDialog(context, userName, userId, userPic, isAnchor);
    }

    private static UserCardDialog buildUserCardDialog(final Context context, final String userName, final String userId, String userPic, boolean isAnchor, boolean isPrivateChatIn) {
        // isAnchor is passed as the type string "2" for an anchor and "1" otherwise.
        final UserCardDialog dialog = new UserCardDialog(context, userName, isAnchor ? "2" : "1", userId, userPic, isPrivateChatIn);
        // The chat price is fixed at "1" for every card.
        String chatPrice = "1";
        dialog.setChatPrice(chatPrice);
        // One listener serves both the action and the report clicks and branches on the clicked
        // view's id; any other id does nothing.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.btn_follow) {
                    OperationHelper.build()
                            .onOldEvent("followBroadcasterInPersonalCard");
                } else if (id == R.id.tv_private_msg) {
                    if (context instanceof BaseMFragmentActivity) {
                        // Id, name, avatar and room are read from the dialog at click time rather
                        // than from the arguments, which can be null, as they are for userName and
                        // userPic in openUserCard.
                        startChatWithLifecycle((BaseMFragmentActivity) context, dialog.getUserId(), dialog.getUserName(), dialog.getUserAvatar(), dialog.getRoomId());
                    } else{
                        startChatIfAllowed(context, dialog.getUserId(), dialog.getUserName(), dialog.getUserAvatar(), dialog.getRoomId());
                    }
                } else if (id == R.id.iv_report) {
                    // startReport needs an Activity; any other context falls back to
                    // startReportFromContext.
                    if (context instanceof Activity) {
                        ReportHelper.startReport((Activity) context, Constants.COMMON_REPORT_TYPE_USER, dialog.getUserId(), 0);
                    } else {
                        ReportHelper.startReportFromContext(context, Constants.COMMON_REPORT_TYPE_USER, dialog.getUserId());
                    }

                }
            }
        };
        dialog.setOnActionClickListener(clickListener);
        dialog.setOnReportClickListener(clickListener);

        // The dialog is already showing when it is returned, so callers do not call showDialog
        // again.
        dialog.showDialog();
        return dialog;
    }

    private static void startChatWithLifecycle(final BaseMFragmentActivity context, final String userId, final String userName, final String userPic, final String mRoomId) {
        // AutoDispose ends the subscription at ON_DESTROY, so no conversation is started and no
        // toast is shown after the activity is destroyed.
        ChatRepository.getInstance().checkCanChat(userId).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(context, Lifecycle.Event.ON_DESTROY))).subscribe(new BaseObserver<ChatResult>() {
            @Override
            public void onNext(ChatResult result) {
                if (result.canChat) {
                    RongConversationActivity.startConversation(context, userId, userName, userPic, false, false, 1, mRoomId);
                } else {
                    UiUtils.showToastText(result.msg);
                }
            }
        });
    }

    /**
     * Always passes isPrivateChatIn as false; createUserCardDialogInChat below passes the caller's
     * value through.
     */
    public static UserCardDialog createUserCardDialog(final Context context, final String userName, final String userId, String userPic, boolean isAnchor) {
        return buildUserCardDialog(context, userName, userId, userPic, isAnchor, false);
    }
    public static UserCardDialog createUserCardDialogInChat(final Context context, final String userName, final String userId, String userPic, boolean isAnchor, boolean isPrivateChatIn) {
        return buildUserCardDialog(context, userName, userId, userPic, isAnchor, isPrivateChatIn);
    }
}
