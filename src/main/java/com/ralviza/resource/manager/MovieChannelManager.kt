/*
 * Holds the movie channels in memory, keyed by id. setChannels replaces the whole set, and lookups
 * never return null.
 */
package com.ralviza.resource.manager

import com.ralviza.resource.bean.MovieChannel

object MovieChannelManager {
    private var channelMaps:HashMap<Int,MovieChannel> = HashMap()

    fun getIdByTitle(title:String):Int{
        // Scans the values linearly. If several channels share a title, the first one in map order
        // wins, and no match returns 2.
        return channelMaps.values.firstOrNull { it.title == title }?.id?: 2
    }

    fun getChannel(cid:Int):MovieChannel{
        // An unknown id gives a new, empty MovieChannel.
        return channelMaps.get(cid) ?: MovieChannel()
    }

    fun setChannels(channels:List<MovieChannel>){
        channelMaps.clear()
        channels.forEach {
            channelMaps.put(it.id,it)
        }
    }
}
