/*
 * Shows a watch-history list in a RecyclerView, one row per WatchHistoryRoomBean, with a date
 * header wherever the day changes from the row above. setHistoryList replaces the whole list and
 * redraws it. markAttention flips the follow flag on matching rows and redraws only those rows.
 * Row and follow taps go to an OnItemActionListener set by the caller, after a fast-double-click
 * check drops repeats. Until a list is set, the adapter reports zero items.
 */
package com.lormedex.calridex.social.itemviewbinder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lormedex.calridex.R;
import com.lormedex.calridex.social.model.WatchHistoryRoomBean;
import com.gj.basemodule.model.UserInfoConfig;
import com.gj.basemodule.ui.widget.CornerImageView;
import com.gj.basemodule.utils.DateUtils;
import com.gj.basemodule.utils.Utils;

import java.util.List;

public class WatchHistoryAdapter extends RecyclerView.Adapter<WatchHistoryAdapter.WatchHistoryViewHolder> {

    private Context context;
    /**
     * Null until setHistoryList runs; getItemCount treats null as empty, and markAttention writes
     * into this same list object.
     */
    private List<WatchHistoryRoomBean> historyList;
    /**
     * May stay null; both click handlers check it before calling, so taps are simply ignored
     * without a listener.
     */
    private OnItemActionListener listener;

    public WatchHistoryAdapter(Context context) {
        this.context = context;
    }

    private boolean isSameDay(long timestamp1, long timestamp2) {
        return DateUtils.isSameDay(timestamp1, timestamp2);
    }

    @Override
    public void onBindViewHolder(@NonNull WatchHistoryViewHolder viewHolder, final int position) {
        final WatchHistoryRoomBean room = historyList.get(position);
        // The date header is only shown on the first item of each day
        if(position == 0) {
            viewHolder.timeView.setVisibility(View.VISIBLE);
        } else if(isSameDay(room.getWatchTime() * 1000, historyList.get(position - 1).getWatchTime() * 1000)) {
            viewHolder.timeView.setVisibility(View.GONE);
        } else {
            viewHolder.timeView.setVisibility(View.VISIBLE);
        }
        // The text is set even when the header is hidden, so a recycled holder never keeps another
        // row's date; today's entries read as today, others as yyyy.MM.dd.
        if (DateUtils.isToday(room.getWatchTime() * 1000)) {
            viewHolder.timeView.setText(R.string.today);
        } else {
            viewHolder.timeView.setText(DateUtils.formatDate(room.getWatchTime() * 1000, "yyyy.MM.dd"));
        }
        // If the avatar load fails, Glide shows the given drawable instead.
        Glide.with(context).load(room.getMHeadPic()).apply(RequestOptions.errorOf(R.drawable.tuhao_baview_tuhao_bgview)).into(viewHolder.avatarView);
        if (room.isVerified()) {
            viewHolder.plusVView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.plusVView.setVisibility(View.GONE);
        }
        viewHolder.nicknameView.setText(room.getMNickname());
        // The level string is passed unchanged, with the "user_anchor_" prefix, to build the level
        // image URI.
        Glide.with(context).load(Utils.getLevelImageResourceUri("user_anchor_", room.getMLevel())).into(viewHolder.levelView);
        if (room.isIsPlaying()) {
            viewHolder.playingView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.playingView.setVisibility(View.GONE);
        }
        // Set on every bind so the handler captures this row's bean and the position seen at this
        // bind.
        viewHolder.followView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                if (listener != null) {
                    listener.onFollowClick(position, room);
                }
            }
        });
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                if (listener != null) {
                    listener.onItemClick(room);
                }
            }
        });
        viewHolder.bioView.setText(room.getAnnouncement());
        // The follow button shows only for rooms not yet followed whose mid differs from the
        // signed-in user's id; getMid must be non-null here, or equals throws.
        if (!room.isAttention() && !room.getMid().equals(UserInfoConfig.getInstance().id)) {
            viewHolder.followView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.followView.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public WatchHistoryViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_watch_history_list_item, viewGroup, false);
        return new WatchHistoryViewHolder(view);
    }

    /**
     * Kept by reference and the whole adapter redrawn; passing null empties the list.
     */
    public void setHistoryList(List<WatchHistoryRoomBean> historyList) {
        this.historyList = historyList;
        notifyDataSetChanged();
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return historyList == null ? 0 : historyList.size();
    }

    /**
     * Checks every row, so all entries with this mid are marked, each with its own change
     * notification; with no list set, nothing happens.
     */
    public void markAttention(String mid) {
        if(historyList != null && historyList.size() > 0) {
            for(int i = 0; i < historyList.size(); i ++) {
                if(historyList.get(i).getMid().equals(mid)) {
                    historyList.get(i).setAttention(true);
                    notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Looks up the row's child views once at creation, so each bind reuses them.
     */
    class WatchHistoryViewHolder extends RecyclerView.ViewHolder {
        TextView timeView;
        TextView nicknameView;
        CornerImageView avatarView;
        ImageView levelView;
        ImageView playingView;
        ImageView plusVView;
        TextView bioView;
        TextView followView;
        public WatchHistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.tv_time);
            nicknameView = itemView.findViewById(R.id.tv_nickname);
            avatarView = itemView.findViewById(R.id.iv_avatar);
            levelView = itemView.findViewById(R.id.iv_level);
            playingView = itemView.findViewById(R.id.iv_is_playing);
            plusVView = itemView.findViewById(R.id.ivPlusV);
            bioView = itemView.findViewById(R.id.tvBio);
            followView = itemView.findViewById(R.id.tv_follow);
        }
    }

    /**
     * onFollowClick also receives the row position so the caller can locate the row; onItemClick
     * gets only the bean.
     */
    public interface OnItemActionListener {
        void onFollowClick(int position, WatchHistoryRoomBean room);
        void onItemClick(WatchHistoryRoomBean room);
    }
}
