/*
 * Chat message with an int type and untyped content. Only type 123, whose content is cast to
 * OnSendGifBean, has value equality: same sender, pId and num. Messages of any other type equal
 * only themselves, and hashCode follows the same split.
 */
package com.lormedex.calridex.live.model.http;

import androidx.annotation.Nullable;

import com.lormedex.calridex.live.model.OnSendGifBean;

import java.util.Objects;

public class LiveChatMsgBean {
    public int msgType;
    public Object msgContent;

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LiveChatMsgBean that = (LiveChatMsgBean) o;
        if (this.msgType == that.msgType) {
            switch (msgType) {
                // Content is cast without a check, so a type-123 message holding another class
                // throws ClassCastException, and a null fromUid or pId throws
                // NullPointerException.
                case 123:
                    OnSendGifBean gifBean = (OnSendGifBean) msgContent;
                    OnSendGifBean thatGiftBean = (OnSendGifBean) that.msgContent;
                    if (gifBean.fromUid.equals(thatGiftBean.fromUid)
                            && gifBean.pId.equals(thatGiftBean.pId)
                            && gifBean.num == thatGiftBean.num) {
                        return true;
                    }
            }
        }
        // Reached for every other type, and for type 123 with a different sender, gift or count.
        // Such objects are equal only by identity.
        return false;
    }

    /**
     * In step with equals: type 123 hashes fromUid, pId and num; other types keep the identity hash.
     */
    @Override
    public int hashCode() {
        if (msgType != 123) return super.hashCode();
        OnSendGifBean gifBean = (OnSendGifBean) msgContent;
        return Objects.hash(msgType, gifBean.fromUid, gifBean.pId, gifBean.num);
    }

    @Override
    public String toString() {
        return "LiveChatMsgBean{" +
                "msgType=" + msgType +
                ", msgContent=" + msgContent +
                '}';
    }
}
