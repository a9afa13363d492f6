/*
 * Binds each WheatInfoBean seat to one card in a multitype RecyclerView list. The binder holds the
 * badge table and the optional click callback, and each inner ViewHolder reads both. A bind sets
 * the badge from the adapter position and wires the click. It then either shows an empty-seat
 * placeholder and returns, or fills in the user's avatar, frame, name and charm. For an unmuted
 * speaking user it decodes an SVGA asset and plays it, and a per-holder bind counter drops results
 * that arrive late.
 */
package com.gj.rong.itembinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gj.basemodule.image.ImageLoader
import com.gj.basemodule.ui.widget.CornerImageView
import com.gj.rong.model.WheatInfoBean
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

import com.gj.rong.R

import com.drakeet.multitype.ItemViewBinder

import tv.zenlemex.core.util.SizeUtils

/**
 * Optional click callback that every holder receives. When it is null, tapping a card does
 * nothing.
 */
class RoomVoiceGuestItemBinder(
    val block: ((WheatInfoBean) -> Unit)? = null
) : ItemViewBinder<WheatInfoBean, RoomVoiceGuestItemBinder.ViewHolder>() {


    // Seat badge per adapter position
    val lvs = arrayOf(
        R.drawable.ic_voice_guest_lv_1, R.drawable.ic_voice_guest_lv_2, R.drawable.ic_voice_guest_lv_3, R.drawable.ic_voice_guest_lv_4,
        R.drawable.ic_voice_guest_lv_5, R.drawable.ic_voice_guest_lv_6, R.drawable.ic_voice_guest_lv_7, R.drawable.ic_voice_guest_lv_8
    )

    /**
     * All view work is delegated to the holder, which also needs the binder's lvs table.
     */
    override fun onBindViewHolder(holder: ViewHolder, wheatInfoBean: WheatInfoBean) {
        holder.bind(wheatInfoBean)
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        viewGroup: ViewGroup
    ): ViewHolder {
        val root = inflater.inflate(R.layout.item_room_voice_guest, viewGroup, false)
        return ViewHolder(root, block)
    }

    /**
     * Declared inner so bind can read lvs, the binder's badge array.
     */
    inner class ViewHolder(itemView: View, val block: ((WheatInfoBean) -> Unit)? = null) :
        RecyclerView.ViewHolder(itemView) {

        val ivAvatar by lazy { itemView.findViewById<CornerImageView>(R.id.iv_avatar) }
        val ivLv by lazy { itemView.findViewById<ImageView>(R.id.iv_lv) }
        val ivMute by lazy { itemView.findViewById<ImageView>(R.id.iv_mute) }
        val ivFamilyFrame by lazy { itemView.findViewById<ImageView>(R.id.iv_family_frame) }
        val tvCharm by lazy { itemView.findViewById<TextView>(R.id.tv_charm) }
        val tvName by lazy { itemView.findViewById<TextView>(R.id.tv_name) }
        val ivSonic by lazy { itemView.findViewById<SVGAImageView>(R.id.iv_sonic) }
        /**
         * Created on first use and kept per holder. Every speaking bind starts a new decode with
         * it.
         */
        val parser by lazy { SVGAParser(itemView.context) }
        // Counts binds, so a parse that completes after the holder was bound again is dropped.
        private var bindCount = 0

        fun bind(wheatInfoBean: WheatInfoBean) {
            // Captures this bind's number for the async callback. For example, bind 3 starts a
            // parse and the holder is rebound as bind 4, so the late callback sees 3 != 4 and
            // returns.
            val current = ++bindCount
            // Positions 0 to 7 get a badge. At position 8 or higher the badge is not set here, so
            // the image from the view's previous bind stays.
            if (lvs.size > adapterPosition) {
                ivLv.setImageResource(
                    when {
                        // An occupied seat of type 6 gets the special badge at any position.
                        wheatInfoBean.getUserId().isNotEmpty() && wheatInfoBean.getType() == 6 -> R.drawable.ic_voice_guest_lv_special
                        else -> lvs[adapterPosition]
                    }
                )
            }
            // Set on every bind so the lambda captures the bean now shown, not one from an earlier
            // bind.
            itemView.setOnClickListener {
                block?.invoke(wheatInfoBean)
            }
            // No user on this seat: show the empty placeholder
            if (wheatInfoBean.getUserId().isEmpty()) {
                tvCharm.visibility = View.GONE
                tvName.setText(R.string.voice_guest_empty_seat)
                ivAvatar.setImageResource(R.drawable.ic_voice_guest_empty)
                // Clears the frame because a recycled view may still show the previous user's
                // frame.
                ivFamilyFrame.setImageDrawable(null)
                ivSonic.stopAnimation()
                ivMute.visibility = View.GONE
                return
            }
            tvName.text = wheatInfoBean.getNickname()
            // The 5dp corner radius is converted to pixels for the rounded avatar.
            ImageLoader.getInstance().loadRoundedImage(ivAvatar.context, ivAvatar, wheatInfoBean.getAvatar(), SizeUtils.dp2px(5))
            ImageLoader.getInstance().loadImage(ivFamilyFrame.context, ivFamilyFrame, wheatInfoBean.getFamilyFrame())
            tvCharm.text = wheatInfoBean.getCharm().toString()
            tvCharm.visibility = View.VISIBLE
            // A mute state of 0 hides the mute icon. Any other value shows it, and ivSonic then
            // gets the same stopAnimation() call as an empty seat.
            if (wheatInfoBean.getMuteState() == 0) {
                ivMute.visibility = View.GONE
                if (wheatInfoBean.isSpeaking()) {
                    // Decoding finishes asynchronously. onError is empty, so a failed parse leaves
                    // ivSonic in whatever state it already had.
                    parser.decodeFromAssets("voice_room.svga", object : SVGAParser.ParseCompletion {
                        override fun onError() {
                        }

                        override fun onComplete(svgaVideoEntity: SVGAVideoEntity) {
                            if (current != bindCount) return
                            ivSonic?.apply {
                                setImageDrawable(SVGADrawable(svgaVideoEntity))
                                startAnimation()
                            }
                        }
                    })
                } else {
                    // A seat that is unmuted but not speaking stops any animation left from an
                    // earlier bind.
                    ivSonic.stopAnimation()
                }
            } else {
                ivSonic.stopAnimation()
                ivMute.visibility = View.VISIBLE
            }
        }
    }

}
