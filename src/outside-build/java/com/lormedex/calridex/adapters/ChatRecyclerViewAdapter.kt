/*
 * Keeps a list of live-room chat messages, capped at 200, and shows each one as a text row in a
 * RecyclerView. insertData adds messages at the end and trims the oldest, and for combo gifts it
 * also drops the earlier matching row. onBindViewHolder shows type-123 gifts through the
 * fragment's f3, and it shows a quick-send button on type-100 rows that runs block.
 */
package com.lormedex.calridex.adapters

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lormedex.calridex.R
import com.lormedex.calridex.live.fragment.LiveChatFragment
import com.lormedex.calridex.live.model.OnSendGifBean
import com.lormedex.calridex.live.model.http.LiveChatMsgBean
import com.gj.basemodule.utils.o
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_chat_general.*
import tv.zenlemex.core.util.g0

/**
 * 聊天信息
 */
class ChatRecyclerViewAdapter(private val block: () -> Unit, private var liveChatFragment: LiveChatFragment) :
        RecyclerView.Adapter<ChatRecyclerViewAdapter.TextHolder>() {
    /**
     * Position of the earlier combo row to drop during insertData, where -1 means there is none to
     * drop.
     */
    private var index = -1

    private val mlData = ArrayList<LiveChatMsgBean>()

    fun clearData() {
        mlData.clear()
        notifyDataSetChanged()
    }

    fun getItem(position: Int): LiveChatMsgBean? {
        return if (mlData.size > position) {
            mlData[position]
        } else {
            null
        }
    }

    override fun getItemCount(): Int {
        return mlData.size
    }

    fun insertData(pmData: LiveChatMsgBean) {
        o.b("insertData", "pmData:$pmData")
        // 连击礼物：记下旧的那条，插入新消息后移除
        if (pmData.msgType == 123) {
            val gfitBean = pmData.msgContent as OnSendGifBean
            if (gfitBean.comboNum > 1) {
                // This runs before the add, so it finds the last earlier equal entry, or -1 if
                // there is none.
                index = mlData.lastIndexOf(pmData)
            }
        }
        mlData.add(pmData)
        notifyItemInserted(mlData.size - 1)
        // For example, a list [a, g] with a new g' equal to g gives index 1. After the add it is
        // [a, g, g'], and removing row 1 leaves [a, g'].
        if (index > -1) {
            mlData.removeAt(index)
            notifyItemRemoved(index)
            index = -1
        }
        // Each insert adds only one row, so removing one head row brings the size back to 200.
        if (mlData.size > 200) {
            mlData.removeAt(0)
            notifyItemRemoved(0)
        }
    }

    /**
     * The index parameter shadows the field and must already be a valid position.
     */
    fun updateLastData(index: Int, pmData: LiveChatMsgBean) {
        mlData[index] = pmData
        if (mlData.size > 200) {
            mlData.removeAt(0)
            notifyItemRemoved(0)
        }
        notifyItemChanged(index)
    }

    override fun onBindViewHolder(holder: TextHolder, position: Int) {
        // Safe as long as RecyclerView binds only positions below getItemCount.
        val data = getItem(position)!!
        if(data.msgType != 123){
            // Messages that are not type 123 must carry CharSequence content, or this cast throws.
            holder.tvContent.text = data.msgContent as CharSequence
        }else{
            holder.tvContent.text = liveChatFragment.f3(data.msgContent as OnSendGifBean)
        }

        var isQuickSend = false
        if (data.msgType == 100) {
           isQuickSend=true
        }
        holder.tvQuickSend.visibility = if (isQuickSend) View.VISIBLE else View.GONE
        // Both branches set the background because holders are recycled and would otherwise keep
        // old styling.
        val drawable = if (isQuickSend) g0.v().getDrawable(R.drawable.bg_live_room_chat) else ColorDrawable(Color.TRANSPARENT)
        holder.groupChatContent.background = drawable
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            TextHolder(LayoutInflater.from(g0.n()).inflate(R.layout.item_chat_general, parent, false)).apply {
                // The listener is attached once per holder, and block gets no message data.
                tvQuickSend.setOnClickListener {
                    block()
                }
            }

    class TextHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {
        init {
            // Makes links in the text clickable, while the next lines stop long-press and tap
            // highlighting.
            tvContent.movementMethod = LinkMovementMethod.getInstance()
            tvContent.isLongClickable = false
            tvContent.highlightColor = Color.TRANSPARENT
        }
    }

}
