/*
 * Bottom share sheet. onCreate sets the style, onCreateView inflates the layout and finds the
 * views, and onStart stretches the window full width at the bottom. onViewCreated hides QQ entries
 * by channel or by a ShareUtil flag, then wires the clicks. Each target dismisses the dialog and
 * passes one SHARE_* code to the listener. QQ and QZone first request the storage permission, and
 * cancel only dismisses.
 */
package com.lormedex.calridex.social.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.lormedex.calridex.R;
import com.gj.basemodule.BaseApp;
import com.gj.basemodule.utils.ChannelUtils;
import com.gj.basemodule.utils.ShareUtil;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.List;

import tv.zenlemex.core.util.UiUtils;

/**
 * 视频分享弹框
 */
public class VideoShareDialog extends DialogFragment {
    /**
     * Codes 1 to 5 passed to ShareClickListener.onClick to say which target was chosen.
     */
    public static final int SHARE_WECHAT = 1;
    public static final int SHARE_WECHAT_CIRCLE = 2;
    public static final int SHARE_SINA = 3;
    public static final int SHARE_QZONE = 4;
    public static final int SHARE_QQ = 5;
    private TextView wechatView;
    private TextView wechatCircleView;
    private TextView sinaView;
    private TextView qZoneView;
    private TextView qqView;
    private TextView cancelView;

    /**
     * Optional: every handler checks it for null, so with none set a choice just closes the
     * dialog.
     */
    private ShareClickListener shareClickListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which happens after onCreate, so it
        // belongs here.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The views found here are used by onViewCreated, which runs after this method returns the
        // inflated view.
        View view = inflater.inflate(R.layout.dialog_video_share, container, false);
        qqView = view.findViewById(R.id.tvQQ);
        wechatCircleView = view.findViewById(R.id.tvWechatCircle);
        sinaView = view.findViewById(R.id.tvSina);
        qZoneView = view.findViewById(R.id.tvQZone);
        wechatView = view.findViewById(R.id.tvWechat);
        cancelView = view.findViewById(R.id.tvShareCancel);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window exists once the dialog is shown, so this sizing overrides the theme: full
        // width, content height, anchored to the bottom.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //oppo去掉qq分享
        String channel = ChannelUtils.getChannel(BaseApp.context);
        // Case-insensitive substring match on the channel name. A match hides only the QQ entry
        // and leaves QZone visible.
        if (!TextUtils.isEmpty(channel) && channel.toLowerCase().contains("oppo")) {
            qqView.setVisibility(View.GONE);
        }
        // Independent of the channel check: this flag hides both QQ and QZone, so either check
        // alone can remove QQ.
        if (ShareUtil.isQqShareHidden()) {
            qqView.setVisibility(View.GONE);
            qZoneView.setVisibility(View.GONE);
        }
        // QQ share goes through the permission request first. Only the callback passed to
        // onGranted() closes the dialog and reports SHARE_QQ. The callback passed to onDenied()
        // shows a toast and leaves the dialog open. rationale() supplies the text shown to the user.
        qqView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //QQ分享需要存储权限
                AndPermission.with(VideoShareDialog.this)
                        .runtime()
                        .permission(Permission.Group.STORAGE)
                        .onGranted(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> data) {
                                // The dialog is dismissed before the listener runs, so the caller
                                // reacts with the sheet already closing.
                                dismiss();
                                if (null != shareClickListener) {
                                    shareClickListener.onClick(SHARE_QQ);
                                }
                            }
                        })
                        .onDenied(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> data) {
                                UiUtils.showToast(R.string.qq_share_need_permission);
                            }
                        })
                        .rationale(new TipRationale("需要获取您的存储权限，以正常使用QQ分享功能"))
                        .start();
            }
        });
        // Same permission flow as QQ but reports SHARE_QZONE; a denial shows the same toast and
        // keeps the sheet open.
        qZoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //QQ分享需要存储权限
                AndPermission.with(VideoShareDialog.this)
                        .runtime()
                        .permission(Permission.Group.STORAGE)
                        .onGranted(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> data) {
                                dismiss();
                                if (null != shareClickListener) {
                                    shareClickListener.onClick(SHARE_QZONE);
                                }
                            }
                        })
                        .onDenied(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> data) {
                                UiUtils.showToast(R.string.qq_share_need_permission);
                            }
                        })
                        .rationale(new TipRationale("需要获取您的存储权限，以正常使用QQ分享功能"))
                        .start();

            }
        });
        // Sina and both WeChat targets need no permission, so they dismiss and report at once.
        sinaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (null != shareClickListener) {
                    shareClickListener.onClick(SHARE_SINA);
                }
            }
        });
        wechatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (null != shareClickListener) {
                    shareClickListener.onClick(SHARE_WECHAT);
                }
            }
        });
        wechatCircleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (null != shareClickListener) {
                    shareClickListener.onClick(SHARE_WECHAT_CIRCLE);
                }
            }
        });
        // Cancel never calls the listener, so the caller gets no share code.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * The handlers read this field when a click happens, so it can be set before or after the
     * dialog is shown.
     */
    public void setShareClickListener(ShareClickListener shareClickListener) {
        this.shareClickListener = shareClickListener;
    }

    /**
     * Shows the reason for the request to the user, then goes on with the request.
     */
    private static class TipRationale implements Rationale<List<String>> {
        private final String tip;

        TipRationale(String tip) {
            this.tip = tip;
        }

        @Override
        public void showRationale(Context context, List<String> data, RequestExecutor executor) {
            Toast.makeText(context, tip, Toast.LENGTH_LONG).show();
            // The toast does not wait for the user, so the system prompt follows at once.
            // executor.cancel() is never called, so this rationale never stops the request.
            executor.execute();
        }
    }

    /**
     * Receives one of the SHARE_* codes after the dialog has been dismissed.
     */
    public interface ShareClickListener {
        void onClick(int type);
    }
}
