/*
 * Confirm and cancel hooks that receive the dialog itself, so the handler can read its state.
 */
package com.zenlemex.chatapp.callback

import com.zenlemex.chatapp.fragments.BaseDialogFragment

interface DialogCallback {
    fun onCancel(fragment: BaseDialogFragment?)

    fun onConfirm(fragment: BaseDialogFragment?)
}
