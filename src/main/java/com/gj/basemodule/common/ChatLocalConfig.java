/*
 * Keeps chat-prompt state in memory and backs it with PreferenceStore: whether each user has seen
 * the strategy window, the last notification time, the newest followed-dynamic id, the seen id for
 * the logged-in user, and a per-user daily recommend counter. Some values load lazily from
 * preferences on first read, and each save updates the field and its preference together. The
 * recommend methods share recommendConfig: isNotShowRecommendAgain loads it for a userId, then
 * updateRecommendCount and doNotShowRecommendAgain change and store it under that same key.
 */
package com.gj.basemodule.common;

import android.text.TextUtils;

import com.gj.basemodule.model.RecommendConfigBean;
import com.gj.basemodule.model.UserInfoConfig;
import com.gj.basemodule.utils.DateUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import tv.zenlemex.core.util.PreferenceStore;

public class ChatLocalConfig {

    /**
     * Built lazily by getInstance using double-checked locking; volatile so another thread never
     * sees a half-built object.
     */
    private static volatile ChatLocalConfig instance;
    /**
     * Maps a userId to true once the window was shown, stored as JSON under
     * "strategy_window_show_str"; null until init finds stored JSON or the first save creates it.
     */
    private Map<String, Boolean> strategyShowMap;
    public static final String STRATEGY_HAVE_SHOW = "StrategyWindowShow560";

    /**
     * Recommend state for the userId last passed to isNotShowRecommendAgain or
     * updateRecommendCount.
     */
    private RecommendConfigBean recommendConfig;

    private long lastShowNotificationTime;
    private long maxFollowDynamicId;
    /**
     * Cache keyed by the current UserInfoConfig id, mirroring the "max_local_dynamic_id_<id>"
     * preferences.
     */
    private Map<String, Long> maxLocalFollowDynamicIdMap;
    /**
     * Set by init, so the stored values are read from preferences only on the first call that
     * needs them.
     */
    private boolean isInit;


