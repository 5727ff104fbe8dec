/*
 * Shows one UserReplyMsg and lets the user mark it as read. A factory stores the message as a
 * Serializable under "msg", and build reads it back, fills the title and prefixed content, and
 * wires the buttons. The confirm button calls setRead, which sends the message id to the API and
 * dismisses the dialog when the request succeeds, fails or throws. The dialog therefore stays up
 * while the call is in flight. The cancel button dismisses at once and sends no request.
 */
package com.ralviza.resource.fragment.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.google.gson.JsonElement
import com.ralviza.resource.R
import com.ralviza.resource.bean.UserReplyMsg
import com.ralviza.resource.http.ApiResultCallBack
import com.ralviza.resource.http.RalviZaApiProvider
import com.ralviza.resource.util.MyLog
import com.ralviza.resource.util.RxUtil

class ShowUserReplyMsgDialog : BaseDialogFragment() {

    private fun setRead(messageId: String) {
        MyLog.logWithTag("TEST", "TEST------messageid:$messageId")
        // The request is passed through RxUtil.ioToMainTransformer before ApiResultCallBack
        // subscribes, and each of the three callbacks below closes the dialog.
        RalviZaApiProvider.getInstance().provideApiService()
            .userReplyMessageSetRead(messageId)
            .compose(RxUtil.ioToMainTransformer())
            .subscribe(object : ApiResultCallBack<JsonElement>() {
                // A failed read request still closes the dialog, and nothing here retries it.
                override fun onFail(code: Int, msg: String?, data: JsonElement?) {
                    dismissAllowingStateLoss()
                }

                override fun onSuccess(data: JsonElement?, msg: String?) {
                    dismissAllowingStateLoss()
                }

                override fun onException(throwable: Throwable) {
                    dismissAllowingStateLoss()
                }
            })
    }

    @SuppressLint("MissingInflatedId")
    override fun build(initialBuilder: Builder): Builder {
        val v: View = initialBuilder.inflater.inflate(R.layout.dialog_user_reply_msg, null)

        val tvTitle = v.findViewById<TextView>(R.id.tv_title)!!
        val tvContent = v.findViewById<TextView>(R.id.tv_content)!!

        val args = arguments
        var msg: UserReplyMsg? = null
        if (args != null) {
            // The key must match the one written by createWithReplyMsg, which is the only place
            // shown that fills these arguments.
            msg = args.getSerializable("msg") as UserReplyMsg
        }
        if (null != msg) {
            tvTitle.setText(msg.title)
            // The title is shown as stored, while the content gets a fixed label in front of the
            // message text.
            tvContent.text = "官方消息: " + msg.text
        }

        val tvApply = v.findViewById<View>(R.id.tv_apply)
        tvApply!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                MyLog.logWithTag(
                    "TEST", "TEST------messageid:" + msg?.message_id
                            + ";title:" + msg?.title
                )
                // The id is converted to a string before being sent, since setRead takes a String.
                setRead(msg?.message_id.toString())
            }
        })

        val tvCancel = v.findViewById<View>(R.id.tv_cancel)
        tvCancel!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Cancelling closes without calling setRead, so the message stays unread on the
                // server.
                dismissAllowingStateLoss()
            }

        })

        initialBuilder.setView(v)
        return initialBuilder
    }

    companion object {
        @JvmStatic
        fun newInstance(msg: UserReplyMsg): ShowUserReplyMsgDialog {
            return createWithReplyMsg(msg)
        }

        @JvmStatic
        fun createWithReplyMsg(msg: UserReplyMsg): ShowUserReplyMsgDialog {
            val showUserReplyMsgDialog = ShowUserReplyMsgDialog()
            val bundle = Bundle()
            // UserReplyMsg must be Serializable for this to work, and build casts it back under
            // the same key.
            bundle.putSerializable("msg", msg)
            showUserReplyMsgDialog.arguments = bundle
            return showUserReplyMsgDialog
        }
    }
}
