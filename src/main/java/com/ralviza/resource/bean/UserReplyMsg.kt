package com.ralviza.resource.bean

import java.io.Serializable

/**
 * 回复内容
 */
data class UserReplyMsg(val message_id: Int, val title: String? = "", val text: String? = "", val type: Int = 0, val is_read: Int = 0, val date: String): Serializable
