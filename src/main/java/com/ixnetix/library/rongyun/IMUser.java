package com.ixnetix.library.rongyun;

/**
 * A chat room member as RongYunUtils.getChatRoomUsers parses it; nothing reads its fields.
 */
public class IMUser {
}