    public static ChatLocalConfig getInstance() {
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new ChatLocalConfig();
                }
            }
        }
        return instance;
    }


    private ChatLocalConfig() {

    }

    /**
     * 延迟加载本地保存的参数
     */
    private void init() {
        PreferenceStore store = PreferenceStore.INSTANCE;
        String mapString = store.getString("strategy_window_show_str");
        // An empty stored string leaves the map null, which the readers treat as never shown.
        if (!TextUtils.isEmpty(mapString)) {
            strategyShowMap = new Gson().fromJson(mapString, new TypeToken<Map<String, Boolean>>() {
            }.getType());
        }
        lastShowNotificationTime = store.getLong("notification_time", 0L);
        maxFollowDynamicId = store.getLong("max_dynamic_id", 0L);
        isInit = true;
    }

    /**
     * 是否策略显示过
     */
    public boolean isStrategyWindowShow(String userId) {

        // Both branches do the same lookup; an unknown userId falls through to false.
        if (isInit) {
            //initialized
            if (strategyShowMap != null && strategyShowMap.containsKey(userId)) {
                return strategyShowMap.get(userId);
            }
        } else {
            init();
            if (strategyShowMap != null && strategyShowMap.containsKey(userId)) {
                return strategyShowMap.get(userId);
            }
        }

        return false;
    }

    /**
     * 记录策略显示过
     */
    public void saveIsStrategyShow(String userId) {
        if (strategyShowMap == null) {
            strategyShowMap = new HashMap<>();
        }
        strategyShowMap.put(userId, true);

        // The whole map is serialized again on every save, so one preference holds all users.
        PreferenceStore.INSTANCE.putString("strategy_window_show_str", new Gson().toJson(strategyShowMap));
    }

    /**
     * 获取上次推送显示时间
     */
    public long getLastShowNotificationTime() {
        if (isInit) {
            return lastShowNotificationTime;
        } else {
            init();
        }
        return lastShowNotificationTime;
    }

    /**
     * 获取动态列表中的最新id
     */
    public long getMaxDynamicId() {

        // A positive cached id is returned at once; 0 means unknown, and the store is read only
        // while init has not yet loaded the field.
        if (maxFollowDynamicId > 0) {
            return maxFollowDynamicId;
        }
        if (!isInit) {
            maxFollowDynamicId = PreferenceStore.INSTANCE.getLong("max_dynamic_id", 0L);
        }
        return maxFollowDynamicId;
    }


    /**
     * 保存上次推送显示的时间
     */
    public void saveLastShowNotificationTime(long currentTime) {
        lastShowNotificationTime = currentTime;
        PreferenceStore.INSTANCE.putLong("notification_time", currentTime);

    }

    /**
     * 保存已看到动态列表中的最大id
     */
    public void saveLocalMaxDynamicId(long id) {
        if (maxLocalFollowDynamicIdMap == null) {
            maxLocalFollowDynamicIdMap = new HashMap<>();
        }
        // Keyed by the current user id, so each login keeps its own seen id in memory and in
        // preferences.
        maxLocalFollowDynamicIdMap.put(UserInfoConfig.getInstance().id, id);
        String key = "max_local_dynamic_id_" + UserInfoConfig.getInstance().id;
        PreferenceStore.INSTANCE.putLong(key, id);
    }

    public void saveMaxDynamicId(long id) {
        maxFollowDynamicId = id;
        // One shared key for all users, unlike saveLocalMaxDynamicId.
        PreferenceStore.INSTANCE.putLong("max_dynamic_id", maxFollowDynamicId);
    }


    /**
     * 是否是非当日不在继续提示
     */
    public boolean isNotShowRecommendAgain(String userId) {

        // Users with sex 1 always get the prompt. Nothing is loaded, and recommendConfig is left
        // unchanged.
        if (1 == UserInfoConfig.getInstance().sex) {
            return false;
        }
        // The preference key is the raw userId and the value is RecommendConfigBean JSON. This
        // also reloads recommendConfig, which updateRecommendCount and doNotShowRecommendAgain
        // then change, so call this first.
        String value = PreferenceStore.INSTANCE.getString(userId);
        if (!TextUtils.isEmpty(value)) {
            recommendConfig = new Gson().fromJson(value, new TypeToken<RecommendConfigBean>() {
            }.getType());
        } else {
            //初次赋值null,返回false让其更新记录
            recommendConfig = new RecommendConfigBean();
            return false;
        }
        if (recommendConfig.isNoShow) {
            return true;
        }

        long lastShowRecommendTime = recommendConfig.time;
        // A time of 0 means nothing was ever recorded, so the prompt may show.
        if (lastShowRecommendTime == 0) {
            return false;
        }
        //是否是当日
        if (!DateUtils.isToday(lastShowRecommendTime)) {
            return false;
        } else {
            //是当日，判断上次计时
            if (recommendConfig.count > 2) {
                return true;
            }

            return false;
        }
    }


    /**
     * 记录推荐显示过的次数
     */
    public void updateRecommendCount(String userId) {

        if (recommendConfig == null) {
            recommendConfig = new RecommendConfigBean();
        }
        // Count restarts at 1 on the first record or a new day; for example, a time from yesterday
        // with count 5 becomes count 1 with the current time.
        if (recommendConfig.time == 0) {
            recommendConfig.count = 1;
        } else {
            if (DateUtils.isToday(recommendConfig.time)) {
                recommendConfig.count++;
            } else {
                recommendConfig.count = 1;
            }
        }
        recommendConfig.time = (new Date()).getTime();

        // Written under the raw userId, the same key isNotShowRecommendAgain reads.
        PreferenceStore.INSTANCE.putString(userId, new Gson().toJson(recommendConfig));
    }


    /**
     * Needs recommendConfig to have been loaded already by isNotShowRecommendAgain or
     * updateRecommendCount; otherwise the field is null.
     */
    public void doNotShowRecommendAgain(String userId, boolean condition) {
        recommendConfig.isNoShow = condition;
        // Count and time are kept; only the flag changes.
        PreferenceStore.INSTANCE.putString(userId, new Gson().toJson(recommendConfig));
    }

    public long getLocalMaxDynamicId() {
        // The first lookup for a user falls back to the preference, default 0, and caches it, so
        // later calls skip the store.
        if (maxLocalFollowDynamicIdMap != null && maxLocalFollowDynamicIdMap.containsKey(UserInfoConfig.getInstance().id)) {
            return maxLocalFollowDynamicIdMap.get(UserInfoConfig.getInstance().id);
        } else {
            if (maxLocalFollowDynamicIdMap == null) {
                maxLocalFollowDynamicIdMap = new HashMap<>();
            }
            String key = "max_local_dynamic_id_" + UserInfoConfig.getInstance().id;
            long max = PreferenceStore.INSTANCE.getLong(key, 0L);
            maxLocalFollowDynamicIdMap.put(UserInfoConfig.getInstance().id, max);
            return max;
        }
    }
}
