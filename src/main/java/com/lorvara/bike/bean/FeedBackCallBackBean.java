package com.lorvara.bike.bean;

/**
 * Answer of sending feedback.
 */
public class FeedBackCallBackBean extends CommonBean {

}
